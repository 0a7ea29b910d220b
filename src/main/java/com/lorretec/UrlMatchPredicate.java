/*
 * A one-argument predicate that is true when a MoreSourceBean's source address equals the stored
 * url.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.MoreSourceBean;

/**
 * Accepts the line whose address is url.
 */
public final class UrlMatchPredicate extends LambdaBase<Boolean> implements UnaryFunction<Object, Boolean> {
    public final String url;

    public UrlMatchPredicate(String url) {
        super(1);
        this.url = url;
    }

    @Override
    public Boolean invoke(Object item) {
        // Any item that is not a MoreSourceBean makes this cast throw ClassCastException.
        return Checks.areEqual(((MoreSourceBean) item).getSourceUrl(), url);
    }
}
