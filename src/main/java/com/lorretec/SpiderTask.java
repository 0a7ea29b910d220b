/*
 * Loads details for one id. It gets the source's spider from ApiConfig, asks it for details of a
 * one-item id list, and passes the result, the repository's detail data and the source key to
 * parseDetail. Any failure is printed and then ignored.
 */
package com.lorretec;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;

public class SpiderTask implements Runnable {
    public final SourceRepository owner;
    public final SourceBean sourceBean;
    public final String key;

    public SpiderTask(SourceRepository owner, SourceBean bean, String key) {
        this.owner = owner;
        this.sourceBean = bean;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            Spider spider = ApiConfig.get().getCSP(sourceBean);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(key);
            owner.parseDetail(owner.detailData, spider.detailContent(ids), sourceBean.getKey());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
