/*
 * Checks that the charset detector names the right charset for sample text in several multibyte
 * and single-byte encodings, recognises a UTF-8 or UTF-16 byte order mark and the HZ escape form,
 * and names nothing for empty or pure ASCII input. Every check goes through detect, which feeds
 * the whole byte array to one handleData call, then calls resolveCharset, and only then reads
 * detectedCharset.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.junit.Test;

public class CharsetDetectorTest {
    /**
     * Each sample is several sentences of one language, and the same Chinese text is encoded three
     * ways below: as GBK, as Big5 and as UTF-8.
     */
    static final String CHINESE = "今天天气很好，我们一起去公园散步吧。孩子们在草地上玩耍，老人坐在长椅上聊天。"
            + "这个城市的发展非常快，新的高楼一座接一座地建起来，街道也变得更加干净整齐。"
            + "晚上回家以后，妈妈做了一桌子好吃的菜，全家人围在一起吃饭，说说笑笑，非常开心。";
    static final String JAPANESE = "今日はとてもいい天気なので、友達と一緒に公園へ散歩に行きました。"
            + "子供たちは芝生の上で遊んでいて、お年寄りはベンチに座って話をしていました。"
            + "夜は家に帰ってから、母が作ってくれたおいしい料理をみんなで食べました。";
    static final String KOREAN = "오늘은 날씨가 정말 좋아서 친구들과 함께 공원에 산책을 하러 갔습니다. 아이들은 잔디"
            + " 위에서 놀고 있었고 어르신들은 의자에 앉아서 이야기를 나누고 있었습니다. 저녁에는 집에"
            + " 돌아와서 어머니가 만들어 주신 맛있는 음식을 가족과 함께 먹었습니다.";
    static final String RUSSIAN = "Вчера мы всей семьёй поехали за город, чтобы отдохнуть от шумной городской жизни."
            + " Погода была тёплой, солнце светило ярко, а в лесу пели птицы. Мы долго гуляли по тропинкам,"
            + " собирали грибы и ягоды, а потом устроили обед на берегу небольшого озера.";

    static String detect(byte[] data) {
        // A fresh detector for each call, so no state from an earlier sample can sway the next
        // result.
        CharsetDetector detector = new CharsetDetector(null);
        detector.handleData(data, 0, data.length);
        // resolveCharset runs after all the data is in. detectedCharset stays null when nothing
        // was named, which the empty and ASCII checks expect.
        detector.resolveCharset();
        return detector.detectedCharset;
    }

    static String detect(String text, String charset) {
        return detect(text.getBytes(Charset.forName(charset)));
    }

    @Test
    public void namesEachCharset() {
        // GBK input is expected to be reported under the GB18030 name, which is a superset of GBK.
        assertEquals(Charsets.GB18030, detect(CHINESE, "GBK"));
        assertEquals(Charsets.BIG5, detect(CHINESE, "Big5"));
        assertEquals(Charsets.EUC_JP, detect(JAPANESE, "EUC-JP"));
        assertEquals(Charsets.SHIFT_JIS, detect(JAPANESE, "Shift_JIS"));
        assertEquals(Charsets.EUC_KR, detect(KOREAN, "EUC-KR"));
        assertEquals(Charsets.UTF_8, detect(CHINESE, "UTF-8"));
        assertEquals(Charsets.WINDOWS_1251, detect(RUSSIAN, "windows-1251"));
        assertEquals(Charsets.KOI8_R, detect(RUSSIAN, "KOI8-R"));
    }

    @Test
    public void byteOrderMarksAndEscapes() {
        byte[] utf8 = CHINESE.getBytes(Charset.forName("UTF-8"));
        // Room for the three UTF-8 byte order mark bytes EF BB BF, which go in front of the
        // encoded text.
        byte[] marked = new byte[utf8.length + 3];
        marked[0] = (byte) 0xEF;
        marked[1] = (byte) 0xBB;
        marked[2] = (byte) 0xBF;
        System.arraycopy(utf8, 0, marked, 3, utf8.length);
        assertEquals(Charsets.UTF_8, detect(marked));
        // Java's UTF-16 encoder writes a big-endian mark
        assertEquals(Charsets.UTF_16BE, detect(CHINESE, "UTF-16"));
        // HZ: GB2312 with the high bits cleared between ~{ and ~}
        byte[] gb = "~{天气很好~} ok".getBytes(Charset.forName("GB2312"));
        // Clearing bit 7 of every byte turns each GB2312 double-byte code into a 7-bit pair, so
        // the ~{ and ~} shifts are the only clue left. The ASCII tail " ok" is unchanged by the
        // mask.
        for (int i = 0; i < gb.length; i++) {
            gb[i] &= 0x7F;
        }
        assertEquals(Charsets.HZ_GB_2312, detect(gb));
    }

    @Test
    public void emptyOrAsciiNamesNothing() {
        // An empty array and text with no byte above 0x7F both leave the charset unset.
        assertNull(detect(new byte[0]));
        assertNull(detect("plain ASCII text, nothing to detect", "US-ASCII"));
    }
}
