/*
 * Implements AddressTagDao over a RoomDatabase. Three statement adapters are built once in the
 * constructor and bind an AddressTag's fields to the INSERT OR REPLACE, UPDATE and DELETE
 * statements. Each write runs in its own transaction. The two reads bind their arguments into a
 * pooled query and return LiveData from the invalidation tracker. The tracker re-runs the query
 * whenever wallet_tag changes and maps each cursor row into a new AddressTag.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.wallet.room.AddressTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressTagDao_Impl implements AddressTagDao {
  // The database that every statement and LiveData query in this class runs against.
  private final RoomDatabase __db;

  // Built once and reused for each insert; it compiles the statement text returned by createQuery.
  private final EntityInsertionAdapter<AddressTag> __insertionAdapterOfAddressTag;

  private final EntityDeletionOrUpdateAdapter<AddressTag> __updateAdapterOfAddressTag;

  private final EntityDeletionOrUpdateAdapter<AddressTag> __deletionAdapterOfAddressTag;

  public AddressTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressTag = new EntityInsertionAdapter<AddressTag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. A nonzero id
        // replaces the row that already holds it.
        return "INSERT OR REPLACE INTO `wallet_tag` (`id`,`coinid`,`symbol`,`address`,`tag`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressTag value) {
        // Parameters follow the column order of the statement text. A null string is bound as NULL
        // rather than skipped, so the later positions stay aligned.
        stmt.bindLong(1, value.id);
        if (value.coinId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.coinId);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        // The object's name field is stored in the tag column.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
    this.__updateAdapterOfAddressTag = new EntityDeletionOrUpdateAdapter<AddressTag>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in SET and once in the WHERE clause that picks the row.
        return "UPDATE OR ABORT `wallet_tag` SET `id` = ?,`coinid` = ?,`symbol` = ?,`address` = ?,`tag` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressTag value) {
        stmt.bindLong(1, value.id);
        if (value.coinId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.coinId);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // This sixth parameter is the WHERE id, so only the row with this tag's id changes. When
        // no row has that id, nothing is written and no error is raised.
        stmt.bindLong(6, value.id);
      }
    };
    this.__deletionAdapterOfAddressTag = new EntityDeletionOrUpdateAdapter<AddressTag>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the tag passed in play no part.
        return "DELETE FROM `wallet_tag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressTag value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public LiveData<AddressTag> getTag(final String coinId, final String address) {
    final String _sql = "SELECT * FROM wallet_tag WHERE coinid = ? AND address = ? LIMIT 1";
    // Two parameters, bound in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null coinId binds NULL, and coinid = NULL is never true in SQL, so the query then finds no
    // row.
    if (coinId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coinId);
    }
    _argIndex = 2;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // The false argument runs the query outside a transaction. The callable runs again after each
    // change to wallet_tag for as long as the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wallet_tag"}, false, new Callable<AddressTag>() {
      @Override
      public AddressTag call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoinId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinid");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final AddressTag _result;
          // LIMIT 1 gives at most one row; with none, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new AddressTag();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.coinId = _cursor.getString(_cursorIndexOfCoinId);
            _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
            _result.address = _cursor.getString(_cursorIndexOfAddress);
            _result.name = _cursor.getString(_cursorIndexOfName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the query stays acquired because later reruns
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when the callable itself is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AddressTag>> getTags(final String coinId) {
    final String _sql = "SELECT * FROM wallet_tag WHERE coinid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (coinId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coinId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"wallet_tag"}, false, new Callable<List<AddressTag>>() {
      @Override
      public List<AddressTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoinId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinid");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          // Sized from the row count; an unknown coin gives an empty list, never null.
          final List<AddressTag> _result = new ArrayList<AddressTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressTag _item = new AddressTag();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.coinId = _cursor.getString(_cursorIndexOfCoinId);
            _item.symbol = _cursor.getString(_cursorIndexOfSymbol);
            _item.address = _cursor.getString(_cursorIndexOfAddress);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final AddressTag tag) {
    // This write blocks the thread, so calling it inside a suspending transaction throws here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfAddressTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AddressTag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this tag; the row count it returns is not passed on.
      __updateAdapterOfAddressTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AddressTag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only; a tag whose id has no row deletes nothing.
      __deletionAdapterOfAddressTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
