/*
 * Trade entry with id, status and payout time strings, plus four money objects: amount, total,
 * subtotal and fee. Each money object pairs an amount string with a currency code. The four nested
 * classes have identical fields but remain separate types.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseConfig$TradeData implements IKeepClass {
    public String id;
    public String status;
    public String payout_at;
    public Amount amount;

    public Total total;
    public SubTotal subtotal;
    public Fee fee;

    public static final class Amount implements IKeepClass {
        public String amount;
        public String currency;
    }

    public static final class Fee implements IKeepClass {
        public String amount;
        public String currency;
    }

    public static final class Total implements IKeepClass {
        public String amount;
        public String currency;
    }

    public static final class SubTotal implements IKeepClass {
        public String amount;
        public String currency;
    }
}
