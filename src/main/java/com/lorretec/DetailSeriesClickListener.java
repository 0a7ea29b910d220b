/*
 * Handles a long press on an episode in the detail screen by starting a download of that episode.
 * It looks up the episode's source through ApiConfig and branches on the source type. Types 0 and
 * 1 post a LoadUrlTask with the episode URL to the handler. Type 3 runs a PlayUrlResolveTask on
 * the holder's executor, and type 4 sends a GET to the source API whose answer goes to
 * ParseCallback. Any other type shows a failure toast, and every path returns true.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import org.json.JSONObject;

public class DetailSeriesClickListener implements BaseAdapter.LongClickListener {

    public final DetailActivity activity;

    public DetailSeriesClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseAdapter baseAdapter, View view, int position) {
        boolean isExist = false;

        // 下载集数
        ToastUtils toast = new ToastUtils();
        toast.setGravity(17, 0, 0);
        ToastUtils.show("准备下载，解析需要时间，请稍等，不一定能解析成功", toast.isLong ? 1 : 0, toast);

        HandlerHolder handlerHolder = new HandlerHolder();

        DetailActivity activity = this.activity;
        VodInfo vodInfo = activity.vodInfo;
        // position indexes the series adapter's data list, so it must lie within that list.
        VodInfo.VodSeries vodSeries = activity.seriesAdapter.data.get(position);
        Checks.checkNotNullParameter(vodSeries, "vodSeries");
        String apiKey = vodInfo != null ? vodInfo.sourceKey : null;
        String apiPalyFlag = vodInfo != null ? vodInfo.playFlag : null;
        String vodseries_url = vodSeries.url;

        // The download name is the video name followed by the episode name; with no vodInfo,
        // StringBuilder first appends the text "null".
        String vod_name = new StringBuilder().append(vodInfo != null ? vodInfo.name : null).append(vodSeries.name).toString();

        SourceBean sourceBean = ApiConfig.get().getSource(apiKey);

        int type = sourceBean.getType();
        if (type == 0 || type == 1) {
            // type 0 or 1
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", vodseries_url);
                String playerUrl = sourceBean.getPlayerUrl();
                Checks.checkNotNullExpressionValue(playerUrl, "sourceBean.playerUrl");
                // 去除首尾空白字符
                int length = playerUrl.length() - 1;
                int countCount = 0;
                while (countCount <= length) {
                    boolean charIsCount = Checks.compare(playerUrl.charAt(!isExist ? countCount : length), 32) <= 0;
                    if (!isExist) {
                        if (!charIsCount) {
                            isExist = true;
                        } else {
                            countCount++;
                        }
                    } else if (!charIsCount) {
                        break;
                    } else {
                        length--;
                    }
                }
                String playerUrlSub = playerUrl.subSequence(countCount, length + 1).toString();
                String URL = vodseries_url;

                // parse is 0 only for a direct URL with an empty player URL; in both branches the
                // URL passed on is the episode URL itself.
                if (ParseRules.isDirect(vodseries_url) && playerUrlSub.length() == 0 ? true : false) {
                    // isDirect(URL) && 空
                    jsonObject.put("parse", 0);
                    jsonObject.put("url", URL);
                } else {
                    jsonObject.put("parse", 1);
                    jsonObject.put("url", URL);
                }
                jsonObject.put("playUrl", playerUrlSub);

                // 最终解析结果
                String url = jsonObject.get("url").toString();
                handlerHolder.getHandler().post(new LoadUrlTask(handlerHolder, activity, vod_name, url, 0));
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                ToastUtils toastUtils = new ToastUtils();
                toastUtils.setGravity(17, 0, 0);
                toastUtils.show("解析失败，无法下载");
            }
        } else if (type == 3) {
            // type 3
            handlerHolder.executor.execute(
                    new PlayUrlResolveTask(
                            sourceBean, apiPalyFlag, vodseries_url, handlerHolder, activity, vod_name));
        } else if (type != 4) {
            // 无效type
            ToastUtils toastUtils2 = new ToastUtils();
            toastUtils2.setGravity(17, 0, 0);
            toastUtils2.show("解析失败，无法下载");
        } else {
            // type 4
            String api = sourceBean.getApi();
            GetRequest requestTmp = new GetRequest(api);
            // The episode URL and the play flag go out as the play and flag query parameters, and
            // the request is tagged "play".
            GetRequest RequestTemp2 = (GetRequest) requestTmp.params("play", vodseries_url, new boolean[0]);
            RequestTemp2 = (GetRequest) RequestTemp2.params("flag", apiPalyFlag, new boolean[0]);

            RequestTemp2.tag("play");

            RequestTemp2.execute(
                    new ParseCallback(vodseries_url, apiPalyFlag, handlerHolder, activity, vod_name));
        }
        return true;
    }
}
