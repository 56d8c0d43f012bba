/*
 * One timestamped price point for a base on a market, given in USD, BTC and ETH.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class ManualHistoryPrice implements IKeepClass {
    public long timestamp;
    public float usd_price;
    public String base;
    public float btc_price;
    public String full_name;
    public String market;
    public float eth_price;
}
