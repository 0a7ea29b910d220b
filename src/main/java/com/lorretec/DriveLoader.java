package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.ui.activity.DriveActivity;

import java.util.Collections;
import java.util.List;

/**
 * Lists the folders of one drive: drive is the stored drive, folder the one being shown (null for
 * its root).
 */
public abstract class DriveLoader {
    public DriveFolderFile drive;
    public DriveFolderFile folder;

    /** Hands the folder's rows to the listener and returns the path to show as the title. */
    public abstract String loadFolder(LoadListener listener);

    /** The address the player opens for a file of this drive. */
    public String fileUrl(DriveFolderFile file) {
        return drive.name + file.getAccessingPathStr() + file.name;
    }

    /**
     * Orders by DriveActivity.sortType (0 name ascending, 1 name descending, 2 oldest first, 3 newest
     * first), the back entry first and folders before files.
     */
    public void sortFiles(List<DriveFolderFile> files) {
        int sortType = DriveActivity.sortType;
        Collections.sort(files, (a, b) -> {
            if (a.parentFolder == a || b.parentFolder == b) {
                return (a.parentFolder == a ? -1 : 0) + (b.parentFolder == b ? 1 : 0);
            }
            if (a.isFile != b.isFile) {
                return a.isFile ? 1 : -1;
            }
            int order = sortType < 2 ? a.name.compareToIgnoreCase(b.name)
                    : Long.compare(a.lastModified == null ? 0 : a.lastModified, b.lastModified == null ? 0 : b.lastModified);
            return sortType % 2 == 0 ? order : -order;
        });
    }
}
