package com.ixvimex.portfolio.ui.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds coins in the market list (search.db): each coin once, whose symbol or full name starts with
 * the keyword, ignoring case.
 */
public class CoinSearchRepository {

    public static List<CoinSearchItem> searchCoins(SQLiteDatabase db, String keyword) {
        List<CoinSearchItem> items = new ArrayList<>();
        String prefix = keyword + "%";
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT base, full_name FROM market WHERE base LIKE ? OR full_name LIKE ? ORDER BY base",
                new String[]{prefix, prefix})) {
            while (cursor.moveToNext()) {
                CoinSearchItem item = new CoinSearchItem();
                item.symbol = cursor.getString(0);
                item.fullName = cursor.getString(1);
                items.add(item);
            }
        }
        return items;
    }
}
