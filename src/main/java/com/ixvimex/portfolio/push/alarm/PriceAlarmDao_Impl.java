package com.ixvimex.portfolio.push.alarm;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PriceAlarmDao_Impl implements PriceAlarmDao {
  private final RoomDatabase __db;

  public PriceAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
