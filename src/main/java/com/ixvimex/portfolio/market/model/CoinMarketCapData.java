/*
 * Holds one coin's price, 24h volume, circulating and total supply, exchange counts, rank,
 * market-cap share and a list of Concept entries.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class CoinMarketCapData implements IKeepClass {

    public String symbol;
    public String name;

    public double price;

    public double volume_24h;

    public double circulate;

    public double supply;

    public int exchange;
    public int top10_exchange;

    /**
     * Percent changes are stored as strings, unlike the double price and volume fields, so they
     * must be parsed before any arithmetic.
     */
    public String change_percent;

    public String change_percent_1h;

    public String change_percent_7d;

    public String change_percent_180d;

    public String change_percent_30d;

    public String change_percent_90d;

    public double cap_percent;

    public int rank;

    public List<Concept> concept;

    /**
     * Entry with a name, a 30-day rank and a coin count.
     */
    public static class Concept implements IKeepClass {

        public String name;

        public int rank_30d;

        public int total_coin;
    }
}
