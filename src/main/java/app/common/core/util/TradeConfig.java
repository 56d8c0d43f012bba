package app.common.core.util;

/**
 * Whether the trading features (trade pages, bots, convenient trade) are offered.
 */
public final class TradeConfig {
    public static boolean tradeEnable = true;
}
