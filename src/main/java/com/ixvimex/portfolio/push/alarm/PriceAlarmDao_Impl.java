/*
 * Implements PriceAlarmDao on a RoomDatabase. Inserts use an insertion adapter, the two deletes
 * reuse shared prepared statements, and loadRecent wraps its query in LiveData. Each write
 * acquires its statement, binds the arguments, executes inside a transaction and hands the
 * statement back in finally. The LiveData reruns its query whenever the invalidation tracker
 * reports a change to price_alarm, so its statement stays acquired as long as the callable lives
 * and is released only when the callable is finalized.
 */
package com.ixvimex.portfolio.push.alarm;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PriceAlarmDao_Impl implements PriceAlarmDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PriceAlarmSetting> __insertionAdapterOfPriceAlarmSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PriceAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPriceAlarmSetting = new EntityInsertionAdapter<PriceAlarmSetting>(__db) {
      @Override
      public String createQuery() {
        // REPLACE lets a setting with an existing id overwrite that row, while an id of 0 is bound
        // as NULL through nullif.
        return "INSERT OR REPLACE INTO `price_alarm` (`id`,`base`,`quote`,`market`,`price`,`alarmway`,`times`,`alarm_times`,`valid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceAlarmSetting value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.base);
        bindString(stmt, 3, value.quote);
        bindString(stmt, 4, value.market);
        // The price is kept as text, not as a number.
        bindString(stmt, 5, value.price);
        stmt.bindLong(6, value.alarmway);
        stmt.bindLong(7, value.times);
        stmt.bindLong(8, value.alarm_times);
        stmt.bindLong(9, value.valid);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM price_alarm WHERE id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM price_alarm WHERE base = ? AND quote = ? AND market = ? AND times = ?";
      }
    };
  }

  // Every nullable text column goes through here, so a null value binds as SQL NULL.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final PriceAlarmSetting setting) {
    // The insert runs in its own transaction and is rolled back if it throws before
    // setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceAlarmSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released only after endTransaction,
    // whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int delete(final String base, final String quote, final String market, final int times) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindString(_stmt, 1, base);
    bindString(_stmt, 2, quote);
    bindString(_stmt, 3, market);
    _stmt.bindLong(4, times);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed. A null argument binds NULL, which never equals a
      // column in SQL, so such a call deletes nothing and returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PriceAlarmSetting>> loadRecent(final int limit) {
    // Picks the rows of the newest limit distinct times values. With times 5, 5, 4 and 3 and a
    // limit of 2, the rows with times 5 and 4 are returned, three rows in all.
    final String _sql = "SELECT * FROM price_alarm WHERE times IN (SELECT DISTINCT times FROM price_alarm ORDER BY times DESC LIMIT ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    // The query is rerun on each change to price_alarm, and not inside a transaction (false).
    return __db.getInvalidationTracker().createLiveData(new String[]{"price_alarm"}, false, new Callable<List<PriceAlarmSetting>>() {
      @Override
      public List<PriceAlarmSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfAlarmway = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmway");
          final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
          final int _cursorIndexOfAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_times");
          final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
          final List<PriceAlarmSetting> _result = new ArrayList<PriceAlarmSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PriceAlarmSetting _item = new PriceAlarmSetting();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.base = _cursor.getString(_cursorIndexOfBase);
            _item.quote = _cursor.getString(_cursorIndexOfQuote);
            _item.market = _cursor.getString(_cursorIndexOfMarket);
            _item.price = _cursor.getString(_cursorIndexOfPrice);
            _item.alarmway = _cursor.getInt(_cursorIndexOfAlarmway);
            _item.times = _cursor.getInt(_cursorIndexOfTimes);
            _item.alarm_times = _cursor.getInt(_cursorIndexOfAlarmTimes);
            _item.valid = _cursor.getInt(_cursorIndexOfValid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes on each run; the statement is reused by later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage-collected, since
        // every rerun needs it bound.
        _statement.release();
      }
    });
  }
}
