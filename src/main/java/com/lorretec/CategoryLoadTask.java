/*
 * Loads one page of a source's category listing when run. It gets the source's Spider from
 * ApiConfig, calls categoryContent with the captured id, page, filter flag and extend map, and
 * passes the result to the repository's postCategoryResult. A failure in the load is printed and
 * dropped, so nothing is posted.
 */
package com.lorretec;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.HashMap;
import java.util.Objects;

public final class CategoryLoadTask implements Runnable {
    public final SourceRepository owner;
    public final SourceBean sourceBean;
    public final String tid;
    public final String page;
    public final boolean filter;
    public final HashMap extend;
    public final String requestToken;

    @Override // java.lang.Runnable
    public final void run() {
        SourceRepository sourceRepository = owner;
        SourceBean bean = sourceBean;
        String categoryId = tid;
        String pageNo = page;
        boolean useFilter = filter;
        HashMap extendMap = extend;
        String token = requestToken;
        // A null owner throws here, outside the catch, so that case does escape run.
        Objects.requireNonNull(sourceRepository);
        try {
            Spider csp = ApiConfig.get().getCSP(bean);
            // Passes both the repository's currentToken, read when the task runs, and the token
            // captured when the task was built.
            sourceRepository.postCategoryResult(sourceRepository.currentToken, csp.categoryContent(categoryId, pageNo, useFilter, extendMap), token);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public CategoryLoadTask(SourceRepository owner, SourceBean sourceBean, String tid, String page, boolean filter, HashMap extend, String requestToken) {
        this.owner = owner;
        this.sourceBean = sourceBean;
        this.tid = tid;
        this.page = page;
        this.filter = filter;
        this.extend = extend;
        this.requestToken = requestToken;
    }
}
