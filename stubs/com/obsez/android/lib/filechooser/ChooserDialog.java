// Stand-in for obsez's ChooserDialog: hands back the folder that the run names, with no chooser shown.
package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The folder is the system property chooser.folder, else the external storage folder.
 */
public class ChooserDialog {
    private Result result;

    public interface Result {
        void onChoosePath(String dirPath, File file);
    }

    public ChooserDialog(Context context) {
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog show() {
        File folder = new File(System.getProperty("chooser.folder", Environment.getExternalStorageDirectory().getPath()));
        new Handler(Looper.getMainLooper()).post(() -> result.onChoosePath(folder.getAbsolutePath(), folder));
        return this;
    }
}
