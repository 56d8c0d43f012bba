/*
 * Holds one SQLiteOpenHelper for the wallet database and a DAO over its pending_order table.
 * init() builds the singleton on the application context, and getInstance() returns null until
 * init() has run. WalletDatabase creates the table at schema version 1. PendingOrderDao inserts,
 * deletes and reads rows through that helper, which opens the database file on the first
 * getWritableDatabase() or getReadableDatabase() call.
 */
package com.app.walletcore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvimex.walletcore.database.pending_order.PendingOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallet's own database, which keeps the pending orders. init(Context) is called once when
 * the application starts.
 */
public class DatabaseProvider {
    /**
     * Set only by init().
     */
    private static DatabaseProvider instance;
    private final Context context;
    /**
     * Each provider owns its own helper, so a provider built for a new application context opens a
     * separate helper on the same file name.
     */
    private final WalletDatabase database;

    private DatabaseProvider(Context context) {
        this.context = context;
        database = new WalletDatabase(context);
    }

    public static synchronized void init(Context context) {
        // Bound to the application that calls it (a test host makes a new one for each test).
        Context app = context.getApplicationContext();
        // Repeated init() calls with the same application reuse the existing provider and helper.
        if (instance == null || instance.context != app) {
            instance = new DatabaseProvider(app);
        }
    }

    public static DatabaseProvider getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public WalletDatabase getDatabase() {
        return database;
    }

    public static class WalletDatabase extends SQLiteOpenHelper {
        /**
         * The DAO is built inside the helper's own construction with this; it only stores the
         * reference and opens the database later.
         */
        private final PendingOrderDao pendingOrderDao = new PendingOrderDao(this);

        WalletDatabase(Context context) {
            // Uses file name "walletcore.db", the default cursor factory (null) and schema version
            // 1.
            super(context, "walletcore.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // hash is the primary key, so the table holds at most one row per transaction hash.
            // The DAO reads and writes these exact column names.
            db.execSQL("CREATE TABLE pending_order (hash TEXT PRIMARY KEY NOT NULL, coinid TEXT, symbol TEXT, "
                    + "from_address TEXT, to_address TEXT, amount INTEGER NOT NULL, nounce INTEGER NOT NULL, timestamp INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public PendingOrderDao pendingOrderDao() {
            return pendingOrderDao;
        }
    }

    public static class PendingOrderDao {
        private final SQLiteOpenHelper helper;

        PendingOrderDao(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public void insert(PendingOrder order) {
            ContentValues values = new ContentValues();
            values.put("hash", order.hash);
            values.put("coinid", order.coinid);
            values.put("symbol", order.symbol);
            values.put("from_address", order.from);
            values.put("to_address", order.to);
            values.put("amount", order.amount);
            values.put("nounce", order.nounce);
            values.put("timestamp", order.timestamp);
            // CONFLICT_REPLACE makes an insert with an existing hash replace that row instead of
            // failing.
            helper.getWritableDatabase().insertWithOnConflict("pending_order", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void deleteByHash(String hash) {
            deleteByHashes(Collections.singletonList(hash));
        }

        /**
         * Builds one placeholder per hash and binds the hashes in order; e.g. three hashes give
         * "hash IN (?,?,?)".
         */
        public void deleteByHashes(List<String> hashes) {
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < hashes.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            helper.getWritableDatabase().delete("pending_order", "hash IN (" + marks + ")", hashes.toArray(new String[0]));
        }

        /** The coin's pending orders, the highest nonce first. */
        public List<PendingOrder> getByCoinId(String coinId) {
            List<PendingOrder> orders = new ArrayList<>();
            // try-with-resources closes the cursor on every path. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing.
            try (Cursor c = helper.getReadableDatabase().query("pending_order", null, "coinid = ?", new String[]{coinId}, null, null, "nounce DESC")) {
                while (c.moveToNext()) {
                    PendingOrder order = new PendingOrder();
                    order.hash = c.getString(c.getColumnIndexOrThrow("hash"));
                    order.coinid = c.getString(c.getColumnIndexOrThrow("coinid"));
                    order.symbol = c.getString(c.getColumnIndexOrThrow("symbol"));
                    order.from = c.getString(c.getColumnIndexOrThrow("from_address"));
                    order.to = c.getString(c.getColumnIndexOrThrow("to_address"));
                    order.amount = c.getLong(c.getColumnIndexOrThrow("amount"));
                    order.nounce = c.getLong(c.getColumnIndexOrThrow("nounce"));
                    order.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
                    orders.add(order);
                }
            }
            // The list is empty when the coin has no pending orders.
            return orders;
        }
    }
}
