package com.lorretec;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.bean.DriveFolderFile;

/**
 * The config button of an Alist drive: opens its editor.
 */
public class AlistEditClickListener implements View.OnClickListener {
    public final DriveFileAdapter adapter;
    public final DriveFolderFile driveFile;

    public AlistEditClickListener(DriveFileAdapter adapter, DriveFolderFile driveFile) {
        this.adapter = adapter;
        this.driveFile = driveFile;
    }
    @Override
    public void onClick(View v) {
        ConfigEntry driveData = driveFile.getDriveData();
        // The dialog is attached to the activity returned by getTopActivity(), not the clicked view's
        // context; anything other than a FragmentActivity fails the cast.
        new DriveDialogFragment(driveData).show(((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getSupportFragmentManager(), "");
    }
}
