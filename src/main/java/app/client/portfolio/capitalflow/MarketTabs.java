package app.client.portfolio.capitalflow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers, per coin, whether it has capital-flow markets, as the server last answered. */
public final class MarketTabs {
    public static final int STATE_PENDING = 0;
    public static final int STATE_WITH_CAPITAL_FLOW = 1;
    public static final int STATE_WITHOUT_CAPITAL_FLOW = 2;

    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();

    /** STATE_PENDING until the server has answered for this coin. */
    public static int resolveState(String base) {
        Integer state = STATES.get(base);
        return state == null ? STATE_PENDING : state;
    }

    public static void reportExistMarkets(String base, boolean exists) {
        STATES.put(base, exists ? STATE_WITH_CAPITAL_FLOW : STATE_WITHOUT_CAPITAL_FLOW);
    }
}
