/*
 * Holds a list of trades for one market and pair between the start and end values, in public
 * fields with no behaviour of their own.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class BigTradeData implements IKeepClass {

    public long start;
    public long end;
    public String market;
    public String pair;
    public List<Trade> trades;

    public static class Trade implements IKeepClass {
        public long tm;
        public double price;
        public double amount;
        public int bids;
    }
}
