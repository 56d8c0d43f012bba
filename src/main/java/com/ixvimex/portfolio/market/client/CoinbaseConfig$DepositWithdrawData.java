/*
 * Deposit or withdrawal entry with status and payout time as strings, plus nested amount and fee
 * objects. Each of those objects pairs an amount string with its currency.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseConfig$DepositWithdrawData implements IKeepClass {
    public String status;
    public String payout_at;
    public Amount amount;
    public Fee fee;

    public static final class Fee implements IKeepClass {
        public String amount;
        public String currency;
    }

    public static final class Amount implements IKeepClass {
        public String amount;
        public String currency;
    }
}
