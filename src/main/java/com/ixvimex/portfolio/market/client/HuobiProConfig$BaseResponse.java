/*
 * Generic envelope: status, then err_code and err_msg bound through @SerializedName to the
 * hyphenated err-code and err-msg keys, and a typed data payload.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.annotations.SerializedName;

public class HuobiProConfig$BaseResponse<T> implements IKeepClass {

    public String  status;

    @SerializedName("err-code")
    public String  err_code;

    @SerializedName("err-msg")
    public String  err_msg;

    public T       data;
}
