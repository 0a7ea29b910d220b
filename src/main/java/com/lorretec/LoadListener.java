package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;

import java.util.List;

/**
 * Gets a folder's rows from a DriveLoader; cached is true when they were listed before.
 */
public interface LoadListener {
    void onLoad(List<DriveFolderFile> files, boolean cached);
}
