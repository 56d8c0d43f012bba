/*
 * Carries the balance list a fetch returned, or the error JS reported.
 */
package app.common.core.fetcher.exchange.result;

import com.ixvimex.portfolio.react.fetcher.model.ExFetcherBalance;

import java.util.List;

public class BalanceResult extends FetchResult<List<ExFetcherBalance>> {
}
