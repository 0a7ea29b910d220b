/*
 * Synchronous HTTP loader whose OkHttp client keeps a disk cache in picasso-cache under the app
 * cache directory, sized from the disk in the constructor.
 */
package com.lorretec;

import android.content.Context;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDownloader implements RequestExecutor {
    @VisibleForTesting
    public final Call.Factory client;

    public OkHttpDownloader(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The 5 MB fallback stays in effect when StatFs rejects the path.
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // 2% of the total disk space
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        // clamp between 5 MB and 50 MB
        long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
        // E.g. a 16 GB volume gives about 320 MB at 2 percent, clamped down to 50 MB; a 100 MB
        // volume gives 2 MB, raised to 5 MB.
        this.client = new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build();
        ((OkHttpClient) this.client).cache();
    }

    @Override
    @NonNull
    public Response load(@NonNull Request request) throws IOException {
        // Blocks the calling thread until the response is available; the caller owns the returned
        // Response and must close it.
        return this.client.newCall(request).execute();
    }
}
