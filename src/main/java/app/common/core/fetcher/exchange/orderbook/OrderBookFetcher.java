package app.common.core.fetcher.exchange.orderbook;

import com.ixvimex.portfolio.market.model.OrderBookInfo;

public final class OrderBookFetcher {

    /**
     * An exchange's order book for one symbol as JS answered it, or why it could not.
     */
    public static final class OrderBookResult {
        public boolean success;
        public String errorMessage;
        public String exchange;
        public String symbol;
        public OrderBookInfo orderBook;

        public static OrderBookResult create(String exchange, String symbol, OrderBookInfo orderBook) {
            OrderBookResult result = new OrderBookResult();
            result.success = true;
            result.exchange = exchange;
            result.symbol = symbol;
            result.orderBook = orderBook;
            return result;
        }
    }
}
