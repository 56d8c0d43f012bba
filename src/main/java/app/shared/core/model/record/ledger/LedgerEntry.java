package app.shared.core.model.record.ledger;

import app.shared.core.model.OrderInfo;

/**
 * One row a manual record writes to the account of its market ("average" mined or ICO, "yahoo"
 * fiat, else an exchange).
 */
public class LedgerEntry {
    public String market;
    public int state;
    public int deducted;
    public OrderInfo order;
    public boolean primary;
    public boolean confirmable = true;
    /** 1 for the quote side of a trade, made by counterpart(). */
    public int rotate;

    /**
     * The same trade seen from its quote coin: coins and amounts swapped, buy and sell swapped,
     * the fee left with this entry.
     */
    public LedgerEntry counterpart() {
        LedgerEntry entry = new LedgerEntry();
        entry.market = market;
        entry.state = state;
        entry.deducted = deducted;
        entry.confirmable = confirmable;
        entry.rotate = 1;
        entry.order = new OrderInfo();
        entry.order.time = order.time;
        entry.order.type = order.type == 0 ? 1 : 0;
        entry.order.tradeId = order.tradeId;
        entry.order.coin = order.quote;
        entry.order.quote = order.coin;
        entry.order.amount = order.total;
        entry.order.total = order.amount;
        entry.order.feeCoin = order.feeCoin;
        return entry;
    }
}
