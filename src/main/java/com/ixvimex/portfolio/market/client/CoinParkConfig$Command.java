/*
 * Base command that carries the final cmd name, which subclasses such as
 * CoinParkConfig$AssetCommand pass to this constructor.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class CoinParkConfig$Command implements IKeepClass {
    public final String cmd;

    public CoinParkConfig$Command(String cmd) {
        this.cmd = cmd;
    }
}
