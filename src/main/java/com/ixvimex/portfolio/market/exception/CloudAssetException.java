/*
 * Exception type that only forwards a message to MarketResponseException's constructor.
 */
package com.ixvimex.portfolio.market.exception;

public class CloudAssetException extends MarketResponseException {
    public CloudAssetException(String message) {
        super(message);
    }
}
