/*
 * Collects the parts of a failed exchange request as reported by the fetcher, and turns them into
 * a MarketResponseException. message becomes the exception message. The exchange, path, body, HTTP
 * code and text, and status code and text are each set through a setter.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.market.exception.MarketResponseException;

public final class ExFetcherResponseError implements RNExFetcherModel<MarketResponseException> {
    public String exchange;
    public String queryPath;
    public String message;
    public String responseBody;
    public String responseCode;
    public String responseMessage;
    public String statusCode;
    public String statusMessage;

    @Override
    @NonNull
    public MarketResponseException convert() {
        MarketResponseException e = new MarketResponseException(message);
        e.setExchangeName(exchange);
        e.setPath(queryPath);
        e.setBody(responseBody);
        e.setHttpCode(responseCode);
        e.setHttpMessage(responseMessage);
        e.setStatusCode(statusCode);
        e.setStatusMessage(statusMessage);

        return e;
    }
}
