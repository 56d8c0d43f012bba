/*
 * Response envelope with type, message and status strings, plus the MarketTicker list in data.
 */
package com.ixvimex.portfolio.database.ticker;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;

import java.util.List;

public class CoinTickerBaseListWsResult implements IKeepClass {
    public String type;
    public String message;
    public String status;
    public List<MarketTicker> data;


}
