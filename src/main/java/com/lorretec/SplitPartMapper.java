package com.lorretec;

/**
 * Maps each ClosedIntRange to the part of input it spans. A null range is rejected.
 */
public final class SplitPartMapper extends LambdaBase<String> implements UnaryFunction<ClosedIntRange, String> {
    public final CharSequence input;

    @Override
    public final String invoke(ClosedIntRange range) {
        Checks.checkNotNullParameter(range, "it");
        return StringSearchUtil.substringOf(input, range);
    }

    public SplitPartMapper(CharSequence charSequence) {
        super(1);
        this.input = charSequence;
    }
}
