/*
 * Keeps a server time as two unparsed strings, iso and epoch.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class GdaxConfig$ServerTime implements IKeepClass {
    public String iso;
    public String epoch;
}
