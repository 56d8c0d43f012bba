/*
 * Implements PortfolioDao on a RoomDatabase. The constructor builds an insertion adapter and a
 * shared delete statement once. Each write then runs in its own transaction, and each read copies
 * cursor rows into KeyInfo objects on the caller's thread. In every read and in the insert, the
 * column id maps to the KeyInfo field rowId and the column keyId maps to the field id.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.database.room.KeyInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortfolioDao_Impl implements PortfolioDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyInfo> __insertionAdapterOfKeyInfo;

  // One compiled DELETE is reused across calls, so acquire and release must pair around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteKeyInfo;

  public PortfolioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyInfo = new EntityInsertionAdapter<KeyInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a rowId of 0 become NULL so that SQLite picks a new id. With OR
        // REPLACE, a row that clashes on id or on any unique column is deleted and replaced.
        return "INSERT OR REPLACE INTO `trade_key_info` (`id`,`keyId`,`market`,`apiKey`,`secretKey`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyInfo value) {
        // The field rowId goes to the id column and the field id goes to keyId. The four strings
        // after them bind NULL when they are null.
        stmt.bindLong(1, value.rowId);
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.market == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.market);
        }
        if (value.apiKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.apiKey);
        }
        if (value.secretKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.secretKey);
        }
        if (value.extra == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.extra);
        }
      }
    };
    this.__preparedStmtOfDeleteKeyInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trade_key_info WHERE keyId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<KeyInfo> getAllKeyInfo() {
    // SELECT * ties the mapping below to the table's current column names, and a renamed column
    // makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * FROM trade_key_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column id fills rowId and column keyId fills id, matching how the insert binds them.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final List<KeyInfo> _result = new ArrayList<KeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyInfo _item;
        _item = new KeyInfo();
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KeyInfo getKeyInfo(final String id) {
    final String _sql = "SELECT * FROM trade_key_info WHERE keyId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and keyId = NULL matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final KeyInfo _result;
      // Only the first row is read. With no row, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new KeyInfo();
        _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _result.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteKeyInfo(final String id) {
    // The check runs before the shared statement is acquired, so a failing check leaves nothing to
    // release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeyInfo.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Removes every row with this keyId, zero or more, inside its own transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared slot after the transaction ends, even if the delete threw, so the
      // next call can reuse it.
      __preparedStmtOfDeleteKeyInfo.release(_stmt);
    }
  }

  @Override
  public void insertKeyInfo(final KeyInfo keyInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single insert gets a transaction, so a failing bind or constraint leaves the table
      // unchanged.
      __insertionAdapterOfKeyInfo.insert(keyInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
