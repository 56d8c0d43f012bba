/*
 * Holds big, normal and small amounts on the bid and ask sides for one coin, base coin and market
 * over an hour interval, with a total.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

public class CoinMarketBigTradeData implements IKeepClass {

    public int intervalhour;
    public String coin;
    public String basecoin;
    public String market;
    public double total;
    public BigTrade bids;
    public BigTrade asks;

    public static class BigTrade implements IKeepClass {
        public double big;
        public double normal;
        public double small;
    }
}
