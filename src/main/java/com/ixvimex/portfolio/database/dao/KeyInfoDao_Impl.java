/*
 * Implements KeyInfoDao on a RoomDatabase by running each query through a pooled RoomSQLiteQuery
 * and copying every cursor row into a new object. The two LiveData methods hand a Callable to the
 * database's invalidation tracker, which reruns it whenever favorite_market_ticker changes. Their
 * bound statement therefore has to live as long as that Callable, and it is released only in the
 * Callable's finalize. getWatchPairs instead runs once on the caller's thread and releases its
 * statement in finally.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixvimex.portfolio.database.ticker.FavoriteEntry;
import com.ixvimex.portfolio.infoc.WatchlistStats;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyInfoDao_Impl implements KeyInfoDao {
  private final RoomDatabase __db;

  public KeyInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<FavoriteEntry>> loadByBase(final String base) {
    final String _sql = "SELECT id, market, base, quote, full_name AS fullName, manual_idx AS sortIndex FROM favorite_market_ticker WHERE base = ?";
    // Acquires a pooled statement with one argument slot. It is bound here once, and every rerun
    // of the query below reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null base binds SQL NULL, and base = NULL is never true, so the list is then empty rather
    // than holding rows that have no base.
    if (base == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, base);
    }
    // The array names the tables whose changes trigger a rerun, and false means the recompute is
    // not wrapped in a transaction. The query first runs when the LiveData gets an active
    // observer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite_market_ticker"}, false, new Callable<List<FavoriteEntry>>() {
      @Override
      public List<FavoriteEntry> call() throws Exception {
        // Runs on each invalidation. The cursor is closed in finally but the statement is not,
        // because the next rerun needs the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by the aliases used in the SQL (fullName, sortIndex). Renaming
          // an alias in the query alone makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<FavoriteEntry> _result = new ArrayList<FavoriteEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteEntry _item;
            _item = new FavoriteEntry();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.market = _cursor.getString(_cursorIndexOfMarket);
            _item.base = _cursor.getString(_cursorIndexOfBase);
            _item.quote = _cursor.getString(_cursorIndexOfQuote);
            _item.fullName = _cursor.getString(_cursorIndexOfFullName);
            _item.sortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the Callable, and with it the LiveData holding
      // it, is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WatchlistStats.WatchPair> getWatchPairs() {
    final String _sql = "SELECT base, quote, full_name, market FROM favorite_market_ticker ORDER BY manual_idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called inside a suspending transaction, where this blocking read on the
    // current thread is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      // This query has no alias, so the raw full_name column is read into the field of the same
      // name.
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final List<WatchlistStats.WatchPair> _result = new ArrayList<WatchlistStats.WatchPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchlistStats.WatchPair _item;
        _item = new WatchlistStats.WatchPair();
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _item.full_name = _cursor.getString(_cursorIndexOfFullName);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the statement are released in finally, so a mapping exception still
      // frees them.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WatchlistStats.WatchPair>> getWatchPairsLiveData() {
    final String _sql = "SELECT base, quote, full_name, market FROM favorite_market_ticker ORDER BY manual_idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same pattern as loadByBase, but with nothing to bind; the rows follow manual_idx in
    // ascending order.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite_market_ticker"}, false, new Callable<List<WatchlistStats.WatchPair>>() {
      @Override
      public List<WatchlistStats.WatchPair> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
          final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
          final List<WatchlistStats.WatchPair> _result = new ArrayList<WatchlistStats.WatchPair>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WatchlistStats.WatchPair _item;
            _item = new WatchlistStats.WatchPair();
            _item.base = _cursor.getString(_cursorIndexOfBase);
            _item.quote = _cursor.getString(_cursorIndexOfQuote);
            _item.full_name = _cursor.getString(_cursorIndexOfFullName);
            _item.market = _cursor.getString(_cursorIndexOfMarket);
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
}
