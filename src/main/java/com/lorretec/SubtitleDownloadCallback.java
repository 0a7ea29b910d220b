package com.lorretec;

import com.github.tvbox.osc.bean.Subtitle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a subtitle's download link, whose redirects are not followed: the file is where
 * the link sends it (or at the link itself), and the subtitle, with that address, goes to the
 * listener on the main thread.
 */
public class SubtitleDownloadCallback implements Callback {
    public final SubtitleViewModel service;
    public final Subtitle subtitle;
    public final SubtitleSearchDialog.OnSubtitleSelectedListener listener;

    public SubtitleDownloadCallback(SubtitleViewModel service, Subtitle subtitle, SubtitleSearchDialog.OnSubtitleSelectedListener listener) {
        this.service = service;
        this.subtitle = subtitle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        String location = response.header("Location");
        response.close();
        if (!response.isSuccessful() && location == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        subtitle.setUrl(location == null ? call.request().url().toString() : call.request().url().resolve(location).toString());
        BackgroundTask.mainHandler.post(() -> listener.onSubtitleSelected(subtitle));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
