/*
 * Implements ApiKeyDao against a RoomDatabase. The constructor builds insertion and update
 * adapters that bind ApiKeyInfo and CoinBalance fields, plus shared statements for the fixed
 * UPDATE and DELETE queries. Each write runs in its own transaction and returns its shared
 * statement in a finally block. Blocking reads acquire a pooled query, bind arguments in
 * placeholder order, map each row by column name, then close the cursor and release the query.
 * LiveData reads keep their query for the life of the callable and re-run it when their table
 * changes. Coin-balance and price reads share private helpers that build the query or map the
 * rows.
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

import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.CoinBalance;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.infoc.AssetStats;
import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import java.util.ArrayList;
import java.util.List;
import java.lang.StringBuilder;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiKeyDao_Impl implements ApiKeyDao {
  // The database that all adapters, shared statements and queries in this class run against.
  private final RoomDatabase __db;

  // Binds all sixteen key_info columns for insert; it is compiled once and reused.
  private final EntityInsertionAdapter<ApiKeyInfo> __insertionAdapterOfApiKeyInfo;

  // Overwrites a whole key_info row, chosen by id.
  private final EntityDeletionOrUpdateAdapter<ApiKeyInfo> __updateAdapterOfApiKeyInfo;

  // Each shared statement is compiled once and reused. acquire hands it out and release returns
  // it, so two callers never bind into it at the same time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudAlias;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudKeyId;

  // Inserts balance snapshot rows; insertBalances passes it a whole list inside one transaction.
  private final EntityInsertionAdapter<CoinBalance> __insertionAdapterOfCoinBalance;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudKeyIdById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBalances;

  public ApiKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiKeyInfo = new EntityInsertionAdapter<ApiKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id, which insert
        // then returns. The OR ABORT clause makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `key_info` (`id`,`market`,`apikey`,`secretKey`,`extra`,`valid`,`updateMillis`,`resultCode`,`isManual`,`timezone`,`flag`,`currencyCfg`,`alias`,`cloudKeyId`,`cloudSyncTimestamp`,`cloudAsset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiKeyInfo value) {
        // The bind order must match the column list in the statement. A null string is bound as
        // NULL so the later positions keep their place.
        stmt.bindLong(1, value.id);
        if (value.market == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.market);
        }
        if (value.apiKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.apiKey);
        }
        if (value.secretKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.secretKey);
        }
        if (value.extra == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.extra);
        }
        // Int and long fields are bound directly and have no null case.
        stmt.bindLong(6, value.valid);
        stmt.bindLong(7, value.updateMillis);
        stmt.bindLong(8, value.resultCode);
        stmt.bindLong(9, value.isManual);
        if (value.timezone == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.timezone);
        }
        stmt.bindLong(11, value.flag);
        if (value.currencyCfg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.currencyCfg);
        }
        if (value.alias == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.alias);
        }
        if (value.cloudKeyId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cloudKeyId);
        }
        // The syncTime field is stored in the cloudSyncTimestamp column.
        stmt.bindLong(15, value.syncTime);
        stmt.bindLong(16, value.cloudAsset);
      }
    };
    this.__updateAdapterOfApiKeyInfo = new EntityDeletionOrUpdateAdapter<ApiKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten with the object's current values, so the caller should pass
        // a fully loaded ApiKeyInfo.
        return "UPDATE OR ABORT `key_info` SET `id` = ?,`market` = ?,`apikey` = ?,`secretKey` = ?,`extra` = ?,`valid` = ?,`updateMillis` = ?,`resultCode` = ?,`isManual` = ?,`timezone` = ?,`flag` = ?,`currencyCfg` = ?,`alias` = ?,`cloudKeyId` = ?,`cloudSyncTimestamp` = ?,`cloudAsset` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiKeyInfo value) {
        stmt.bindLong(1, value.id);
        if (value.market == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.market);
        }
        if (value.apiKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.apiKey);
        }
        if (value.secretKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.secretKey);
        }
        if (value.extra == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.extra);
        }
        stmt.bindLong(6, value.valid);
        stmt.bindLong(7, value.updateMillis);
        stmt.bindLong(8, value.resultCode);
        stmt.bindLong(9, value.isManual);
        if (value.timezone == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.timezone);
        }
        stmt.bindLong(11, value.flag);
        if (value.currencyCfg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.currencyCfg);
        }
        if (value.alias == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.alias);
        }
        if (value.cloudKeyId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cloudKeyId);
        }
        stmt.bindLong(15, value.syncTime);
        stmt.bindLong(16, value.cloudAsset);
        // The 17th parameter is the WHERE id. The same id also goes into SET, so a row's id stays
        // the same.
        stmt.bindLong(17, value.id);
      }
    };
    this.__preparedStmtOfUpdateAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds alias first and apikey second, the order the method below follows.
        final String _query = "UPDATE key_info SET alias = ? WHERE apikey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCloudAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames every row that carries this cloud id.
        final String _query = "UPDATE key_info SET alias = ? WHERE cloudKeyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCloudKeyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds the cloud id, then the sync time, then the API key that picks the rows.
        final String _query = "UPDATE key_info SET cloudKeyId = ?, cloudSyncTimestamp = ? WHERE apikey = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCoinBalance = new EntityInsertionAdapter<CoinBalance>(__db) {
      @Override
      public String createQuery() {
        // For balance rows, too, an id of 0 becomes NULL, so each snapshot row gets a fresh row
        // id.
        return "INSERT OR ABORT INTO `balances` (`id`,`keyId`,`timestamp`,`currency`,`amount`,`price`,`market`,`scene`,`btcPrice`,`ethPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoinBalance value) {
        stmt.bindLong(1, value.id);
        // keyId links the row to key_info.id; the joins in the reads below depend on it.
        stmt.bindLong(2, value.keyId);
        stmt.bindLong(3, value.timestamp);
        if (value.currency == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.currency);
        }
        // amount and the three prices are bound as doubles. getRecords multiplies price by the
        // rate but uses btcPrice and ethPrice as they are.
        stmt.bindDouble(5, value.amount);
        stmt.bindDouble(6, value.price);
        if (value.market == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.market);
        }
        stmt.bindLong(8, value.scene);
        stmt.bindDouble(9, value.btcPrice);
        stmt.bindDouble(10, value.ethPrice);
      }
    };
    this.__preparedStmtOfUpdateCloudKeyIdById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // keyId arrives as text. SQLite applies the integer column's affinity to the bound value,
        // so '5' matches id 5.
        final String _query = "UPDATE key_info SET cloudKeyId = ?, cloudSyncTimestamp = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBalances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes all snapshots of one key, whatever their timestamp.
        final String _query = "DELETE FROM balances WHERE keyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes from key_info only.
        final String _query = "DELETE FROM key_info WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<ApiKeyInfo> getAll() {
    // Reads every key in no fixed order; getApiKeys and getAllApiKeys below repeat this exact
    // query and mapping.
    final String _sql = "SELECT * FROM key_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read blocks the thread, so calling it inside a suspending transaction throws.
    __db.assertNotSuspendingTransaction();
    // false runs the query without a wrapping transaction; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes come from column names, so a schema that lacks one of these columns throws instead
      // of being misread.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apikey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfUpdateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMillis");
      final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultCode");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCurrencyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCfg");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfCloudKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudKeyId");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSyncTimestamp");
      final int _cursorIndexOfCloudAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAsset");
      // An empty table gives an empty list.
      final List<ApiKeyInfo> _result = new ArrayList<ApiKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiKeyInfo _item;
        _item = new ApiKeyInfo();
        // Every column is copied into the object, secretKey included.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.valid = _cursor.getInt(_cursorIndexOfValid);
        _item.updateMillis = _cursor.getLong(_cursorIndexOfUpdateMillis);
        _item.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _item.isManual = _cursor.getInt(_cursorIndexOfIsManual);
        _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.currencyCfg = _cursor.getString(_cursorIndexOfCurrencyCfg);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.cloudKeyId = _cursor.getString(_cursorIndexOfCloudKeyId);
        // The cloudSyncTimestamp column fills the syncTime field.
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.cloudAsset = _cursor.getInt(_cursorIndexOfCloudAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApiKeyInfo> getApiKeys() {
    // The same query and mapping as getAll.
    final String _sql = "SELECT * FROM key_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apikey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfUpdateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMillis");
      final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultCode");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCurrencyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCfg");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfCloudKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudKeyId");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSyncTimestamp");
      final int _cursorIndexOfCloudAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAsset");
      final List<ApiKeyInfo> _result = new ArrayList<ApiKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiKeyInfo _item;
        _item = new ApiKeyInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.valid = _cursor.getInt(_cursorIndexOfValid);
        _item.updateMillis = _cursor.getLong(_cursorIndexOfUpdateMillis);
        _item.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _item.isManual = _cursor.getInt(_cursorIndexOfIsManual);
        _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.currencyCfg = _cursor.getString(_cursorIndexOfCurrencyCfg);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.cloudKeyId = _cursor.getString(_cursorIndexOfCloudKeyId);
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.cloudAsset = _cursor.getInt(_cursorIndexOfCloudAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApiKeyInfo> getAllApiKeys() {
    // The same query and mapping as getAll.
    final String _sql = "SELECT * FROM key_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apikey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfUpdateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMillis");
      final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultCode");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCurrencyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCfg");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfCloudKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudKeyId");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSyncTimestamp");
      final int _cursorIndexOfCloudAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAsset");
      final List<ApiKeyInfo> _result = new ArrayList<ApiKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiKeyInfo _item;
        _item = new ApiKeyInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.valid = _cursor.getInt(_cursorIndexOfValid);
        _item.updateMillis = _cursor.getLong(_cursorIndexOfUpdateMillis);
        _item.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _item.isManual = _cursor.getInt(_cursorIndexOfIsManual);
        _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.currencyCfg = _cursor.getString(_cursorIndexOfCurrencyCfg);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.cloudKeyId = _cursor.getString(_cursorIndexOfCloudKeyId);
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.cloudAsset = _cursor.getInt(_cursorIndexOfCloudAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApiKeyInfo> getAllApiKeysSorted() {
    // ASC order by market, then apikey; SQLite sorts NULL values first.
    final String _sql = "SELECT * FROM key_info ORDER BY market, apikey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apikey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfUpdateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMillis");
      final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultCode");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCurrencyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCfg");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfCloudKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudKeyId");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSyncTimestamp");
      final int _cursorIndexOfCloudAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAsset");
      final List<ApiKeyInfo> _result = new ArrayList<ApiKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiKeyInfo _item;
        _item = new ApiKeyInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.valid = _cursor.getInt(_cursorIndexOfValid);
        _item.updateMillis = _cursor.getLong(_cursorIndexOfUpdateMillis);
        _item.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _item.isManual = _cursor.getInt(_cursorIndexOfIsManual);
        _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.currencyCfg = _cursor.getString(_cursorIndexOfCurrencyCfg);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.cloudKeyId = _cursor.getString(_cursorIndexOfCloudKeyId);
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.cloudAsset = _cursor.getInt(_cursorIndexOfCloudAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ApiKeyInfo findByApiKey(final String apiKey) {
    // LIMIT 1 reads one row. If several keys share an API key, the query does not fix which one
    // comes back.
    final String _sql = "SELECT * FROM key_info WHERE apikey = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null apiKey binds NULL; apikey = NULL matches no row, so the method returns null.
    if (apiKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apikey");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfUpdateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMillis");
      final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultCode");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCurrencyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCfg");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfCloudKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudKeyId");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudSyncTimestamp");
      final int _cursorIndexOfCloudAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAsset");
      final ApiKeyInfo _result;
      // When no row matches, the result is null, not an empty ApiKeyInfo.
      if(_cursor.moveToFirst()) {
        _result = new ApiKeyInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _result.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
        _result.valid = _cursor.getInt(_cursorIndexOfValid);
        _result.updateMillis = _cursor.getLong(_cursorIndexOfUpdateMillis);
        _result.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _result.isManual = _cursor.getInt(_cursorIndexOfIsManual);
        _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
        _result.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.currencyCfg = _cursor.getString(_cursorIndexOfCurrencyCfg);
        _result.alias = _cursor.getString(_cursorIndexOfAlias);
        _result.cloudKeyId = _cursor.getString(_cursorIndexOfCloudKeyId);
        _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.cloudAsset = _cursor.getInt(_cursorIndexOfCloudAsset);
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
  public long insert(final ApiKeyInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or the given id when it was nonzero. An abort on conflict throws
      // before setTransactionSuccessful, so the insert rolls back.
      long _result = __insertionAdapterOfApiKeyInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBalances(final List<CoinBalance> balances) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any row leaves none of them
      // stored.
      __insertionAdapterOfCoinBalance.insert(balances);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCloudKeyIdById(final String cloudKeyId, final long syncTime, final String keyId) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is acquired before binding and released in the finally block
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudKeyIdById.acquire();
    int _argIndex = 1;
    if (cloudKeyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudKeyId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 3;
    if (keyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyId);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is dropped; an unknown id simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is back in its pool before another caller
      // can acquire it.
      __preparedStmtOfUpdateCloudKeyIdById.release(_stmt);
    }
  }

  @Override
  public int deleteBalances(final int keyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBalances.acquire();
    int _argIndex = 1;
    // The int keyId is bound as a long.
    _stmt.bindLong(_argIndex, keyId);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, 0 when the key had no snapshots.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBalances.release(_stmt);
    }
  }

  @Override
  public int deleteById(final String keyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (keyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyId);
    }
    __db.beginTransaction();
    try {
      // Returns 1 when a key with that id existed, else 0, because id is the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void update(final ApiKeyInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched by id. An object whose id has no row writes nothing and raises no
      // error.
      __updateAdapterOfApiKeyInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlias(final String apiKey, final String alias) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlias.acquire();
    int _argIndex = 1;
    // alias is parameter 1 and apiKey parameter 2, the reverse of the method's argument order, to
    // match the SQL.
    if (alias == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alias);
    }
    _argIndex = 2;
    if (apiKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiKey);
    }
    __db.beginTransaction();
    try {
      // Every row with this API key gets the alias; the row count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlias.release(_stmt);
    }
  }

  @Override
  public void updateCloudAlias(final String cloudKeyId, final String alias) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudAlias.acquire();
    int _argIndex = 1;
    // As in updateAlias, the alias is bound first and the key that picks the rows second.
    if (alias == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alias);
    }
    _argIndex = 2;
    if (cloudKeyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudKeyId);
    }
    __db.beginTransaction();
    try {
      // A null cloudKeyId binds NULL, which no row equals, so nothing changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudAlias.release(_stmt);
    }
  }

  @Override
  public void updateCloudKeyId(final String cloudKeyId, final long syncTime, final String apiKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudKeyId.acquire();
    int _argIndex = 1;
    if (cloudKeyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudKeyId);
    }
    _argIndex = 2;
    // The sync time sits between the cloud id and the API key, in SQL order.
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 3;
    if (apiKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiKey);
    }
    __db.beginTransaction();
    try {
      // Updates every row with this API key; the count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudKeyId.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM key_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 branch covers only a cursor with no rows.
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
  public int countFavorites() {
    // Counts favorite_market_ticker, the only use of that table in this DAO.
    final String _sql = "SELECT COUNT(*) FROM favorite_market_ticker";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countHoldings() {
    // Counts every snapshot row of every key, not distinct coins.
    final String _sql = "SELECT COUNT(*) FROM balances";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countBySymbol(final String symbol) {
    // Counts snapshot rows for one currency across all keys and times. A null symbol matches
    // nothing and gives 0.
    final String _sql = "SELECT COUNT(*) FROM balances WHERE currency = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public List<PortfolioRecord> getRecords(final int keyId, final long from, final long to, final double rate, final String unit) {
    // Each use of unit and rate in the SQL is its own ?, so seven parameters bind in order: unit,
    // rate, unit, rate, keyId, from, to.
    final String _sql = "SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, CASE ? WHEN 'BTC' THEN balances.btcPrice WHEN 'ETH' THEN balances.ethPrice ELSE balances.price * ? END AS price, balances.amount * CASE ? WHEN 'BTC' THEN balances.btcPrice WHEN 'ETH' THEN balances.ethPrice ELSE balances.price * ? END AS value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.keyId = ? AND balances.timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null unit matches neither WHEN branch, so the ELSE branch, price * rate, applies.
    if (unit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unit);
    }
    _argIndex = 2;
    // The rate only affects the ELSE branch; for BTC or ETH it is bound but has no effect.
    _statement.bindDouble(_argIndex, rate);
    _argIndex = 3;
    if (unit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unit);
    }
    _argIndex = 4;
    _statement.bindDouble(_argIndex, rate);
    _argIndex = 5;
    // Only this key's rows are read.
    _statement.bindLong(_argIndex, keyId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, from);
    _argIndex = 7;
    // BETWEEN includes both ends, so a row at exactly from or exactly to is returned.
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      // Looks up the SQL alias apiKey, not the apikey column name.
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      // The currency column reaches the record through setCoin, not through a direct field write.
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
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
        // value is computed in SQL as amount times the unit price; for EUR at rate 0.9 with price
        // 100 and amount 2, that is 180.
        _item.value = _cursor.getDouble(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortfolioRecord> getRecordsBetween(final long from, final long to) {
    // With no unit or rate, price is the stored one and value is amount * price, across all keys
    // in the time range.
    final String _sql = "SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, balances.price, balances.amount * balances.price AS value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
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
        _item.value = _cursor.getDouble(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getLastUpdateTime() {
    final String _sql = "SELECT MAX(timestamp) FROM balances";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs when balances changes, so observers see the newest snapshot time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"balances"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // MAX over an empty table returns one row holding NULL; that NULL becomes null, not 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, since each rerun reuses the same
        // query.
        _statement.release();
      }
    });
  }

  @Override
  public List<AssetStats.Balance> getAssetBalances(final long now) {
    // For each key, the correlated subquery finds the newest timestamp at or before now, and only
    // that snapshot's rows pass. With snapshots at 100 and 200 and now at 150, the rows at 100 are
    // returned. A key whose first snapshot is after now contributes nothing.
    final String _sql = "SELECT key_info.isManual = 1 AS manual, balances.currency AS base, key_info.market, balances.amount, balances.amount * balances.price AS cost, balances.timestamp FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId AND latest.timestamp <= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManual = CursorUtil.getColumnIndexOrThrow(_cursor, "manual");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<AssetStats.Balance> _result = new ArrayList<AssetStats.Balance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetStats.Balance _item;
        _item = new AssetStats.Balance();
        final int _tmp;
        // manual is the SQL result of isManual = 1, read as 1 or 0 and turned into a boolean.
        _tmp = _cursor.getInt(_cursorIndexOfManual);
        _item.manual = _tmp != 0;
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        // cost is amount * price from that snapshot, in the stored price.
        _item.cost = _cursor.getDouble(_cursorIndexOfCost);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BalanceStats.CoinBalance> getCoinBalances() {
    // With no time cap, each key's newest snapshot is used, even one dated after the present.
    final String _sql = "SELECT balances.keyId AS key_id, key_info.isManual AS manual, balances.currency AS base, key_info.market, balances.amount, balances.amount * balances.price AS total_value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // readCoinBalances runs this query and releases it.
    return readCoinBalances(_statement);
  }

  @Override
  public List<BalanceStats.CoinBalance> getCoinBalancesAt(final long time) {
    final String _sql = "SELECT balances.keyId AS key_id, key_info.isManual AS manual, balances.currency AS base, key_info.market, balances.amount, balances.amount * balances.price AS total_value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId AND latest.timestamp <= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The one parameter caps the subquery, so keys with no snapshot at or before this time are
    // left out.
    _statement.bindLong(1, time);
    return readCoinBalances(_statement);
  }

  // Used by both coin-balance reads. It takes over the query it is given and releases it after
  // reading, so callers must not reuse it.
  private List<BalanceStats.CoinBalance> readCoinBalances(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      final int _cursorIndexOfManual = CursorUtil.getColumnIndexOrThrow(_cursor, "manual");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_value");
      final List<BalanceStats.CoinBalance> _result = new ArrayList<BalanceStats.CoinBalance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BalanceStats.CoinBalance _item;
        _item = new BalanceStats.CoinBalance();
        _item.key_id = _cursor.getInt(_cursorIndexOfKeyId);
        // manual holds the raw isManual value here, unlike getAssetBalances, which turns it into a
        // boolean.
        _item.manual = _cursor.getInt(_cursorIndexOfManual);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        // total_value is amount * price, computed in SQL.
        _item.total_value = _cursor.getDouble(_cursorIndexOfTotalValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MultiPortfolioWrapper.PriceQuote> getPrices(final List<String> symbols, final String currency) {
    // Built on each call, because the number of placeholders depends on the length of the symbol
    // list.
    final RoomSQLiteQuery _statement = acquirePricesQuery(symbols, currency);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readPrices(_cursor);
    } finally {
      _cursor.close();
      // The query is released right after this one read.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MultiPortfolioWrapper.PriceQuote>> observePrices(final List<String> symbols, final String currency) {
    // Built once, so this LiveData always uses the symbols and currency given here; a different
    // list needs a new call.
    final RoomSQLiteQuery _statement = acquirePricesQuery(symbols, currency);
    // Re-runs on every change to history_price_new, reusing the same bound query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_price_new"}, false, new Callable<List<MultiPortfolioWrapper.PriceQuote>>() {
      @Override
      public List<MultiPortfolioWrapper.PriceQuote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readPrices(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is held until the callable is garbage-collected, because each rerun needs it.
        _statement.release();
      }
    });
  }

  // Builds the IN list with one ? per symbol, then binds the symbols at 1 to n and the currency at
  // n+1. For [BTC, ETH] with USD, the SQL reads base IN (?,?) AND quote = ? with USD at index 3.
  private static RoomSQLiteQuery acquirePricesQuery(final List<String> symbols, final String currency) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT base AS symbol, price, MAX(timestamp) AS timestamp FROM history_price_new WHERE base IN (");
    // symbols must not be null, since its size is read here.
    final int _inputSize = symbols.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND quote = ");
    _stringBuilder.append("?");
    // Grouping by base with MAX(timestamp) makes SQLite take price from each symbol's newest row,
    // giving one quote per symbol.
    _stringBuilder.append(" GROUP BY base");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : symbols) {
      // A null entry binds NULL, which no base equals.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Set from the list size rather than taken from the loop counter, so the currency always lands
    // right after the last symbol.
    _argIndex = 1 + _inputSize;
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    return _statement;
  }

  // The caller owns the cursor and closes it; this helper only walks the rows.
  private static List<MultiPortfolioWrapper.PriceQuote> readPrices(final Cursor _cursor) {
    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
    // Symbols without any price row in this currency produce no quote, so the list can be shorter
    // than the input.
    final List<MultiPortfolioWrapper.PriceQuote> _result = new ArrayList<MultiPortfolioWrapper.PriceQuote>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final MultiPortfolioWrapper.PriceQuote _item = new MultiPortfolioWrapper.PriceQuote();
      _item.symbol = _cursor.getString(_cursorIndexOfSymbol);
      _item.price = _cursor.getDouble(_cursorIndexOfPrice);
      _result.add(_item);
    }
    return _result;
  }
}
