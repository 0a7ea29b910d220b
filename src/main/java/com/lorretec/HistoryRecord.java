package com.lorretec;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A watched video of the history: its site and id, and when it was last watched.
 */
@Entity(tableName = "vodRecord")
public class HistoryRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sourceKey;
    public String vodId;
    public long updateTime;
    /** The VodInfo as JSON. */
    public String dataJson;
}
