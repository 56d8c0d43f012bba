package app.core.common.market.collection.manager;

import app.core.common.market.model.ExchangeCollectionState;

/**
 * The "exchange collected" state shared by the exchange screens while one is shown; without it,
 * they read the watch-list pages.
 */
public final class ExchangeCollectionManager {
    private static final ExchangeCollectionManager INSTANCE = new ExchangeCollectionManager();
    private ExchangeCollectionState state;

    public static ExchangeCollectionManager getInstance() {
        return INSTANCE;
    }

    /** Null while no exchange screen keeps a state. */
    public ExchangeCollectionState getState() {
        return state;
    }
}
