/*
 * Message holder with a type, a status, message text and a list of MarketTicker rows.
 */
package com.ixvimex.portfolio.database;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;

import java.util.List;

public class BaseTickerWsResult implements IKeepClass {
    public String message;
    public List<MarketTicker> data;
    public String type;
    public String status;
}
