/*
 * Holds one account record as strings: id, currency, balance, available, hold and profile_id.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class GdaxConfig$Account implements IKeepClass {
    public String id;
    public String currency;
    public String balance;

    public String available;

    public String hold;

    public String profile_id;
}
