/*
 * Carries the transfer list a fetch returned, or the error JS reported.
 */
package app.common.core.fetcher.exchange.result;

import com.ixvimex.portfolio.react.fetcher.model.ExFetcherTransfer;

import java.util.List;

public class TransferResult extends FetchResult<List<ExFetcherTransfer>> {
}
