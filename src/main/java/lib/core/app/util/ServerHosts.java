package lib.core.app.util;

import com.ixvario.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * The app's backend hosts. All are paths under one base address, read from the host-config
 * preference (the JSON that Constants.initHost also reads) as {"host": "http://server:port/"};
 * without that setting the built-in base is used.
 */
public final class ServerHosts {
    public static final String DEFAULT_BASE = "https://api.portfolio-tracker.example/";

    public static String API_HOST, ASSET_HOST, MARKET_HOST, NEWS_HOST, ORDER_HOST, REFRESH_HOST,
            WALLET_HOST, RANK_HOST, CANDLE_HOST;
    public static String tickerHost, coinCapHost, kLineHost, pushHost, tradeHost, tickerWssHost,
            iconHost, huoxingHost, searchHost, linkHost, newsHost, visitHost, tradeServiceHost, webHost;

    static {
        init();
    }

    /** Recomputes every host from the stored setting. */
    public static void init() {
        String base = DEFAULT_BASE;
        try {
            String config = PreferenceUtils.getString(PreferenceUtils.KEY_HOST_CONFIG);
            if (config != null) base = new JSONObject(config).optString("host", DEFAULT_BASE);
        } catch (Exception e) {
            // A malformed setting keeps the built-in base.
        }
        if (!base.endsWith("/")) base += "/";
        API_HOST = tickerHost = base + "api/";
        ASSET_HOST = base + "asset/";
        MARKET_HOST = base + "market/";
        NEWS_HOST = newsHost = base + "news/";
        ORDER_HOST = pushHost = base + "order/";
        REFRESH_HOST = base + "refresh/";
        WALLET_HOST = base + "wallet/";
        RANK_HOST = base + "rank/";
        CANDLE_HOST = base + "candle/";
        kLineHost = base + "kline";
        coinCapHost = base + "coincap/";
        tradeHost = base + "trade/";
        tickerWssHost = base.replaceFirst("^http", "ws") + "ws/";
        iconHost = base + "icon/";
        huoxingHost = base + "huoxing/";
        searchHost = base + "search/";
        linkHost = base + "link/";
        visitHost = base + "visit/";
        tradeServiceHost = base + "tradeservice";
        webHost = base + "web/";
    }
}
