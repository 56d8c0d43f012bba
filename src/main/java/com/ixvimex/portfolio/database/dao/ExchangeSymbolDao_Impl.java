/*
 * Backs the trading-pair and market-order operations with SQLite statements on one RoomDatabase.
 * The constructor builds two insertion adapters and two reusable delete statements once, and each
 * write then runs inside its own transaction, so an exception rolls it back. Reads take a pooled
 * query and bind each argument in placeholder order. They map cursor rows to objects by column
 * name, and a finally block closes the cursor and releases the query. deleteByMarket and insertAll
 * each commit separately, so calling one after the other is not atomic.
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

import com.ixvimex.portfolio.database.room.ExchangeSymbol;
import com.ixvimex.portfolio.database.room.ExchangeSymbolRow;
import com.ixvimex.portfolio.database.room.MarketOrderItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExchangeSymbolDao_Impl implements ExchangeSymbolDao {
  private final RoomDatabase __db;

  // Writes rows to trade_symbol. It is built once and reused for every insertAll call.
  private final EntityInsertionAdapter<ExchangeSymbol> __insertionAdapterOfExchangeSymbol;

  private final EntityInsertionAdapter<MarketOrderItem> __insertionAdapterOfMarketOrderItem;

  // A compiled DELETE reused across calls. acquire hands out the statement, and release must
  // follow so the next call can use it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMarket;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMarketOrder;

  public ExchangeSymbolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExchangeSymbol = new EntityInsertionAdapter<ExchangeSymbol>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so a pair built without a stored id is not written with
        // key 0. OR REPLACE drops a stored row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `trade_symbol` (`id`,`market`,`base`,`quote`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExchangeSymbol value) {
        stmt.bindLong(1, value.id);
        if (value.market == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.market);
        }
        if (value.base == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.quote);
        }
      }
    };
    this.__insertionAdapterOfMarketOrderItem = new EntityInsertionAdapter<MarketOrderItem>(__db) {
      @Override
      public String createQuery() {
        // Orders use the same id handling as pairs. Inserting an order that clashes with a stored
        // one on a unique key replaces the stored row.
        return "INSERT OR REPLACE INTO `trade_market_order` (`id`,`apiKey`,`base`,`quote`,`orderId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketOrderItem value) {
        stmt.bindLong(1, value.id);
        if (value.apiKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.apiKey);
        }
        if (value.base == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.quote);
        }
        if (value.orderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.orderId);
        }
      }
    };
    this.__preparedStmtOfDeleteByMarket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trade_symbol WHERE market = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMarketOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trade_market_order WHERE apiKey = ? AND orderId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByMarket(final String market) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts. The statement is released in the
    // finally block even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMarket.acquire();
    int _argIndex = 1;
    // A null market binds NULL, which matches no row, so nothing is deleted.
    if (market == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, market);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMarket.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<ExchangeSymbol> symbols) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failing row undoes the rows inserted
      // before it.
      __insertionAdapterOfExchangeSymbol.insert(symbols);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExchangeSymbolRow> queryByMarket(final String market) {
    // The correlated subquery counts, for each pair row, the favourites with the same market, base
    // and quote. For example, a pair saved once as a favourite gets 1, and one never saved gets 0.
    final String _sql = "SELECT market, base, quote, (SELECT COUNT(*) FROM favorite_market_ticker WHERE favorite_market_ticker.market = trade_symbol.market AND favorite_market_ticker.base = trade_symbol.base AND favorite_market_ticker.quote = trade_symbol.quote) AS favoriteFlag FROM trade_symbol WHERE market = ?";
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
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      // This lookup by name needs the favoriteFlag alias in the SQL. Renaming the alias there
      // makes this line throw.
      final int _cursorIndexOfFavoriteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteFlag");
      final List<ExchangeSymbolRow> _result = new ArrayList<ExchangeSymbolRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExchangeSymbolRow _item;
        _item = new ExchangeSymbolRow();
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        // The raw count is kept, so any value above 0 means at least one matching favourite.
        _item.favoriteFlag = _cursor.getInt(_cursorIndexOfFavoriteFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MarketOrderItem> queryMarketOrders(final String apiKey, final String base, final String quote) {
    // All three values must match, so an order is listed only for the same API key and pair. A
    // null argument matches nothing.
    final String _sql = "SELECT * FROM trade_market_order WHERE apiKey = ? AND base = ? AND quote = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (apiKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiKey);
    }
    _argIndex = 2;
    if (base == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, base);
    }
    _argIndex = 3;
    if (quote == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quote);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * is mapped by column name, so the table's column order does not matter. Each of
      // these five columns must exist, or getColumnIndexOrThrow throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final List<MarketOrderItem> _result = new ArrayList<MarketOrderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketOrderItem _item;
        _item = new MarketOrderItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertMarketOrder(final MarketOrderItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only this one insert is wrapped in the transaction, so several calls are not atomic
      // together.
      __insertionAdapterOfMarketOrderItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMarketOrder(final String apiKey, final String orderId) {
    __db.assertNotSuspendingTransaction();
    // The parameters are bound in placeholder order, apiKey as 1 and orderId as 2. A row is
    // deleted only when both values equal the stored ones, and a null in either matches nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMarketOrder.acquire();
    int _argIndex = 1;
    if (apiKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiKey);
    }
    _argIndex = 2;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement goes back for reuse, whether or not the delete
      // succeeded.
      __db.endTransaction();
      __preparedStmtOfDeleteMarketOrder.release(_stmt);
    }
  }
}
