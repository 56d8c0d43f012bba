/*
 * Market response exception that adds a type and a JSON text to its message; callers set both
 * through setters after construction, and a value left unset prints as null.
 */
package com.ixvimex.portfolio.market.exception;

import java.util.Locale;

public final class MarketJsonParseException extends MarketResponseException {
    private String mType;
    private String mJson;

    public MarketJsonParseException(String message) {
        super(message);
    }

    public MarketJsonParseException(String message, Throwable previous) {
        super(message, previous);
    }

    public MarketJsonParseException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Wraps the parent's full formatted message, so the output reads like Type ( T ) | Json ( J )
     * ||| Exchange ( ... ) ... ResponseBody ( ... ).
     */
    @Override
    public String getMessage() {
        return String.format(Locale.ENGLISH,
                "Type ( %s ) | Json ( %s ) ||| %s",
                mType, mJson, super.getMessage());
    }

    public void setType(String type) {
        mType = type;
    }

    public void setJson(String json) {
        mJson = json;
    }
}
