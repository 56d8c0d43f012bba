/*
 * Response holder with a code and message, plus one Data record: a coin's id, symbol, rank,
 * circulating and total supply, and 24-hour volume.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public final class CoinMarketCap implements IKeepClass {
    public int code;
    public String message;
    public Data data;

    public static final class Data implements IKeepClass {
        public int id;
        public String symbol;
        public int rank;
        public double circulate;
        public double supply;
        public double volume_24h;
    }
}
