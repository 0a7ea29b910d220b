package com.lorretec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Starts the download of an episode: a play address is resolved on the executor and handed back on
 * the handler, which downloads it into the download folder.
 */
public final class HandlerHolder {
    public final Executor executor = AppExecutors.getExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    /** Downloads url under the name its answer or address gives; toasts tell the progress and the end. */
    public void loadUrl(Context context, String title, String url) {
        Toast.makeText(context, "开始下载：" + title, Toast.LENGTH_SHORT).show();
        new GetRequest<File>(url).tag("download").execute(new FileDownloadCallback(null, null) {
            private long shownPercent = -1;

            @Override
            public void downloadProgress(ProgressInfo progress) {
                // One toast per new percent: a block of a download is only 8 KB.
                long percent = progress.totalSize > 0 ? progress.currentSize * 100 / progress.totalSize : -1;
                if (percent >= 0 && percent != shownPercent) {
                    shownPercent = percent;
                    Toast.makeText(context, "下载中 " + title + "：" + percent + "%", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(CallbackResult<File> result) {
                Toast.makeText(context, "下载完成：" + result.body.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(CallbackResult<File> result) {
                super.onError(result);
                Toast.makeText(context, "下载失败：" + title, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
