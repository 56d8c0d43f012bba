package app.core.common.market.model;

/** Whether the exchange last chosen in the watch-list search has its page in the watch list. */
public class ExchangeCollectionState {
    public String market;
    public boolean collected;
}
