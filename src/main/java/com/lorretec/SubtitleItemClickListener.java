/*
 * Handles a tap on a subtitle search result, and does nothing when the dialog has no subtitle
 * listener. Zip entries are fetched while the dialog stays open and switches to its loading view,
 * with the result going to the view model. Other entries are downloaded through a one-off OkHttp
 * client straight to the listener, and the dialog closes at once.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.Subtitle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SubtitleItemClickListener implements BaseAdapter.ClickListener {
    public final SubtitleSearchDialog dialog;

    public SubtitleItemClickListener(SubtitleSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int pos) {
        Assertions2.checkClick(view);
        Subtitle entity = dialog.adapter.data.get(pos);
        if (dialog.subtitleListener != null) {
            if (entity.getIsZip()) {
                // The grid is hidden and the loading bar shown while the archive contents are
                // fetched.
                dialog.showingList = false;
                dialog.loadingBar.setVisibility(View.VISIBLE);
                dialog.gridView.setVisibility(View.GONE);
                try {
                    String url = entity.getUrl();
                    new GetRequest<String>(url).execute(new AssrtSubtitleCallback(dialog.viewModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Fixed Referer and User-Agent headers are sent with every direct download.
                Request request = new Request.Builder().url(entity.getUrl()).get()
                        .addHeader("Referer", "https://secure.assrt.net")
                        .addHeader("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.54 Safari/537.36")
                        .build();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Each click builds a new client with 15-second timeouts. Redirects are not
                // followed, so a redirect response reaches the callback as it is.
                builder.readTimeout(15L, unit).writeTimeout(15L, unit).connectTimeout(15L, unit).followRedirects(false)
                        .followSslRedirects(false).retryOnConnectionFailure(true).build().newCall(request)
                        .enqueue(new SubtitleDownloadCallback(dialog.viewModel, entity, dialog.subtitleListener));
                // The dialog closes right after the call is queued, before the download finishes;
                // the callback already holds the listener it needs.
                dialog.dismiss();
            }
        }
    }
}
