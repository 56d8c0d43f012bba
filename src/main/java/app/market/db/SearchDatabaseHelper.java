/*
 * Creates "search.db" at schema version 1 with a single market table plus four indexes over
 * exchange, base and quote. onUpgrade is empty, so raising the version number would leave an
 * existing file's tables unchanged.
 */
package app.market.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDatabaseHelper extends SQLiteOpenHelper {

    public SearchDatabaseHelper(Context context) {
        super(context, "search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // timestamp records which snapshot a row came from.
        db.execSQL("CREATE TABLE market (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, exchange TEXT,"
                + "base TEXT, quote TEXT,"
                + "full_name TEXT, timestamp INTEGER)");
        // Allows at most one row per exchange/base/quote triple, so an insert that repeats a
        // triple fails.
        db.execSQL("CREATE UNIQUE INDEX index_market_exchange_base_quote ON market(exchange, base, quote)");
        // Serves lookups by exchange and base together. The next two indexes serve exchange alone
        // and base alone.
        db.execSQL("CREATE INDEX index_market_exchange_base ON market(exchange, base)");
        db.execSQL("CREATE INDEX index_market_exchange ON market(exchange)");
        db.execSQL("CREATE INDEX index_market_base ON market(base)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
