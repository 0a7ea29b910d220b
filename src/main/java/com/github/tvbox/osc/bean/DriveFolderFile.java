package com.github.tvbox.osc.bean;

import com.lorretec.ConfigEntry;
import com.lorretec.ConfigKinds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A row of the drive screen: a stored drive (driveData set), or a folder or file inside one, whose
 * children are kept once listed.
 */
public class DriveFolderFile {
    public DriveFolderFile parentFolder;
    public final String name;
    public final boolean isFile;
    public final String fileType;
    public final Long lastModified;
    public boolean isDelMode;
    private ConfigEntry driveData;
    private List<DriveFolderFile> children;

    public DriveFolderFile(DriveFolderFile parentFolder, String name, boolean isFile, String fileType, Long lastModified) {
        this.parentFolder = parentFolder;
        this.name = name;
        this.isFile = isFile;
        this.fileType = fileType;
        this.lastModified = lastModified;
    }

    public DriveFolderFile(ConfigEntry driveData) {
        this(null, driveData.name, false, null, null);
        this.driveData = driveData;
    }

    public boolean isDrive() {
        return driveData != null;
    }

    public ConfigEntry getDriveData() {
        return driveData;
    }

    public ConfigKinds.ConfigType getDriveType() {
        return driveData == null ? null : ConfigKinds.ConfigType.values()[driveData.type];
    }

    /** The names of the folders above this one, each followed by "/": "" at the root, "/a/" two down. */
    public String getAccessingPathStr() {
        return parentFolder == null ? "" : parentFolder.getAccessingPathStr() + parentFolder.name + "/";
    }

    public List<DriveFolderFile> getChildren() {
        return children;
    }

    public void setChildren(List<DriveFolderFile> children) {
        this.children = children;
    }

    public String getFormattedLastModified() {
        return lastModified == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(lastModified));
    }
}
