/*
 * Holds a set of MarketCurrencyPair under mbq. The factory stores the given set itself, not a
 * copy, in place of the default empty HashSet. Duplicates collapse by the pairs' toString-based
 * equality.
 */
package com.ixvimex.portfolio.database;

import com.ixvimex.baselib.IKeepClass;

import java.util.HashSet;
import java.util.Set;

public class MarketCurrencyPairWrapper implements IKeepClass {
    public Set<MarketCurrencyPair> mbq = new HashSet<>();

    public static MarketCurrencyPairWrapper getMarketCurrencyPairWrapper(Set<MarketCurrencyPair> coinMarketTickers) {
        MarketCurrencyPairWrapper pairWrapper = new MarketCurrencyPairWrapper();
        pairWrapper.mbq = coinMarketTickers;
        return pairWrapper;
    }
}
