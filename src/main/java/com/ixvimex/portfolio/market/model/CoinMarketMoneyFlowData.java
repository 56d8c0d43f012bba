/*
 * Holds money flow points for one coin and base coin on one market over a start to end span in
 * time unit tmunit, with a CoinMarketMoneyFlowRequest parameter object.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import app.common.core.market.request.CoinMarketMoneyFlowRequest;

import java.util.List;

public class CoinMarketMoneyFlowData implements IKeepClass {

    public String market;
    public String coin;
    public String basecoin;
    public String tmunit;
    public long start;
    public long end;
    public CoinMarketMoneyFlowRequest.CoinMarketMoneyFlowRequestParam param;

    public List<MoneyFlow> capital_flows;

    public static class MoneyFlow implements IKeepClass {
        public long t;
        public double price;
        public double f;
        public double total;
        public double v;
    }
}
