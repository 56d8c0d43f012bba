/*
 * One coin's enName with available and freez amounts, both kept as text.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class ZbConfig$Coin implements IKeepClass {

    public String  enName;

    public String  available;

    public String  freez;
}
