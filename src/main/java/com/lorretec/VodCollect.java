package com.lorretec;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite video: its site and id, its name and cover, and when it was added.
 */
@Entity(tableName = "vodCollect")
public class VodCollect {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sourceKey;
    public String vodId;
    public long updateTime;
    public String name;
    public String pic;
}
