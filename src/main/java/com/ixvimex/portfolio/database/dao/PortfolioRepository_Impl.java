/*
 * Implements PortfolioRepository on a RoomDatabase. The constructor builds two insertion adapters,
 * one update adapter and two shared statements once. Each write runs in its own transaction, while
 * reads run on the caller's thread and copy cursor rows into new objects. getKeyInfosLiveData
 * hands its query to the invalidation tracker, which reruns it when either joined table changes.
 * deleteKeys is the only write whose SQL is built per call, because its IN list needs one
 * placeholder per key id.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.database.room.KeyRecord;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortfolioRepository_Impl implements PortfolioRepository {
  // Every adapter and shared statement below is tied to this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PortfolioRecord2> __insertionAdapterOfPortfolioRecord2;

  private final EntityDeletionOrUpdateAdapter<PortfolioRecord2> __updateAdapterOfPortfolioRecord2;

  private final EntityInsertionAdapter<KeyRecord> __insertionAdapterOfKeyRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeletePortfolio;

  private final SharedSQLiteStatement __preparedStmtOfUpdateKey;

  public PortfolioRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortfolioRecord2 = new EntityInsertionAdapter<PortfolioRecord2>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a new portfolio with id 0 get its id from SQLite. A non-zero id such
        // as 3 replaces portfolio 3 if it exists.
        return "INSERT OR REPLACE INTO `multi_portfolio_info` (`id`,`tag`,`profitType`,`adjustTotal`,`adjustCurrency`,`costTotal`,`costCurrency`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortfolioRecord2 value) {
        // Fields bind to renamed columns: name to tag, type to profitType, costBasis to
        // adjustTotal, baseCurrency to adjustCurrency, amount to costTotal, and quoteCurrency to
        // costCurrency.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.type);
        stmt.bindDouble(4, value.costBasis);
        if (value.baseCurrency == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.baseCurrency);
        }
        stmt.bindDouble(6, value.amount);
        if (value.quoteCurrency == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.quoteCurrency);
        }
      }
    };
    this.__updateAdapterOfPortfolioRecord2 = new EntityDeletionOrUpdateAdapter<PortfolioRecord2>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint clash. Setting id to itself keeps the key
        // unchanged, and a record whose id matches no row updates nothing.
        return "UPDATE OR ABORT `multi_portfolio_info` SET `id` = ?,`tag` = ?,`profitType` = ?,`adjustTotal` = ?,`adjustCurrency` = ?,`costTotal` = ?,`costCurrency` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortfolioRecord2 value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.type);
        stmt.bindDouble(4, value.costBasis);
        if (value.baseCurrency == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.baseCurrency);
        }
        stmt.bindDouble(6, value.amount);
        if (value.quoteCurrency == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.quoteCurrency);
        }
        // The eighth placeholder is the WHERE id, bound from the same field as the first.
        stmt.bindLong(8, value.id);
      }
    };
    this.__insertionAdapterOfKeyRecord = new EntityInsertionAdapter<KeyRecord>(__db) {
      @Override
      public String createQuery() {
        // A link with id 0 gets a new id. OR REPLACE also drops any existing row that clashes with
        // it on id or on a unique column.
        return "INSERT OR REPLACE INTO `portfolio_key_map` (`id`,`portfolioId`,`keyId`,`profitSwitch`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyRecord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.portfolioId);
        stmt.bindLong(3, value.keyId);
        // The status field is stored as profitSwitch.
        stmt.bindLong(4, value.status);
      }
    };
    // Reused by deletePortfolio, with acquire and release paired around each call.
    this.__preparedStmtOfDeletePortfolio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM multi_portfolio_info WHERE id = ?";
        return _query;
      }
    };
    // The placeholders are status, keyId, portfolioId in that order, and updateKey binds them in
    // the same order.
    this.__preparedStmtOfUpdateKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE portfolio_key_map SET profitSwitch = ? WHERE keyId = ? AND portfolioId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<MultiPortfolioKeyInfo> getKeyInfos() {
    // Every column is looked up by its alias, so the aliases in this SQL and the names below must
    // stay in step. A portfolio appears once per linked key, so a caller grouping by portfolio
    // sees it repeated.
    final String _sql = "SELECT multi_portfolio_info.id AS portfolioId, tag AS name, profitType AS type, adjustTotal AS costBasis, adjustCurrency AS baseCurrency, costTotal AS amount, costCurrency AS quoteCurrency, IFNULL(keyId, 0) AS keyId, IFNULL(profitSwitch, 0) AS flags FROM multi_portfolio_info LEFT JOIN portfolio_key_map ON portfolio_key_map.portfolioId = multi_portfolio_info.id ORDER BY multi_portfolio_info.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCostBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "costBasis");
      final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "baseCurrency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfQuoteCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCurrency");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      // Sized to the row count, which with the join can exceed the number of portfolios.
      final List<MultiPortfolioKeyInfo> _result = new ArrayList<MultiPortfolioKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MultiPortfolioKeyInfo _item;
        _item = new MultiPortfolioKeyInfo();
        _item.portfolioId = _cursor.getInt(_cursorIndexOfPortfolioId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.costBasis = _cursor.getDouble(_cursorIndexOfCostBasis);
        _item.baseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.quoteCurrency = _cursor.getString(_cursorIndexOfQuoteCurrency);
        // IFNULL in the SQL means keyId and flags are never NULL here, so unlinked portfolios read
        // as real zeros.
        _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
        _item.flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MultiPortfolioKeyInfo>> getKeyInfosLiveData() {
    final String _sql = "SELECT multi_portfolio_info.id AS portfolioId, tag AS name, profitType AS type, adjustTotal AS costBasis, adjustCurrency AS baseCurrency, costTotal AS amount, costCurrency AS quoteCurrency, IFNULL(keyId, 0) AS keyId, IFNULL(profitSwitch, 0) AS flags FROM multi_portfolio_info LEFT JOIN portfolio_key_map ON portfolio_key_map.portfolioId = multi_portfolio_info.id ORDER BY multi_portfolio_info.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both joined tables, so adding a key link reruns the query just as editing a
    // portfolio does.
    return __db.getInvalidationTracker().createLiveData(new String[]{"multi_portfolio_info","portfolio_key_map"}, false, new Callable<List<MultiPortfolioKeyInfo>>() {
      @Override
      public List<MultiPortfolioKeyInfo> call() throws Exception {
        // Each rerun reuses the statement acquired above; only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCostBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "costBasis");
          final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "baseCurrency");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfQuoteCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCurrency");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final List<MultiPortfolioKeyInfo> _result = new ArrayList<MultiPortfolioKeyInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MultiPortfolioKeyInfo _item;
            _item = new MultiPortfolioKeyInfo();
            _item.portfolioId = _cursor.getInt(_cursorIndexOfPortfolioId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.costBasis = _cursor.getDouble(_cursorIndexOfCostBasis);
            _item.baseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
            _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
            _item.quoteCurrency = _cursor.getString(_cursorIndexOfQuoteCurrency);
            _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            _item.flags = _cursor.getInt(_cursorIndexOfFlags);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only once the Callable is collected, because reruns
        // need it until then.
        _statement.release();
      }
    });
  }

  @Override
  public int getPortfolioCount() {
    final String _sql = "SELECT COUNT(*) FROM multi_portfolio_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 branch is only a fallback. With no
      // portfolios, the count itself is 0.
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
  public PortfolioRecord2 getPortfolio(final int id) {
    final String _sql = "SELECT * FROM multi_portfolio_info WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, so there is no null case.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Columns are read under their table names (tag, profitType and so on) because SELECT * has
      // no aliases.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "profitType");
      final int _cursorIndexOfCostBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustTotal");
      final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustCurrency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "costTotal");
      final int _cursorIndexOfQuoteCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "costCurrency");
      final PortfolioRecord2 _result;
      // Only the first row is read; with no match, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new PortfolioRecord2();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.costBasis = _cursor.getDouble(_cursorIndexOfCostBasis);
        _result.baseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
        _result.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _result.quoteCurrency = _cursor.getString(_cursorIndexOfQuoteCurrency);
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
  public List<PortfolioRecord2> getAllPortfolios() {
    final String _sql = "SELECT * FROM multi_portfolio_info ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "profitType");
      final int _cursorIndexOfCostBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustTotal");
      final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustCurrency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "costTotal");
      final int _cursorIndexOfQuoteCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "costCurrency");
      // Rows are ordered by id ascending, and an empty table gives an empty list.
      final List<PortfolioRecord2> _result = new ArrayList<PortfolioRecord2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortfolioRecord2 _item;
        _item = new PortfolioRecord2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.costBasis = _cursor.getDouble(_cursorIndexOfCostBasis);
        _item.baseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.quoteCurrency = _cursor.getString(_cursorIndexOfQuoteCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getDefaultPortfolioId() {
    // MIN over no rows is NULL, which IFNULL turns into 0. With ids 3 and 7 the result is 3.
    final String _sql = "SELECT IFNULL(MIN(id), 0) FROM multi_portfolio_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always gives one row, so the else branch is only a fallback.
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
  public void insertPortfolio(final PortfolioRecord2 portfolio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts inside a transaction, so a failure rolls back and leaves the table as it was.
      __insertionAdapterOfPortfolioRecord2.insert(portfolio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePortfolio(final PortfolioRecord2 portfolio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE OR ABORT bound from this record, and an abort rolls the transaction
      // back.
      __updateAdapterOfPortfolioRecord2.handle(portfolio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePortfolio(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired after the thread check and released after the transaction,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePortfolio.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, and the returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePortfolio.release(_stmt);
    }
  }

  @Override
  public void insertKey(final KeyRecord key) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one link, replacing any row that clashes with it.
      __insertionAdapterOfKeyRecord.insert(key);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertKeys(final List<KeyRecord> keys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All links go in one transaction: if any insert throws, none of the list is kept.
      __insertionAdapterOfKeyRecord.insert(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKeys(final List<Integer> keyIds, final int portfolioId) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list needs one placeholder per key id. For keyIds
    // [4, 9] and portfolio 2, it reads portfolioId = ? AND keyId IN (?,?) and is bound as 2, 4, 9.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM portfolio_key_map WHERE portfolioId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND keyId IN (");
    // keyIds must be non-null, since its size is read to build the SQL.
    final int _inputSize = keyIds.size();
    // An empty list gives IN (), which SQLite accepts and which matches nothing, so no row is
    // deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than taken from a shared statement, since the SQL text
    // varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The portfolio id takes placeholder 1, so key ids start at 2.
    _stmt.bindLong(_argIndex, portfolioId);
    _argIndex = 2;
    for (Integer _item : keyIds) {
      // A null entry binds NULL, which IN never matches, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKey(final int keyId, final int portfolioId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKey.acquire();
    int _argIndex = 1;
    // Binds in SQL order: status for profitSwitch first, then keyId and portfolioId for the WHERE.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, keyId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, portfolioId);
    __db.beginTransaction();
    try {
      // Changes the links matching both ids. No matching link means no row changes and no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKey.release(_stmt);
    }
  }
}
