package com.lorretec;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A watched video of the history: its site and id, when it was last watched, and the video as JSON.
 */
@Entity(tableName = "vodRecord")
public class HistoryRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sourceKey;
    public String vodId;
    public long updateTime;
    public String dataJson;
}
