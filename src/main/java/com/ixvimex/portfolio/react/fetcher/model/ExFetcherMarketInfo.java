/*
 * Holds the market symbols from the fetcher. Each entry pairs a symbol string with its base and
 * quote currency.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class ExFetcherMarketInfo implements IKeepClass {
    public List<MarketSymbol> symbols;

    public static final class MarketSymbol implements IKeepClass {
        public String symbol;
        public String quote;
        public String base;
    }
}
