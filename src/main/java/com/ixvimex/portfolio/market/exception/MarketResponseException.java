/*
 * Exception for a failed market call that carries, as strings, the exchange name, request path,
 * HTTP code and message, status code and message, and response body. The constructors only pass
 * the message or cause up to NetworkResponseException. Each detail field is filled afterwards
 * through its setter and read back through its getter. getMessage folds every field into one line,
 * so fields should be set before the message is read or logged.
 */
package com.ixvimex.portfolio.market.exception;

import com.ixvimex.portfolio.exception.NetworkResponseException;

import java.util.Locale;

public class MarketResponseException extends NetworkResponseException {
    private String mExchangeName;
    private String mHttpCode;
    private String mHttpMessage;
    private String mStatusCode;
    private String mStatusMessage;
    private String mPath;
    private String mBody;

    public MarketResponseException(String message) {
        super(message);
    }

    public MarketResponseException(String message, Throwable previous) {
        super(message, previous);
    }

    public MarketResponseException(Throwable throwable) {
        super(throwable);
    }

    public String getBody() {
        return mBody;
    }

    public String getExchangeName() {
        return mExchangeName;
    }

    public String getHttpCode() {
        return mHttpCode;
    }

    public String getHttpMessage() {
        return mHttpMessage;
    }

    /**
     * A field never set prints as null. For example, with only the exchange set to X and a super
     * message M, the output starts Exchange ( X ) | Path ( null ) and carries ErrorMessage ( M )
     * before ResponseBody ( null ).
     */
    @Override
    public String getMessage() {
        return String.format(Locale.ENGLISH,
                "Exchange ( %s ) | Path ( %s ) | HttpCode ( %s ) | HttpMessage ( %s ) | StatusCode ( %s ) | StatusMessage ( %s ) | ErrorMessage ( %s ) | ResponseBody ( %s )",
                mExchangeName,
                mPath,
                mHttpCode,
                mHttpMessage,
                mStatusCode,
                mStatusMessage,
                super.getMessage(),
                mBody);
    }

    public String getPath() {
        return mPath;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setExchangeName(String exchangeName) {
        mExchangeName = exchangeName;
    }

    public void setHttpCode(String httpCode) {
        mHttpCode = httpCode;
    }

    public void setHttpMessage(String httpMessage) {
        mHttpMessage = httpMessage;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }
}
