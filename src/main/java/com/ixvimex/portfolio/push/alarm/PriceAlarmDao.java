package com.ixvimex.portfolio.push.alarm;

import androidx.room.Dao;

/**
 * Price alarms (price_alarm). No caller queries them yet.
 */
@Dao
public interface PriceAlarmDao {
}
