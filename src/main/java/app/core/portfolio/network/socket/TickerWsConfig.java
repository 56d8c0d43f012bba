package app.core.portfolio.network.socket;

import lib.core.app.util.ServerHosts;

/** Channels of the ticker socket; a channel is a path under ServerHosts.tickerWssHost. */
public final class TickerWsConfig {
    /** The tickers of one coin on every market. */
    public static final String TICKER_LIST = "ticker_list";
    public static final String TICKER = "ticker";
    /** The socket's host, as JS reads it (ServerHostProvider). */
    public static String tickerWsHost = ServerHosts.tickerWssHost;
}
