package app.client.core.market.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The markets the trade screens support, as the JS side last sent them: each entry a market name
 * (every feature) or a map {"market": name, feature: true, ...}.
 */
public final class SupportMarketStore {
    private static final SupportMarketStore INSTANCE = new SupportMarketStore();
    private volatile List<Object> markets = new ArrayList<>();

    public static SupportMarketStore getInstance() {
        return INSTANCE;
    }

    public void setSupportMarkets(ArrayList<Object> markets) {
        this.markets = markets == null ? new ArrayList<>() : markets;
    }

    public boolean isSupported(String market, String feature) {
        for (Object entry : markets) {
            if (entry instanceof String && ((String) entry).equalsIgnoreCase(market)) return true;
            if (entry instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) entry;
                Object name = map.get("market");
                if (name != null && name.toString().equalsIgnoreCase(market)) {
                    return Boolean.TRUE.equals(map.get(feature));
                }
            }
        }
        return false;
    }
}
