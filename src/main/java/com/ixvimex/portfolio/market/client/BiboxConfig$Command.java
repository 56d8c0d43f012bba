/*
 * Base request that carries only a command name, which is set once at construction.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class BiboxConfig$Command implements IKeepClass {
    public final String cmd;

    public BiboxConfig$Command(String cmd) {
        this.cmd = cmd;
    }
}
