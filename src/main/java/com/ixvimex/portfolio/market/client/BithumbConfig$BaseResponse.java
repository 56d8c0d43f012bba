/*
 * Status and message, both as text, shared by responses; PayloadResponse adds the data field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class BithumbConfig$BaseResponse implements IKeepClass {
    public String status;
    public String message;
}
