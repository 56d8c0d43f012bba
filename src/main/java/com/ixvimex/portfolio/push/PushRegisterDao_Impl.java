/*
 * Implements PushRegisterDao over a RoomDatabase. Two insertion adapters, built once in the
 * constructor, hold the INSERT statements for tokens and for notification history, and each write
 * runs inside its own transaction. Reads acquire a pooled RoomSQLiteQuery, map the cursor by
 * column name and release both cursor and statement in finally. getToken and getTokens share one
 * cursor-to-PushToken mapper.
 */
package com.ixvimex.portfolio.push;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushRegisterDao_Impl implements PushRegisterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationHistory> __insertionAdapterOfNotificationHistory;

  private final EntityInsertionAdapter<PushToken> __insertionAdapterOfPushToken;

  public PushRegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any row the new one conflicts with and then inserts it, instead of
    // failing.
    this.__insertionAdapterOfPushToken = new EntityInsertionAdapter<PushToken>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0.
        return "INSERT OR REPLACE INTO `token_new` (`id`,`new_token`,`old_token`,`upload`,`client_type`,`version_code`,`user_token_hash`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushToken value) {
        stmt.bindLong(1, value.id);
        if (value.new_token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.new_token);
        }
        if (value.old_token == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.old_token);
        }
        // The boolean is stored as 1 or 0 and read back in queryTokens as nonzero.
        stmt.bindLong(4, value.upload ? 1 : 0);
        stmt.bindLong(5, value.client_type);
        stmt.bindLong(6, value.version_code);
        stmt.bindLong(7, value.user_token_hash);
      }
    };
    this.__insertionAdapterOfNotificationHistory = new EntityInsertionAdapter<NotificationHistory>(__db) {
      @Override
      public String createQuery() {
        // IGNORE skips a conflicting row without an error, so recording a push id a second time
        // changes nothing.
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
    // A null id binds NULL, and since push_id = NULL is never true in SQL, the count is then 0.
    if (pushId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pushId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's shared pool only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void insert(final NotificationHistory history) {
    __db.assertNotSuspendingTransaction();
    // Each insert runs in its own transaction. On an exception setTransactionSuccessful is
    // skipped, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertToken(final PushToken token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPushToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PushToken getToken(final int clientType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM token_new WHERE client_type = ?", 1);
    _statement.bindLong(1, clientType);
    final List<PushToken> _result = queryTokens(_statement);
    // With no row for the type the result is null. If several rows match, the first one the cursor
    // returns is taken, and the query has no ORDER BY.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<PushToken> getTokens() {
    return queryTokens(RoomSQLiteQuery.acquire("SELECT * FROM token_new", 0));
  }

  private List<PushToken> queryTokens(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per query. A missing column throws
      // IllegalArgumentException rather than reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNewToken = CursorUtil.getColumnIndexOrThrow(_cursor, "new_token");
      final int _cursorIndexOfOldToken = CursorUtil.getColumnIndexOrThrow(_cursor, "old_token");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfClientType = CursorUtil.getColumnIndexOrThrow(_cursor, "client_type");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfUserTokenHash = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token_hash");
      // Sized to the row count so the list does not grow while it fills.
      final List<PushToken> _result = new ArrayList<PushToken>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushToken _item = new PushToken();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.new_token = _cursor.getString(_cursorIndexOfNewToken);
        _item.old_token = _cursor.getString(_cursorIndexOfOldToken);
        _item.upload = _cursor.getInt(_cursorIndexOfUpload) != 0;
        _item.client_type = _cursor.getInt(_cursorIndexOfClientType);
        _item.version_code = _cursor.getInt(_cursorIndexOfVersionCode);
        _item.user_token_hash = _cursor.getInt(_cursorIndexOfUserTokenHash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
