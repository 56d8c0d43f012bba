package com.ixvimex.portfolio.push.alarm;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Price alarms (price_alarm). An alert is the one or two rows (above, below) that share its times.
 */
@Dao
public interface PriceAlarmDao {
    // The rows of the newest alerts, at most limit of them.
    @Query("SELECT * FROM price_alarm WHERE times IN (SELECT DISTINCT times FROM price_alarm ORDER BY times DESC LIMIT :limit)")
    LiveData<List<PriceAlarmSetting>> loadRecent(int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PriceAlarmSetting setting);

    @Query("DELETE FROM price_alarm WHERE id = :id")
    void deleteById(int id);

    @Query("DELETE FROM price_alarm WHERE base = :base AND quote = :quote AND market = :market AND times = :times")
    int delete(String base, String quote, String market, int times);
}
