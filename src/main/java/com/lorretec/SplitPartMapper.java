package com.lorretec;

/**
 * Maps each IntRange2 to the part of input it spans. A null range is rejected.
 */
public final class SplitPartMapper extends LambdaBase<String> implements UnaryFunction<IntRange2, String> {
    public final CharSequence input;

    @Override
    public final String invoke(IntRange2 range) {
        Checks.checkParameter(range, "it");
        return StringSearchUtil.substringOf(input, range);
    }

    public SplitPartMapper(CharSequence charSequence) {
        super(1);
        this.input = charSequence;
    }
}
