package com.ixvimex.portfolio.ui.asset;

/** A pair an exchange trades: coin against quoteCoin on market. */
public class TradeSymbol {
    public String coin;
    public String quoteCoin;
    public String market;
}
