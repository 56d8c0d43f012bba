/*
 * Transaction entry with type, status and update time strings, plus an amount object that pairs an
 * amount string with its currency.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseConfig$TransactionData implements IKeepClass {
    public String type;
    public String status;
    public String updated_at;
    public Amount amount;

    public static final class Amount implements IKeepClass {
        public String amount;
        public String currency;
    }
}
