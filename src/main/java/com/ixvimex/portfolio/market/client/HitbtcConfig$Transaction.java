/*
 * One transaction with its type and status, long created and finished values, and a from and a to
 * currency code, each paired with a double amount.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HitbtcConfig$Transaction implements IKeepClass {
    public String type;

    public long created;
    public long finished;

    public String status;

    public String currency_code_from;
    public double amount_from;

    public String currency_code_to;
    public double amount_to;
}
