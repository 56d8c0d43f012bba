/*
 * Defines the push database's SQLite schema and hands out its DAOs: price alarms, two token tables
 * and notification history. Room calls createOpenHelper, whose delegate creates every table on a
 * fresh file and drops them on a destructive migration. On each open, the delegate stores the
 * connection in mDatabase and starts the invalidation tracker. onValidateSchema checks each
 * table's columns and indices against the expected layout and stops at the first mismatch.
 * createInvalidationTracker and clearAllTables name the same four tables, so a table added to the
 * schema must be added in all of these places.
 */
package com.ixvimex.portfolio.push;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvimex.portfolio.push.alarm.PriceAlarmDao;
import com.ixvimex.portfolio.push.alarm.PriceAlarmDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PushDatabase_Impl extends PushDatabase {
  /**
   * Volatile because priceAlarmDao() reads it without a lock first; a thread that sees a non-null
   * value then also sees a fully constructed instance.
   */
  public volatile PriceAlarmDao priceAlarmDao;

  /**
   * Lazily set by pushRegisterDao() under the same double-checked scheme as priceAlarmDao.
   */
  public volatile PushRegisterDao pushRegisterDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument is the schema version, 5. The two hash strings are handed to
    // RoomOpenHelper, which compares them with the hash stored in the file when it opens; the
    // first matches the value createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table gets an autoincrement id; NOT NULL columns correspond to the primitive int
        // and boolean entity fields, while nullable TEXT columns hold the String fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `price_alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `base` TEXT, `quote` TEXT, `market` TEXT, `price` TEXT, `alarmway` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `times` INTEGER NOT NULL, `alarm_times` INTEGER NOT NULL)");
        // With this unique index, a second alarm with the same base, quote, market, alarmway and
        // times violates the constraint, even when its price differs.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_price_alarm_base_quote_market_alarmway_times` ON `price_alarm` (`base`, `quote`, `market`, `alarmway`, `times`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `token_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `new_token` TEXT, `old_token` TEXT, `upload` INTEGER NOT NULL, `client_type` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `user_token_hash` INTEGER NOT NULL)");
        // At most one token_new row per client_type, so each client type keeps a single current
        // token row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_token_new_client_type` ON `token_new` (`client_type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `push_id` TEXT, `timestamp` INTEGER NOT NULL)");
        // Unique push_id lets the history hold a push at most once; SQLite treats NULLs as
        // distinct, so rows with a null push_id do not conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_history_push_id` ON `notification_history` (`push_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newToken` TEXT, `oldToken` TEXT, `upload` INTEGER NOT NULL)");
        // Uniqueness applies to the pair, so the same newToken may appear again with a different
        // oldToken.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_token_newToken_oldToken` ON `token` (`newToken`, `oldToken`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one identity row, overwriting any
        // earlier hash when tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '047bc9dea057dd1fa1361ebb6de5b9c3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `price_alarm`");
        _db.execSQL("DROP TABLE IF EXISTS `token_new`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_history`");
        _db.execSQL("DROP TABLE IF EXISTS `token`");
        // mCallbacks is checked for null before looping; callbacks hear about the destructive
        // migration only after all four tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before callbacks run, so
        // both can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each expected column is given as name, SQL type, not-null flag, primary key position (1
      // for id, 0 elsewhere) and default value (none here).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPriceAlarm = new HashMap<String, TableInfo.Column>(9);
        _columnsPriceAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("alarmway", new TableInfo.Column("alarmway", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlarm.put("alarm_times", new TableInfo.Column("alarm_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriceAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriceAlarm = new HashSet<TableInfo.Index>(1);
        _indicesPriceAlarm.add(new TableInfo.Index("index_price_alarm_base_quote_market_alarmway_times", true, Arrays.asList("base", "quote", "market", "alarmway", "times")));
        final TableInfo _infoPriceAlarm = new TableInfo("price_alarm", _columnsPriceAlarm, _foreignKeysPriceAlarm, _indicesPriceAlarm);
        final TableInfo _existingPriceAlarm = TableInfo.read(_db, "price_alarm");
        // TableInfo equality covers columns, foreign keys and indices; returning at once leaves
        // later tables unchecked, and the message names the entity class and prints both layouts.
        if (! _infoPriceAlarm.equals(_existingPriceAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "price_alarm(com.ixvimex.portfolio.push.alarm.PriceAlarmSetting).\n"
                  + " Expected:\n" + _infoPriceAlarm + "\n"
                  + " Found:\n" + _existingPriceAlarm);
        }
        final HashMap<String, TableInfo.Column> _columnsTokenNew = new HashMap<String, TableInfo.Column>(7);
        _columnsTokenNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("new_token", new TableInfo.Column("new_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("old_token", new TableInfo.Column("old_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("client_type", new TableInfo.Column("client_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenNew.put("user_token_hash", new TableInfo.Column("user_token_hash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenNew = new HashSet<TableInfo.Index>(1);
        _indicesTokenNew.add(new TableInfo.Index("index_token_new_client_type", true, Arrays.asList("client_type")));
        final TableInfo _infoTokenNew = new TableInfo("token_new", _columnsTokenNew, _foreignKeysTokenNew, _indicesTokenNew);
        final TableInfo _existingTokenNew = TableInfo.read(_db, "token_new");
        if (! _infoTokenNew.equals(_existingTokenNew)) {
          return new RoomOpenHelper.ValidationResult(false, "token_new(com.ixvimex.portfolio.push.PushToken).\n"
                  + " Expected:\n" + _infoTokenNew + "\n"
                  + " Found:\n" + _existingTokenNew);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsNotificationHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistory.put("push_id", new TableInfo.Column("push_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationHistory = new HashSet<TableInfo.Index>(1);
        _indicesNotificationHistory.add(new TableInfo.Index("index_notification_history_push_id", true, Arrays.asList("push_id")));
        final TableInfo _infoNotificationHistory = new TableInfo("notification_history", _columnsNotificationHistory, _foreignKeysNotificationHistory, _indicesNotificationHistory);
        final TableInfo _existingNotificationHistory = TableInfo.read(_db, "notification_history");
        if (! _infoNotificationHistory.equals(_existingNotificationHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_history(com.ixvimex.portfolio.push.NotificationHistory).\n"
                  + " Expected:\n" + _infoNotificationHistory + "\n"
                  + " Found:\n" + _existingNotificationHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsToken = new HashMap<String, TableInfo.Column>(4);
        _columnsToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("newToken", new TableInfo.Column("newToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("oldToken", new TableInfo.Column("oldToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToken = new HashSet<TableInfo.Index>(1);
        _indicesToken.add(new TableInfo.Index("index_token_newToken_oldToken", true, Arrays.asList("newToken", "oldToken")));
        final TableInfo _infoToken = new TableInfo("token", _columnsToken, _foreignKeysToken, _indicesToken);
        final TableInfo _existingToken = TableInfo.read(_db, "token");
        if (! _infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "token(com.ixvimex.portfolio.push.PushRegisterToken).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "047bc9dea057dd1fa1361ebb6de5b9c3", "4d5a32d45f71fb0199787604b23be4ff");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper; this
    // method only supplies the file name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; only the four
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "price_alarm","token_new","notification_history","token");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either every table is emptied or none is;
      // DELETE does not reset the AUTOINCREMENT counters, so new ids continue from the old
      // maximum.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `price_alarm`");
      _db.execSQL("DELETE FROM `token_new`");
      _db.execSQL("DELETE FROM `notification_history`");
      _db.execSQL("DELETE FROM `token`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the write-ahead log is flushed into the
      // main file; VACUUM is skipped while an outer transaction is still open, since SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PriceAlarmDao priceAlarmDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock ensures only one instance is created when threads race.
    if (priceAlarmDao != null) {
      return priceAlarmDao;
    } else {
      synchronized(this) {
        if(priceAlarmDao == null) {
          priceAlarmDao = new PriceAlarmDao_Impl(this);
        }
        return priceAlarmDao;
      }
    }
  }

  @Override
  public PushRegisterDao pushRegisterDao() {
    // Same lazy, locked creation as priceAlarmDao().
    if (pushRegisterDao != null) {
      return pushRegisterDao;
    } else {
      synchronized(this) {
        if(pushRegisterDao == null) {
          pushRegisterDao = new PushRegisterDao_Impl(this);
        }
        return pushRegisterDao;
      }
    }
  }
}
