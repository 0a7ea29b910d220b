package com.lorretec;

import java.util.List;

/**
 * The saved drives of the storageDriver table.
 */
public interface StorageDriverAccess {
    long insert(ConfigEntry entry);

    void deleteById(int id);

    List<ConfigEntry> getAll();
}
