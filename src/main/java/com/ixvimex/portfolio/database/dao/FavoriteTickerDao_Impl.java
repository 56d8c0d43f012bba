/*
 * Backs the favourite-pair operations on favorite_market_ticker with SQLite statements on one
 * RoomDatabase. The constructor builds two insertion adapters that bind the same columns but
 * differ in conflict handling. It also builds an update adapter keyed by id and two reusable
 * statements, one to delete a pair and one to move a market name. Each write runs in its own
 * transaction and rolls back if it throws. Both reads return rows sorted by manual_idx and map
 * every column by name into a new ticker object.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteTickerDao_Impl implements FavoriteTickerDao {
  private final RoomDatabase __db;

  // Used by save. A ticker that clashes with a stored one on a unique key replaces the stored row,
  // so the new manual_idx wins.
  private final EntityInsertionAdapter<MarketCoinFavoriteTicker> __insertionAdapterOfMarketCoinFavoriteTicker;

  // Used by insert. A clashing ticker is skipped, and the stored row keeps its manual_idx.
  private final EntityInsertionAdapter<MarketCoinFavoriteTicker> __insertionAdapterOfMarketCoinFavoriteTicker_1;

  // Used by updateAll. It matches each ticker to its row by id.
  private final EntityDeletionOrUpdateAdapter<MarketCoinFavoriteTicker> __updateAdapterOfMarketCoinFavoriteTicker;

  // Built once in the constructor. acquire and release around each call let the compiled DELETE be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIxvarioMarket;

  public FavoriteTickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketCoinFavoriteTicker = new EntityInsertionAdapter<MarketCoinFavoriteTicker>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so a ticker without a stored id is not written with key
        // 0. manual_idx is bound as given, so the caller sets the sort position that both reads
        // use.
        return "INSERT OR REPLACE INTO `favorite_market_ticker` (`id`,`manual_idx`,`market`,`base`,`quote`,`full_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketCoinFavoriteTicker value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.manual_idx);
        if (value.market == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.market);
        }
        if (value.base == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.quote);
        }
        if (value.full_name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.full_name);
        }
      }
    };
    this.__insertionAdapterOfMarketCoinFavoriteTicker_1 = new EntityInsertionAdapter<MarketCoinFavoriteTicker>(__db) {
      @Override
      public String createQuery() {
        // This adapter binds the same columns as the replace adapter, and only the OR IGNORE
        // clause differs. A clash leaves the table unchanged and raises no error.
        return "INSERT OR IGNORE INTO `favorite_market_ticker` (`id`,`manual_idx`,`market`,`base`,`quote`,`full_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketCoinFavoriteTicker value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.manual_idx);
        if (value.market == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.market);
        }
        if (value.base == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.quote);
        }
        if (value.full_name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.full_name);
        }
      }
    };
    this.__updateAdapterOfMarketCoinFavoriteTicker = new EntityDeletionOrUpdateAdapter<MarketCoinFavoriteTicker>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a unique clash throw. Inside the transaction of updateAll, that rolls
        // back every ticker in the list.
        return "UPDATE OR ABORT `favorite_market_ticker` SET `id` = ?,`manual_idx` = ?,`market` = ?,`base` = ?,`quote` = ?,`full_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketCoinFavoriteTicker value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.manual_idx);
        if (value.market == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.market);
        }
        if (value.base == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.quote);
        }
        if (value.full_name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.full_name);
        }
        // The id is bound both as the new value and as the key, so the row keeps its id. A ticker
        // whose id matches no row changes nothing.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_market_ticker WHERE market = ? AND base = ? AND quote = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIxvarioMarket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the rename go ahead when an ixvario.v2 row already holds the same unique
        // key. That clashing row is deleted, and the moved row stays with its own id and
        // manual_idx.
        final String _query = "UPDATE OR REPLACE favorite_market_ticker SET market = 'ixvario.v2' WHERE market = 'ixvario'";
        return _query;
      }
    };
  }

  @Override
  public List<MarketCoinFavoriteTicker> queryAll() {
    final String _sql = "SELECT * FROM favorite_market_ticker ORDER BY manual_idx";
    // The query takes no arguments, so the pooled query is acquired with zero bindings. Rows with
    // equal manual_idx come back in no guaranteed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because of SELECT *, columns are looked up by name. Each one must exist or the lookup
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_idx");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      // The list is sized to the row count. An empty table gives an empty list.
      final List<MarketCoinFavoriteTicker> _result = new ArrayList<MarketCoinFavoriteTicker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketCoinFavoriteTicker _item;
        _item = new MarketCoinFavoriteTicker();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.manual_idx = _cursor.getInt(_cursorIndexOfManualIdx);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _item.full_name = _cursor.getString(_cursorIndexOfFullName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MarketCoinFavoriteTicker> queryByMarket(final String market) {
    // Same mapping as queryAll, limited to one market. A null market matches no row and yields an
    // empty list.
    final String _sql = "SELECT * FROM favorite_market_ticker WHERE market = ? ORDER BY manual_idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (market == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, market);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_idx");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final List<MarketCoinFavoriteTicker> _result = new ArrayList<MarketCoinFavoriteTicker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketCoinFavoriteTicker _item;
        _item = new MarketCoinFavoriteTicker();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.manual_idx = _cursor.getInt(_cursorIndexOfManualIdx);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _item.full_name = _cursor.getString(_cursorIndexOfFullName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void save(final MarketCoinFavoriteTicker ticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketCoinFavoriteTicker.insert(ticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MarketCoinFavoriteTicker ticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the OR IGNORE adapter, so insert for a ticker that clashes on a unique key leaves the
      // stored manual_idx as it was.
      __insertionAdapterOfMarketCoinFavoriteTicker_1.insert(ticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<MarketCoinFavoriteTicker> tickers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per ticker. All of them commit together, or none do if
      // one throws.
      __updateAdapterOfMarketCoinFavoriteTicker.handleMultiple(tickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String market, final String base, final String quote) {
    __db.assertNotSuspendingTransaction();
    // The three arguments bind in the order market, base, quote. A null in any one matches
    // nothing, since = NULL is never true.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (market == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, market);
    }
    _argIndex = 2;
    if (base == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, base);
    }
    _argIndex = 3;
    if (quote == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, quote);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateIxvarioMarket() {
    __db.assertNotSuspendingTransaction();
    // The statement has no placeholders, so nothing is bound before it executes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIxvarioMarket.acquire();
    int _argIndex = 1;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, whether or not the update succeeded,
      // so the next call can acquire it.
      __db.endTransaction();
      __preparedStmtOfUpdateIxvarioMarket.release(_stmt);
    }
  }
}
