/*
 * Server time response in which data.epoch holds the time as a long.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseConfig$ServerTime implements IKeepClass {
    public Data data;

    public static final class Data implements IKeepClass {
        public long epoch;
    }
}
