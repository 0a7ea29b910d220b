/*
 * Asks the source's CSP object for play content with the VIP parse flags and takes the "url" field
 * from the JSON reply. It then posts a LoadUrlTask with the context, title and that URL to the
 * owner's handler. Any failure is printed and reported in a centered toast.
 */
package com.lorretec;

import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.SourceBean;

import org.json.JSONObject;

public final class PlayUrlResolveTask implements Runnable {
    public final SourceBean sourceBean;
    public final String playFlag;
    public final String videoId;
    public final HandlerHolder owner;
    public final Context context;
    public final String title;

    public PlayUrlResolveTask(SourceBean sourceBean, String playFlag, String videoId, HandlerHolder owner, Context context, String title) {
        this.sourceBean = sourceBean;
        this.playFlag = playFlag;
        this.videoId = videoId;
        this.owner = owner;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void run() {
        SourceBean sourceBean = this.sourceBean;
        String playFlag = this.playFlag;
        String videoId = this.videoId;
        HandlerHolder owner = this.owner;
        Context context = this.context;
        String title = this.title;
        Checks.checkNotNullParameter(owner, "this$0");
        Checks.checkNotNullParameter(context, "$context");
        try {
            // Both the CSP object and the parse flags come from the same ApiConfig.get() instance.
            final String parse = ApiConfig.get().getCSP(sourceBean).playerContent(playFlag, videoId, ApiConfig.get().getVipParseFlags());
            // The response must be JSON with a "url" key; a failing site, a parse error or a missing
            // key lands in the catch.
            String realUrl = new JSONObject(parse).get("url").toString();
            // The load is posted rather than run here, so it executes on whatever thread the
            // owner's handler serves.
            owner.getHandler().post(new LoadUrlTask(owner, context, title, realUrl, 1));
        } catch (final Throwable th) {
            th.printStackTrace();
            // The toast says that parsing failed and the download cannot proceed.
            ToastUtils toastUtils = new ToastUtils();
            toastUtils.setGravity(Gravity.CENTER, 0, 0);
            toastUtils.show("解析失败，无法下载");
        }
    }
}
