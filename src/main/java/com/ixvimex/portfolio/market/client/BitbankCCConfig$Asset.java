/*
 * One asset's on-hand, free and locked amounts, all kept as strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BitbankCCConfig$Asset implements IKeepClass {

    public String asset;
    public String onhand_amount;
    public String free_amount;
    public String locked_amount;
}
