/*
 * One balance entry with id, currency and type, and balance, available and holds all kept as text.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$Balance implements IKeepClass {

    public String  id;

    public String  currency;

    public String  type;

    public String  balance;

    public String  available;

    public String  holds;
}
