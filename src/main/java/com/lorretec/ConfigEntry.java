package com.lorretec;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved drive: its name, its kind (a ConfigKinds.ConfigType ordinal) and its settings as JSON.
 */
@Entity(tableName = "storageDriver")
public class ConfigEntry {
    @PrimaryKey(autoGenerate = true)
    private int id;
    public String name;
    public int type;
    public String configJson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
