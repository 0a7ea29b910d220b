package com.lorretec;

public final class DelimiterFinder extends LambdaBase implements BinaryFunction {
    public final char[] $delimiters;
    public final boolean $ignoreCase;

    public DelimiterFinder(char[] delimiters, boolean ignoreCase) {
        super(2);
        this.$delimiters = delimiters;
        this.$ignoreCase = ignoreCase;
    }

    @Override
    public Object invoke(Object charSequence, Object num) {
        return invoke((CharSequence) charSequence, ((Number) num).intValue());
    }

    /**
     * Returns null when no delimiter occurs at or after startIndex. Otherwise it returns the match
     * index and length 1, since each delimiter is one char.
     */
    public final Pair<Integer, Integer> invoke(CharSequence charSequence, int startIndex) {
        Checks.checkNotNullParameter(charSequence, "$this$$receiver");
        int indexOfAny = StringSearchUtil.indexOfAny(charSequence, this.$delimiters, startIndex, this.$ignoreCase);
        if (indexOfAny < 0) {
            return null;
        }
        return new Pair<>(Integer.valueOf(indexOfAny), 1);
    }
}
