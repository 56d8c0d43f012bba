/*
 * Holds the candle colors for rising and falling prices, read from the app's resources whenever an
 * instance is created.
 */
package com.ixvario.market.model;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

public class TradingViewChartProps {


    public int colorIncrease = PortfolioApplication.getInstance().getResources().getColor(R.color.candle_dark_green);

    public int colorDecrease = PortfolioApplication.getInstance().getResources().getColor(R.color.candle_dark_red);

}
