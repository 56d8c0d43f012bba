package app.core.common.market.model;

import com.ixvimex.baselib.IKeepClass;

/**
 * One currency of an exchange account and its amount.
 */
public final class AccountBalanceItem implements IKeepClass {
    public final String symbol;
    public double amount;

    public AccountBalanceItem(String symbol) {
        this.symbol = symbol;
    }
}
