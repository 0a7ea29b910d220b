/*
 * Room DAO for the vodCollect table. It inserts with replacement on conflict, lists rows newest
 * updateTime first, finds a row by sourceKey and vodId, and deletes by entity or id.
 */
package com.lorretec;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VodCollectDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insert(VodCollect entry);

  @Query("delete from vodCollect where `id`=:id")
  void deleteById(int id);

  @Query("select * from vodCollect  order by updateTime desc")
  List<VodCollect> getAll();

  @Query("select * from vodCollect where `sourceKey`=:sourceKey and `vodId`=:vodId")
  VodCollect findBySourceKeyAndVodId(String sourceKey, String vodId);

  @Delete
  int delete(VodCollect entry);
}
