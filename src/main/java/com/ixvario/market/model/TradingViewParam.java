/*
 * Describes one chart request by exchange, market pair, time span and chart style, and derives
 * from it a string key and the interval value the server is asked for.
 */
package com.ixvario.market.model;

public class TradingViewParam {

    public static final int REQUEST_TYPE_ONE = 1;
    public static final int REQUEST_TYPE_TWO = 2;

    public static final int CHART_STYLE_CANDLE = 1;
    public static final int CHART_STYLE_LINE = 2;



    public String exchange;

    public String base;

    public String quote;



    public String interval;

    public String range;


    public int chartStyle;


    public int combineType;


    public String baseDisplay;

    public String getKey() {
        String rangeOrInterval = (chartStyle == CHART_STYLE_CANDLE ? getServerIntervalType() : range);
        return String.format("%s-%s-%s-%s-%s-%s-%s", exchange, base, quote, rangeOrInterval, chartStyle, combineType, baseDisplay);
    }

    /**
     * Line charts map the range to a bar size, e.g. 30d gives 12h and any unlisted range gives 1h,
     * and need a non-null range for the switch; candle charts pass interval through, turning time
     * into 1m.
     */
    public String getServerIntervalType() {
        if (chartStyle == CHART_STYLE_LINE) {
            switch (range) {
                case "1d":
                    return "15m";
                case "7d":
                    return "4h";
                case "1y":
                case "all":
                    return "7d";
                case "30d":
                    return "12h";
                default:
                    return "1h";
            }
        }

        if ("time".equals(interval)) {
            return "1m";
        }
        return interval;

    }
}
