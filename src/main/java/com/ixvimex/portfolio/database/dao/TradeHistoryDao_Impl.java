/*
 * Runs the three TradeHistoryDao queries against the RoomDatabase given to the constructor, and
 * every method follows the same order: take a pooled statement, bind the arguments, run the query,
 * map the columns onto result objects by name, and then close the cursor and release the
 * statement. The two deduct lookups return the first matching row as a DeductRecord, or null when
 * no row matches. getRecordsByCoin returns every matching row, or an empty list when none match.
 */
package com.ixvimex.portfolio.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixvimex.portfolio.database.room.DeductRecord;
import com.ixvimex.portfolio.database.room.PortfolioRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TradeHistoryDao_Impl implements TradeHistoryDao {
  private final RoomDatabase __db;

  public TradeHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DeductRecord findDeductRecord(final String coin, final String tradeIdPattern, final int actionway) {
    final String _sql = "SELECT key_info.market, key_info.apikey AS apiKey FROM deposit_withdraw_history INNER JOIN key_info ON key_info.id = deposit_withdraw_history.keyId WHERE deposit_withdraw_history.currency = ? AND deposit_withdraw_history.tradeId LIKE ? AND deposit_withdraw_history.actionway = ? LIMIT 1";
    // The slot count must equal the number of ? placeholders, which is three here. The statement
    // comes from a shared pool, so it is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null coin is bound as SQL NULL. Because currency = NULL is never true, that call finds no
    // row and returns null.
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    // Bind indexes start at 1 and follow the order of the ? marks in _sql.
    _argIndex = 2;
    if (tradeIdPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradeIdPattern);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, actionway);
    // Room's check that a blocking query is not run while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    // Runs with no cancellation signal, and false means the cursor is read directly rather than
    // copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if a column is missing, so the SQL alias apiKey must keep matching
      // this name.
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final DeductRecord _result;
      // LIMIT 1 leaves at most one row. When the cursor is empty, the method returns null and no
      // object is created, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new DeductRecord();
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.apiKey = _cursor.getString(_cursorIndexOfApiKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeductRecord findTransferDeductRecord(final String tradeId, final int actionway) {
    // Matches tradeId exactly, whereas findDeductRecord uses a LIKE pattern and also filters on
    // currency.
    final String _sql = "SELECT key_info.market, key_info.apikey AS apiKey FROM deposit_withdraw_history INNER JOIN key_info ON key_info.id = deposit_withdraw_history.keyId WHERE deposit_withdraw_history.tradeId = ? AND deposit_withdraw_history.actionway = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tradeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradeId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, actionway);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final DeductRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new DeductRecord();
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.apiKey = _cursor.getString(_cursorIndexOfApiKey);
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
  public List<PortfolioRecord> getRecordsByCoin(final String coin) {
    // The subquery takes each key's newest timestamp across all its currencies. For example, key 5
    // has snapshots at 100 (BTC, ETH) and at 200 (ETH only). A call with "BTC" then returns
    // nothing for key 5, because its older BTC row is skipped.
    final String _sql = "SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, balances.price, balances.amount * balances.price AS value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.currency = ? AND balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      // The currency column fills the private coin field through setCoin.
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // getCount only sizes the list; rows are read afterwards by moveToNext, starting before the
      // first row.
      final List<PortfolioRecord> _result = new ArrayList<PortfolioRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortfolioRecord _item;
        _item = new PortfolioRecord();
        _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        final String _tmpCoin;
        _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
        _item.setCoin(_tmpCoin);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.price = _cursor.getDouble(_cursorIndexOfPrice);
        // value is read from the product amount * price computed in SQL, not recomputed in Java.
        _item.value = _cursor.getDouble(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
