/*
 * Holds a years_to_burn figure and a list of burn events, each with a timestamp, an amount and a
 * quantity.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class ExchangeTokenData implements IKeepClass {
    public double years_to_burn;
    public List<BurnEvent> events;

    public static class BurnEvent implements IKeepClass {
        public long timestamp;
        public double amount;
        public double quantity;
    }
}
