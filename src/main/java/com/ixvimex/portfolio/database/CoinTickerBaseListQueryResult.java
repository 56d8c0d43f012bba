/*
 * Response holder whose data wraps a list of MarketTicker rows under base and a single
 * MarketTicker under avg, together with message, status and type.
 */
package com.ixvimex.portfolio.database;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;

import java.util.List;

public class CoinTickerBaseListQueryResult implements IKeepClass {
    public String message;
    public DataWrapper data;
    public String status;
    public String type;

    public static final class DataWrapper implements IKeepClass {
        public List<MarketTicker> base;
        public MarketTicker avg;
    }
}
