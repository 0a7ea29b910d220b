package com.lorretec;

import android.Manifest;

/**
 * The permissions that are asked for together.
 */
public final class PermissionGroups {
    private PermissionGroups() {
    }

    public static final class Storage {
        public static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
