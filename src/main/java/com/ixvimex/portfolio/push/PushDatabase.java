/*
 * Room database "push.db" at schema version 5, holding price alarm settings, push tokens,
 * notification history and register tokens. It exposes DAOs for price alarms and push
 * registration; the registration DAO also stores the notification history rows.
 */
package com.ixvimex.portfolio.push;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvimex.portfolio.push.alarm.PriceAlarmDao;
import com.ixvimex.portfolio.push.alarm.PriceAlarmSetting;

@Database(entities = {PriceAlarmSetting.class, PushToken.class, NotificationHistory.class, PushRegisterToken.class}, version = 5)
public abstract class PushDatabase extends RoomDatabase {
    public static final String NAME = "push.db";

    /**
     * The one builder call that opens the push database (for its owner, PushHistoryManager).
     */
    public static PushDatabase build(Context context) {
        // Each call builds a new instance over the same file.
        return Room.databaseBuilder(context, PushDatabase.class, NAME).build();
    }

    public abstract PriceAlarmDao priceAlarmDao();

    public abstract PushRegisterDao pushRegisterDao();
}
