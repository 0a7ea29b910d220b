package com.lorretec;

import com.github.tvbox.osc.bean.LiveSourceBean;

/** Picks the live sources that are the one being deleted. */
public final class SameSourceMatcher extends LambdaBase<Boolean> implements UnaryFunction<LiveSourceBean, Boolean> {
    public final LiveSourceBean deleted;

    public SameSourceMatcher(LiveSourceBean deleted) {
        super(1);
        this.deleted = deleted;
    }

    @Override
    public Boolean invoke(LiveSourceBean it) {
        return Checks.areEqual(it.getUniKey(), deleted.getUniKey());
    }
}
