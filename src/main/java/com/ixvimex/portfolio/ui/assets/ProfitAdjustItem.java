package com.ixvimex.portfolio.ui.assets;

import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

/**
 * A row of the profit adjustment screen. type: 1 an exchange asset, 2 a wallet, 3 the profit
 * adjustment, 4 the portfolio cost.
 */
public class ProfitAdjustItem {
    public MultiPortfolioWrapper.MPortfolioInfo portfolioInfo;
    public String profitUnit;
    public String marketName;
    public double value;
    public String symbol;
    public int assetId;
    public String key;
    public int type;
    public boolean editable;
    public boolean hasKey;
    public String description;
    public String leftAction;
    public String rightAction;
    public String label;
}
