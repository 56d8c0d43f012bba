package app.core.common.market.model;

/** Whether the exchange shown now is a page of the watch list. */
public class ExchangeCollectionState {
    public boolean collected;
}
