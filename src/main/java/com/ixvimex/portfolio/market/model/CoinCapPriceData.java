/*
 * Holds an error code and message, an interval type and a list of dated coin price records.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class CoinCapPriceData implements IKeepClass {

    public int error_code;
    public String error_message;
    public int intervalType;
    public List<CoinCapPrice> coincap_price;

    /**
     * One dated entry with price and price_btc, volumes in coin and USD, the coin name and label,
     * and the available supply.
     */
    public static class CoinCapPrice implements IKeepClass {
        public long date;
        public double price;
        public double price_btc;
        public double volume_coin;
        public double volume_usd;
        public String coin_name;
        public String coin_label;
        public double available_supply;
    }
}
