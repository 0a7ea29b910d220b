package com.lorretec;

/**
 * Japanese analysis: the frequent characters of DistributionAnalyzer, and the order of hiragana
 * pairs. The kana index of a character (0 for ぁ up to 82 for ん, in kana order) comes from the
 * charset's subclass; a pair that breaks the kana spelling rules counts against the text.
 */
public abstract class TextDecoderBase extends DistributionAnalyzer {
    public int kanaPairs;
    public int badPairs;
    public int lastKana = -1;

    public TextDecoderBase() {
        this(Charsets.SHIFT_JIS);
    }

    public TextDecoderBase(String charsetName) {
        super(charsetName, JAPANESE, 3.0f);
    }

    public abstract int getKanaIndex(byte[] bytes, int offset);

    @Override
    public void handleChar(byte[] buf, int offset, int length) {
        super.handleChar(buf, offset, length);
        int kana = length == 2 ? getKanaIndex(buf, offset) : -1;
        if (kana != -1 && lastKana != -1) {
            kanaPairs++;
            if (!canFollow(lastKana, kana)) {
                badPairs++;
            }
        }
        lastKana = kana;
    }

    /**
     * Small ya, yu and yo (66, 68, 70) only follow an i-row kana, a small tsu (34) only comes
     * before a k, s, t or h-row kana, and no small kana follows ん (82).
     */
    public static boolean canFollow(int prev, int cur) {
        if (cur == 66 || cur == 68 || cur == 70) {
            return prev == 12 || prev == 13 || prev == 22 || prev == 23 || prev == 32 || prev == 33
                    || prev == 42 || prev == 49 || prev == 50 || prev == 51 || prev == 62 || prev == 73;
        }
        if (prev == 34) {
            return (cur >= 10 && cur <= 40 && cur != 34) || (cur >= 46 && cur <= 60);
        }
        return prev != 82 || !(cur < 10 && cur % 2 == 0 || cur == 34 || cur == 77);
    }

    @Override
    public float getConfidence() {
        // The kana order only counts once there are enough pairs.
        float kanaScore = kanaPairs > 20 ? (kanaPairs - badPairs) / (float) kanaPairs : 0f;
        return Math.max(Math.min(kanaScore, 0.99f), super.getConfidence());
    }

    @Override
    public void reset() {
        super.reset();
        kanaPairs = 0;
        badPairs = 0;
        lastKana = -1;
    }
}
