package com.ixvimex.portfolio.push;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * The push database's record of notifications already handled (notification_history).
 */
@Dao
public interface PushRegisterDao {
    @Query("SELECT COUNT(*) FROM notification_history WHERE push_id = :pushId")
    int countByPushId(String pushId);

    // A push id already recorded keeps its first row.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(NotificationHistory history);
}
