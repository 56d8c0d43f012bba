/*
 * Backs the exchange-rate operations with SQLite statements on one RoomDatabase. Writes go through
 * an insertion adapter built once in the constructor and run inside a transaction, so a batch of
 * rates is stored whole or not at all. Each read takes a pooled query, binds its argument, walks
 * the cursor, and then closes the cursor and returns the query to the pool in a finally block,
 * even when mapping throws.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvimex.portfolio.database.room.ExchangeRate;
import com.ixvimex.portfolio.react.RNExchangeRateModule;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExchangeRateDao_Impl implements ExchangeRateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExchangeRate> __insertionAdapterOfExchangeRate;

  public ExchangeRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExchangeRate = new EntityInsertionAdapter<ExchangeRate>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet stored is not written with key
        // 0. A row that clashes with a stored row on a unique key replaces that row.
        return "INSERT OR REPLACE INTO `exchange_rate` (`id`,`base`,`quote`,`change_percent`,`price`,`volume`,`high`,`low`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExchangeRate value) {
        stmt.bindLong(1, value.id);
        // The text fields are bound as SQL NULL when null. The numeric fields are bound without a
        // null check.
        if (value.base == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.base);
        }
        if (value.quote == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.quote);
        }
        stmt.bindDouble(4, value.change_percent);
        stmt.bindDouble(5, value.price);
        stmt.bindDouble(6, value.volume);
        stmt.bindDouble(7, value.high);
        stmt.bindDouble(8, value.low);
        stmt.bindLong(9, value.timestamp);
      }
    };
  }

  @Override
  public void insertAll(final List<ExchangeRate> rates) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if every row goes in. An exception skips setTransactionSuccessful,
    // and endTransaction then rolls the whole list back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExchangeRate.insert(rates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Double getRate(final String currency) {
    final String _sql = "SELECT price FROM exchange_rate WHERE base = 'USD' AND quote = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null currency is bound as NULL. Because quote = NULL is never true in SQL, the method then
    // returns null.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      // Only the first row is read. Null comes back both when no USD row exists for the currency
      // and when its price is NULL, so callers can't tell the two cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The released query goes back to a shared pool and may be handed to another call, so
      // nothing here uses it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RNExchangeRateModule.ExchangeRate> getSupportedRates() {
    final String _sql = "SELECT quote AS currency, price AS rate FROM exchange_rate WHERE base = 'USD' ORDER BY quote";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      // The list is sized to the row count. An empty table gives an empty list, not null.
      final List<RNExchangeRateModule.ExchangeRate> _result = new ArrayList<RNExchangeRateModule.ExchangeRate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RNExchangeRateModule.ExchangeRate _item = new RNExchangeRateModule.ExchangeRate();
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.rate = _cursor.getDouble(_cursorIndexOfRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
