package app.common.core.fetcher.exchange.result;

import com.ixvimex.portfolio.react.fetcher.model.ExFetcherResponseError;

/**
 * What JS answered to one fetch: the data, or the error it reported.
 */
public class FetchResult<T> {
    private T data;
    private ExFetcherResponseError error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ExFetcherResponseError getError() {
        return error;
    }

    public void setError(ExFetcherResponseError error) {
        this.error = error;
    }
}
