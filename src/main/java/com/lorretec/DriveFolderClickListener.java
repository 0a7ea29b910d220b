package com.lorretec;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.bean.DriveFolderFile;

/**
 * 网盘文件夹点击
 */
public class DriveFolderClickListener implements View.OnClickListener {
    public final DriveFileAdapter holder;
    public final DriveFolderFile driveFile;

    public DriveFolderClickListener(DriveFileAdapter holder, DriveFolderFile driveFile) {
        this.holder = holder;
        this.driveFile = driveFile;
    }
    @Override
    public void onClick(View v) {
        Context context = holder.context;
        ConfigEntry driveData = driveFile.getDriveData();
        // The dialog is attached to the activity returned by getTopActivity(), not the clicked view's
        // context; anything other than a FragmentActivity fails the cast.
        new DriveDialogFragment(driveData).show(((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getSupportFragmentManager(), "");
    }
}
