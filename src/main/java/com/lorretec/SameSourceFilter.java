/*
 * Tests whether a MoreSourceBean has the same source URL as the bean captured at construction,
 * comparing the two URLs with Checks.areEqual.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.MoreSourceBean;

public final class SameSourceFilter extends LambdaBase<Boolean> implements UnaryFunction<MoreSourceBean, Boolean> {
    public final MoreSourceBean source;

    @Override
    public final Boolean invoke(MoreSourceBean it) {
        Checks.checkNotNullParameter(it, "it");
        return Checks.areEqual(it.getSourceUrl(), this.source.getSourceUrl());
    }

    public SameSourceFilter(MoreSourceBean source) {
        super(1);
        this.source = source;
    }
}
