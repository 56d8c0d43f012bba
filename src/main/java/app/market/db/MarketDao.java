/*
 * Reads and rewrites the "market" table through the database helper reached via
 * PortfolioApplication's components. Each method opens the database, does its work and closes the
 * database in a finally block, so no connection stays open between calls. loadExchanges lists
 * distinct exchanges, searchMarkets filters rows by three LIKE patterns, and replaceMarkets swaps
 * the whole table for a new list inside one transaction. The two readers catch and print any
 * exception, then return whatever rows were collected before the failure. replaceMarkets lets
 * exceptions propagate to the caller.
 */
package app.market.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.Market;

import java.util.ArrayList;
import java.util.List;

public class MarketDao {
    
    /**
     * Builds one Market per distinct exchange value and leaves its other fields unset. The leading
     * true argument makes the query DISTINCT, so three rows on one exchange yield one entry. An
     * empty table gives an empty list.
     */
    public static List<Market> loadExchanges() {
        List<Market> markets = new ArrayList<>();
        SQLiteDatabase db = PortfolioApplication.getInstance().getComponents().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                true,
                "market",
                new String[]{"exchange"},
                null,
                null,
                null,
                null,
                null,
                null
            );
            // Column index 0 is "exchange", the only column requested.
            while (cursor.moveToNext()) {
                Market market = new Market();
                market.exchange = cursor.getString(0);
                markets.add(market);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return markets;
    }

    /**
     * The three arguments are bound in order to base, quote and exchange as LIKE patterns, so the
     * caller supplies any wildcards. For example, base "BTC%" with quote "%" and exchange "%"
     * matches every row whose base starts with BTC.
     */
    public static List<Market> searchMarkets(String sBase, String sQuote, String sExchange) {
        List<Market> markets = new ArrayList<>();
        SQLiteDatabase db = PortfolioApplication.getInstance().getComponents().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                "market",
                new String[]{"exchange", "base", "quote", "full_name"},
                "base like ? and quote like ? and exchange like ?",
                new String[]{
                    sBase,
                    sQuote,
                    sExchange
                },
                 null,
                null,
                null
            );
            // The getString indexes 0 to 3 follow the order of the column array above, so changing
            // that array means changing these reads too.
            while (cursor.moveToNext()) {
                Market market = new Market();
                market.exchange = cursor.getString(0);
                market.base = cursor.getString(1);
                market.quote = cursor.getString(2);
                market.full_name = cursor.getString(3);
                markets.add(market);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return markets;
    }

    /**
     * Deletes every row and inserts the given list, stamping each new row with timestamp. The
     * timestamp is built into the SQL text, so every call compiles its own statement. A duplicate
     * exchange/base/quote triple breaks the unique index, and bindString rejects a null field. In
     * both cases execute or bind throws, endTransaction rolls back, the old rows stay and the
     * exception reaches the caller. An empty list leaves the table empty.
     */
    public static void replaceMarkets(List<Market> markets, long timestamp) {
        SQLiteDatabase db = PortfolioApplication.getInstance().getComponents().getWritableDatabase();
        SQLiteStatement insertStatement = db.compileStatement("INSERT INTO market (exchange,base,quote,full_name,timestamp) VALUES(?,?,?,?," + timestamp + ")");
        db.beginTransaction();
        try {
            // The stored list is dropped whatever its timestamp; the new rows carry this timestamp
            db.execSQL("DELETE FROM market");
            for (Market market: markets) {
                // Resets the previous row's values before this row's four fields are bound.
                insertStatement.clearBindings();
                insertStatement.bindString(1, market.exchange);
                insertStatement.bindString(2, market.base);
                insertStatement.bindString(3, market.quote);
                insertStatement.bindString(4, market.full_name);
                insertStatement.execute();
            }
            // Without this mark, endTransaction rolls back both the delete and the inserts.
            db.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement and database are closed, because it
            // needs the open connection.
            db.endTransaction();
            insertStatement.close();
            db.close();
        }
    }
}
