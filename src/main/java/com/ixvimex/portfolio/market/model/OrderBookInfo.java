/*
 * Holds bid and ask lists of OrderItem entries for one symbol.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class OrderBookInfo implements IKeepClass {
    public String symbol;
    public List<OrderItem> bids;
    public List<OrderItem> asks;

    public static class OrderItem implements IKeepClass {
        public double p;
        public double q;
        /**
         * Starts at 1 under both constructors; the two-argument one stores price in p and quantity
         * in q and leaves mergedCount at 1.
         */
        public int mergedCount = 1;

        public OrderItem() {
        }

        public OrderItem(double price, double quantity) {
            this.p = price;
            this.q = quantity;
        }
    }
}
