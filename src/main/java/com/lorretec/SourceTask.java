package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonParser;

/**
 * Kind 2: the play address of a "cid//key" live channel, from the player answer of the config's
 * live protocol site, posted to the view model.
 */
public final class SourceTask implements Runnable {
    public final LiveViewModel viewModel;
    public final SourceBean site;
    public final String cid;
    public final String key;

    /** kind is 2, the only one the view model posts. */
    public SourceTask(LiveViewModel viewModel, SourceBean site, String cid, String key, int kind) {
        this.viewModel = viewModel;
        this.site = site;
        this.cid = cid;
        this.key = key;
    }

    @Override
    public void run() {
        if (site == null) {
            return;
        }
        try {
            String answer = ApiConfig.get().getCSP(site).playerContent(cid, key, ApiConfig.get().getVipParseFlags());
            viewModel.resultLiveData.postValue(JsonParser.parseString(answer).getAsJsonObject().get("url").getAsString());
        } catch (RuntimeException e) {
            // No address in the answer: the playing channel stays.
            e.printStackTrace();
        }
    }
}
