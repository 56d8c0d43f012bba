/*
 * Room entity for the price_alarm table, with one row per alarm on a base/quote pair in a market.
 * The unique index over base, quote, market, alarmway and times rejects a second row with the same
 * five values.
 */
package com.ixvimex.portfolio.push.alarm;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

@Entity(tableName = "price_alarm", indices = {
        @Index(value = {"base", "quote", "market", "alarmway", "times"}, unique = true)})
public class PriceAlarmSetting  implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String base;
    public String quote;
    public String market;
    public String price;

    public static final int ALARM_BELOW_LOW_PRICE = 1;
    public static final int ALARM_ABOVE_HIGH_PRICE = 2;
    public int alarmway;

    public int times;
    public int alarm_times;
    public int valid;
}
