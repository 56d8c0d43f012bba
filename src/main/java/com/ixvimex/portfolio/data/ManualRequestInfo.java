/*
 * Names a base coin on a market together with its full name. copy() gives a new object that holds
 * the same three string references.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class ManualRequestInfo implements IKeepClass {
    public String market;
    public String base;
    public String full_name;

    public ManualRequestInfo copy() {
        ManualRequestInfo copy = new ManualRequestInfo();
        copy.market = this.market;
        copy.base = this.base;
        copy.full_name = this.full_name;
        return copy;
    }

    @Override
    public String toString() {
        // For example, market "average", base "BTC" and full_name "Bitcoin" give
        // "[average]BTC:(Bitcoin)".
        return "[" + market +"]" + base + ":(" + full_name +")";
    }
}
