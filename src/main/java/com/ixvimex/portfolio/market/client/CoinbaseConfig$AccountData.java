/*
 * Account entry holding an id plus a nested balance whose amount and currency are both kept as
 * strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseConfig$AccountData implements IKeepClass {
    public String id;
    public Balance balance;

    public static final class Balance implements IKeepClass {
        public String amount;
        public String currency;
    }
}
