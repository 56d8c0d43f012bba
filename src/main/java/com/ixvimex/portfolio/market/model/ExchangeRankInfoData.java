/*
 * Holds two lists of the same ExchangeRankInfo type, one for exchanges and one for reserves; each
 * entry names a market with its USD volume and reserve totals.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class ExchangeRankInfoData implements IKeepClass {
    public List<ExchangeRankInfo> exchange_list;
    public List<ExchangeRankInfo> reserves_list;

    public static class ExchangeRankInfo implements IKeepClass {
        public String market;
        public String full_name;
        public double total_volume_USD;
        public double total_reserves_USD;
    }
}
