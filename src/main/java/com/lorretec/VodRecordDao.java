/*
 * Room access to HistoryRecord rows in the vodRecord table, newest first by updateTime;
 * deleteOldest(n) keeps the rows findRecent(n) would list when update times differ.
 */
package com.lorretec;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VodRecordDao {

    @Query("select * from vodRecord where `sourceKey`=:sourceKey and `vodId`=:vodId")
    HistoryRecord findRecord(String sourceKey, String vodId);

    @Query("select * from vodRecord order by updateTime desc limit :size")
    List<HistoryRecord> findRecent(int size);

    /**
     * A record whose key matches a stored row replaces it; the returned long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRecord(HistoryRecord record);

    @Delete
    int deleteRecord(HistoryRecord record);

    @Query("DELETE FROM vodRecord")
    int deleteAll();

    @Query("select count(*) from vodRecord")
    int getCount();

    @Query("DELETE FROM vodRecord where id NOT IN (SELECT id FROM vodRecord ORDER BY updateTime desc LIMIT :size)")
    int deleteOldest(int size);
}
