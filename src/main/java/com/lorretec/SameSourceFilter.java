package com.lorretec;

import com.github.tvbox.osc.bean.MoreSourceBean;

public final class SameSourceFilter extends LambdaBase<Boolean> implements UnaryFunction<MoreSourceBean, Boolean> {
    public final MoreSourceBean $deleteData;

    @Override
    public final Boolean invoke(MoreSourceBean it) {
        Checks.checkNotNullParameter(it, "it");
        return Checks.areEqual(it.getSourceUrl(), this.$deleteData.getSourceUrl());
    }

    public SameSourceFilter(MoreSourceBean deleteData) {
        super(1);
        this.$deleteData = deleteData;
    }
}
