/*
 * Holds a list of capital flow points for one market and pair over a start to end span, along with
 * a CapitalFlowRequest parameter object in param.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import app.common.core.market.request.CapitalFlowRequest;

import java.util.List;

public class CapitalFlowData implements IKeepClass {
    public long start;
    public long end;
    public String market;
    public String pair;
    public List<CapitalFlow> capital_flows;
    public CapitalFlowRequest.CapitalFlowRequestParam param;

    public static class CapitalFlow implements IKeepClass {
        public long t;
        public double f;
    }
}
