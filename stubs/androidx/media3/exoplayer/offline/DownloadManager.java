// Stand-in for media3's DownloadManager: runs queued downloads one at a time while its requirements are met, and tells its listeners.
package androidx.media3.exoplayer.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import com.lorretec.DownloadListenerEvents;
import com.lorretec.DownloadProgressAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps its queue in memory and runs at most one download at a time, on its own thread. Each
 * download copies its URI into a file named by its id in the given directory. When the copy
 * finishes, the main thread marks the download completed or failed and then starts the next queued
 * one. Unmet requirements hold the queue and call onWaitingForRequirements instead. Unlike media3,
 * nothing is persisted, downloads never run in parallel, and there are no pause, stop or remove
 * calls.
 */
public final class DownloadManager {
    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final File directory;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Download> downloads = new ArrayList<>();
    private Requirements requirements = new Requirements(Requirements.NETWORK);
    private int notMetRequirements;
    private boolean running;

    public DownloadManager(Context context, DataSource.Factory dataSourceFactory, File directory) {
        this.context = context;
        this.dataSourceFactory = dataSourceFactory;
        this.directory = directory;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public int getNotMetRequirements() {
        return notMetRequirements;
    }

    public void setRequirements(Requirements requirements) {
        this.requirements = requirements;
        RequirementsWatcher watcher = new RequirementsWatcher(context, new DownloadProgressAdapter(this), requirements);
        onRequirementsStateChanged(this, watcher, watcher.start());
    }

    public void addDownload(String id, Uri uri) {
        Download download = new Download(id, uri);
        downloads.add(download);
        changed(download, null);
        next();
    }

    public File getFile(Download download) {
        return new File(directory, download.id);
    }

    private void changed(Download download, Exception error) {
        for (Listener listener : listeners) {
            listener.onDownloadChanged(this, download, error);
        }
    }

    private void next() {
        if (running) {
            return;
        }
        for (Download download : downloads) {
            if (download.state == Download.STATE_QUEUED) {
                if (notMetRequirements != 0) {
                    for (Listener listener : listeners) {
                        listener.onWaitingForRequirements(this);
                    }
                    return;
                }
                start(download);
                return;
            }
        }
        for (Listener listener : listeners) {
            listener.onIdle(this);
        }
    }

    private void start(Download download) {
        running = true;
        download.state = Download.STATE_DOWNLOADING;
        changed(download, null);
        new Thread(() -> {
            Exception error = null;
            try {
                new ProgressiveDownloader(MediaItem.fromUri(download.uri.toString()), dataSourceFactory, getFile(download))
                        .download((length, bytes, percent) -> download.bytesDownloaded = bytes);
            } catch (IOException e) {
                error = e;
            }
            Exception result = error;
            handler.post(() -> {
                running = false;
                download.state = result == null ? Download.STATE_COMPLETED : Download.STATE_FAILED;
                changed(download, result);
                next();
            });
        }, "DownloadManager").start();
    }

    /** The requirements changed: tell the listeners, and start what waited for them. */
    public static void onRequirementsStateChanged(DownloadManager manager, RequirementsWatcher watcher, int notMetRequirements) {
        manager.notMetRequirements = notMetRequirements;
        for (Listener listener : manager.listeners) {
            listener.onRequirementsStateChanged(manager, watcher.getRequirements(), notMetRequirements);
        }
        manager.next();
    }

    /** Every method is optional: the defaults are DownloadListenerEvents. */
    public interface Listener {
        default void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
            DownloadListenerEvents.onDownloadChanged(this, manager, download, finalException);
        }

        default void onIdle(DownloadManager manager) {
            DownloadListenerEvents.onIdle(this, manager);
        }

        default void onRequirementsStateChanged(DownloadManager manager, Requirements requirements, int notMetRequirements) {
            DownloadListenerEvents.onRequirementsStateChanged(this, manager, requirements, notMetRequirements);
        }

        default void onWaitingForRequirements(DownloadManager manager) {
            DownloadListenerEvents.onWaitingForRequirements(this, manager);
        }
    }
}
