/*
 * Holds big, normal and small amounts on the bid and ask sides for one market and pair, with a
 * volume total, an hour interval and a request parameter object.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import app.common.core.market.request.CapitalPieRequest;

public class CapitalPieData implements IKeepClass {

    public CapitalPieRequest.CapitalPieRequestParam param;
    public String market;
    public String pair;
    public int intervalhour;
    public double vols;
    public CapitalPie bids;
    public CapitalPie asks;

    public static class CapitalPie implements IKeepClass {
        public double big;
        public double normal;
        public double small;
    }
}
