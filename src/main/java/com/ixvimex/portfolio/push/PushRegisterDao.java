package com.ixvimex.portfolio.push;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The push database's record of notifications already handled (notification_history), and the
 * push token of each client type (token_new).
 */
@Dao
public interface PushRegisterDao {
    @Query("SELECT COUNT(*) FROM notification_history WHERE push_id = :pushId")
    int countByPushId(String pushId);

    // A push id already recorded keeps its first row.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(NotificationHistory history);

    @Query("SELECT * FROM token_new WHERE client_type = :clientType")
    PushToken getToken(int clientType);

    @Query("SELECT * FROM token_new")
    List<PushToken> getTokens();

    // One row per client type: a new token replaces the type's row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertToken(PushToken token);
}
