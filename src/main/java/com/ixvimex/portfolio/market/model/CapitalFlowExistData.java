/*
 * Pairs a coin with the list of market names in exists_markets.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class CapitalFlowExistData implements IKeepClass {
    public String coin;

    public List<String> exists_markets;
}
