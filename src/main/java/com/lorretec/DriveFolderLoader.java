/*
 * Lists a local directory for the drive browser and reports its entries to a LoadListener. The
 * path joins the drive name, the folder's accessing path and the folder name. On a first visit it
 * reads the directory from disk, builds sorted DriveFolderFile children with a back-navigation
 * entry in front, and caches them on the folder. Later visits only re-sort the cache. The
 * listener's flag is false for a disk read and true for a cached one, and the path is returned.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriveFolderLoader extends DriveLoader {
    @Override
    public String loadFolder(LoadListener listener) {
        // Without a current folder, a root entry with an empty name and no parent is used.
        if (folder == null) {
            folder = new DriveFolderFile(null, "", false, null, null);
        }
        String folderPath = drive.name + folder.getAccessingPathStr() + folder.name;
        List<DriveFolderFile> driveFolderFiles = null;
        if (folder.getChildren() == null) {
            File accessingFolder = new File(folderPath);
            File[] files = accessingFolder.listFiles();
            List<DriveFolderFile> fileItems = new ArrayList<>();
            // listFiles returns null when the path is missing or not a directory, which leaves
            // only the back entry in the list.
            if (files != null) {
                for (File file : files) {

                    String fileName = file.getName();
                    int dotIndex = fileName.lastIndexOf(".");
                    fileItems.add(new DriveFolderFile(folder, file.getName(),
                            file.isFile(), file.isFile() && dotIndex >= 0 && dotIndex < file.getName().length() ? file.getName().substring(dotIndex + 1) : null,
                            file.lastModified()));

                }
            }


            sortFiles(fileItems);
            // Leading entry used to navigate back up
            DriveFolderFile backperFolderFile = new DriveFolderFile(null, null, false, null, null);
            backperFolderFile.parentFolder = backperFolderFile;
            // Inserted after sorting so it stays at index 0 whatever order sortFiles produces.
            fileItems.add(0, backperFolderFile);
            folder.setChildren(fileItems);


            driveFolderFiles = folder.getChildren();
            listener.onLoad(driveFolderFiles, false);
        } else {


            sortFiles(folder.getChildren());
            driveFolderFiles = folder.getChildren();
            listener.onLoad(driveFolderFiles, true);


        }
        return folderPath;
    }
}
