/*
 * Carries the order list a fetch returned, or the error JS reported.
 */
package app.common.core.fetcher.exchange.result;

import com.ixvimex.portfolio.react.fetcher.model.ExFetcherOrder;

import java.util.List;

public class OrdersResult extends FetchResult<List<ExFetcherOrder>> {
}
