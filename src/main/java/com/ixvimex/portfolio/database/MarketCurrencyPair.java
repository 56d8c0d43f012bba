/*
 * Identifies a trading pair by base, quote, market, full name and source. Equality and hashing
 * both go through toString, which leaves out the from field.
 */
package com.ixvimex.portfolio.database;

import android.text.TextUtils;

import com.ixvimex.baselib.IKeepClass;

public class MarketCurrencyPair implements IKeepClass {
    public String base;
    public String quote;
    public String market;
    public String full_name;
    public String from;

    public MarketCurrencyPair() {
        // Defaults every field to "", so toString never prints "null" for a pair built this way.
        this("", "", "");
    }

    public MarketCurrencyPair(String base, String quote, String market) {
        this(base, quote, market, "");
    }

    public MarketCurrencyPair(String base, String quote, String market, String full_name) {
        this(base, quote, market, full_name, "");
    }

    public MarketCurrencyPair(String base, String quote, String market, String full_name, String from) {
        this.base = base;
        this.quote = quote;
        this.market = market;
        this.full_name = full_name;
        this.from = from;
    }

    @Override
    public boolean equals(Object o) {
        MarketCurrencyPair target = (MarketCurrencyPair) o;
        // For example, two pairs that both print "BTC:USD(average)(Bitcoin)" are equal even when
        // their from values differ.
        return toString().compareTo(target.toString()) == 0;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so HashSet and HashMap treat such pairs as one key.
        return toString().hashCode();
    }

    public boolean isAverageMarket() {
        if (TextUtils.isEmpty(market)) {
            return false;
        }
        // The match ignores case, and a null or empty market gives false.
        return market.equalsIgnoreCase("average");
    }

    @Override
    public String toString() {
        return base + ":" + quote + "(" + market + ")(" + full_name + ")";
    }
}
