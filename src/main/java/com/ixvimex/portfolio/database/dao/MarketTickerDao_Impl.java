/*
 * Implements MarketTickerDao on a RoomDatabase. Writes go through one insertion adapter built in
 * the constructor and run inside a single transaction, so a batch of tickers is stored all or
 * nothing. Both reads bind the coin, run once on the caller's thread, and map each row's market,
 * base and quote into a new TradingPair. Each read releases its pooled statement in finally.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.database.ticker.MarketCoinTicker;
import com.ixvimex.portfolio.database.ticker.TradingPair;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketTickerDao_Impl implements MarketTickerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarketCoinTicker> __insertionAdapterOfMarketCoinTicker;

  public MarketTickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketCoinTicker = new EntityInsertionAdapter<MarketCoinTicker>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. A non-zero id
        // such as 12 is kept, and with OR REPLACE it overwrites row 12 or any row that clashes
        // with it on a unique column.
        return "INSERT OR REPLACE INTO `market_ticker` (`id`,`market`,`base`,`quote`,`latest`,`prev24h`,`high`,`low`,`volume`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketCoinTicker value) {
        // Binds in the column order of the SQL above: placeholder 1 is id and 10 is timestamp.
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
        // Prices, volume and timestamp are bound with no null check. Only the three strings may be
        // stored as NULL.
        stmt.bindDouble(5, value.latest);
        stmt.bindDouble(6, value.prev24h);
        stmt.bindDouble(7, value.high);
        stmt.bindDouble(8, value.low);
        stmt.bindDouble(9, value.volume);
        stmt.bindLong(10, value.timestamp);
      }
    };
  }

  @Override
  public void insertAll(final List<MarketCoinTicker> tickers) {
    // First checks that the call is not inside a suspending transaction, then wraps the whole list
    // in one transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each ticker in list order with one compiled statement. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
      __insertionAdapterOfMarketCoinTicker.insert(tickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TradingPair> getTradingPairs(final String coin) {
    final String _sql = "SELECT market, base, quote FROM market_ticker WHERE base = ? ORDER BY market, quote";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null coin binds NULL, which base = NULL never matches, so the result is then empty.
    int _argIndex = 1;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      // Presized to the row count; no match gives an empty list.
      final List<TradingPair> _result = new ArrayList<TradingPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TradingPair _item;
        _item = new TradingPair();
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TradingPair> getTransferPairs(final String coin) {
    final String _sql = "SELECT market, base, quote FROM market_ticker WHERE base = ? OR quote = ? ORDER BY market, base, quote";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The coin fills both placeholders, base at 1 and quote at 2. A row with base X and quote Y is
    // returned once for coin X and once for coin Y, never twice for the same coin, because OR
    // matches each row at most once.
    int _argIndex = 1;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    _argIndex = 2;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final List<TradingPair> _result = new ArrayList<TradingPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TradingPair _item;
        _item = new TradingPair();
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
