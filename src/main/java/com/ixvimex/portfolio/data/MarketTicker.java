/*
 * Mutable holder for one market's ticker figures. copyOf overwrites every field of this instance
 * from another ticker, so a caller can refresh an object it already holds rather than swap the
 * reference.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class MarketTicker implements IKeepClass {

    public String market;
    public String base;
    public String quote;
    public double latest;
    public double percent_change;
    public double high;
    public double low;
    public double volume;

    public double volume_to;
    public double btc_average;
    public String full_name;
    public double price;
    public double fiat;
    public double change_percent;
    public long timestamp;

    /**
     * A null source leaves this object unchanged. Strings are copied by reference, which is enough
     * because they are immutable; every other field is a primitive copied by value.
     */
    public void copyOf(MarketTicker that) {
        if (that == null) return;
        this.market = that.market;
        this.base = that.base;
        this.quote = that.quote;
        this.latest = that.latest;
        this.percent_change = that.percent_change;
        this.high = that.high;
        this.low = that.low;
        this.volume = that.volume;
        this.volume_to = that.volume_to;
        this.btc_average = that.btc_average;
        this.full_name = that.full_name;
        this.price = that.price;
        this.fiat = that.fiat;
        this.change_percent = that.change_percent;
        this.timestamp = that.timestamp;
    }

    @Override
    public String toString() {
        return "m:" + market + ",b:" + base + ",q:" + quote + ",v:" + volume + ",p:" + price + ",l:" + latest;
    }
}
