package com.lorretec;

import com.github.tvbox.osc.bean.Subtitle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves a downloaded subtitle under the app's cache folder and hands it, now with the file as its
 * address, to the listener on the main thread.
 */
public class SubtitleDownloadCallback implements Callback {
    public final SubtitleService service;
    public final Subtitle subtitle;
    public final SubtitleSearchDialog.OnSubtitleSelectedListener listener;

    public SubtitleDownloadCallback(SubtitleService service, Subtitle subtitle, SubtitleSearchDialog.OnSubtitleSelectedListener listener) {
        this.service = service;
        this.subtitle = subtitle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        File file = new File(com.github.tvbox.osc.base.App.getInstance().getCacheDir(), "subtitle/" + subtitle.getName());
        file.getParentFile().mkdirs();
        Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        subtitle.setUrl(file.getAbsolutePath());
        BackgroundTask.mainHandler.post(() -> listener.onSubtitleSelected(subtitle));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
