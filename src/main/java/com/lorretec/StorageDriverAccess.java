package com.lorretec;

import java.util.List;

/**
 * The storageDriver table, written by StorageDriverDao.
 */
public interface StorageDriverAccess {
    /** Inserts a row with id 0, replaces the row of any other id. */
    long insert(ConfigEntry configEntry);

    List<ConfigEntry> getAll();

    void deleteById(int id);
}
