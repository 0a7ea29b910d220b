package com.lorretec;

public final class TypeFilterFunction extends LambdaBase<FilterTarget> implements UnaryFunction<d0.OooO00o, FilterTarget> {
    public static final TypeFilterFunction INSTANCE = new TypeFilterFunction();

    @Override
    public final FilterTarget invoke(d0.OooO00o element) {
        // Returns null for elements that are not FilterTarget, instead of throwing
        // ClassCastException.
        return (FilterTarget) (!(element instanceof FilterTarget) ? null : element);
    }

    public TypeFilterFunction() {
        super(1);
    }
}
