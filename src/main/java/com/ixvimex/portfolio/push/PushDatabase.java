package com.ixvimex.portfolio.push;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvimex.portfolio.push.alarm.PriceAlarmSetting;

import app.client.core.push.PushRegisterDao;
import app.client.core.push.alarm.PriceAlarmDao;

/**
 * Changing any of these entities requires a higher version and a matching migration before Room
 * will open an existing database.
 */
@Database(entities = {PriceAlarmSetting.class, PushToken.class, NotificationHistory.class, PushRegisterToken.class}, version = 5)
public abstract class PushDatabase extends RoomDatabase {
    public abstract PriceAlarmDao priceAlarmDao();

    public abstract PushRegisterDao pushRegisterDao();
}
