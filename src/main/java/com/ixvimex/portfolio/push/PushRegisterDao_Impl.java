package com.ixvimex.portfolio.push;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushRegisterDao_Impl implements PushRegisterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationHistory> __insertionAdapterOfNotificationHistory;

  public PushRegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationHistory = new EntityInsertionAdapter<NotificationHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `notification_history` (`push_id`,`timestamp`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationHistory value) {
        if (value.push_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.push_id);
        }
        stmt.bindLong(2, value.timestamp);
        stmt.bindLong(3, value.id);
      }
    };
  }

  @Override
  public int countByPushId(final String pushId) {
    final String _sql = "SELECT COUNT(*) FROM notification_history WHERE push_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pushId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pushId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final NotificationHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
