package com.ixvimex.portfolio.database.room;

import androidx.room.ColumnInfo;

/**
 * A coin held by a key in a balance snapshot: amount, unit price and value (amount times price).
 * label and selected are kept by the screens that list records.
 */
public class PortfolioRecord {
    public int keyId;
    public String market;
    public String apiKey;
    @ColumnInfo(name = "currency")
    private String coin;
    public double amount;
    public double price;
    public double value;
    public String label;
    public int selected;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getSymbol() {
        return coin;
    }

    /** The kind of the key that holds it (ApiKeyInfo.typeOf). */
    public int getType() {
        return ApiKeyInfo.typeOf(apiKey);
    }
}
