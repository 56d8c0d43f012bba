/*
 * Holds trades between the start and end values, each trade naming its own market, base and quote
 * along with its price and amount.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class SuperTradeData implements IKeepClass {
    public long start;
    public long end;
    public List<SuperTrade> trades;

    public static class SuperTrade implements IKeepClass {
        public long tm;
        public double price;
        public double amount;
        public String market;
        public String base;
        public String quote;
        public int bids;
    }
}
