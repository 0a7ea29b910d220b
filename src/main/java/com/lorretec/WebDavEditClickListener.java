/*
 * Click handler that, on every click, opens a new WebDavConfigDialog for the clicked drive's data,
 * using the adapter's context.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.DriveFolderFile;

public class WebDavEditClickListener implements View.OnClickListener {
    public final DriveFileAdapter adapter;
    public final DriveFolderFile driveFile;

    public WebDavEditClickListener(DriveFileAdapter adapter, DriveFolderFile driveFile) {
        this.adapter = adapter;
        this.driveFile = driveFile;
    }

    @Override
    public void onClick(View v) {
        new WebDavConfigDialog(adapter.context, driveFile.getDriveData()).show();
    }
}
