/*
 * Holds a status, a message and a nested data object carrying one url string.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

public class InviteUrlResponse implements IKeepClass {

    public int status;
    public String msg;
    public InviteUrlData data;

    public static class InviteUrlData implements IKeepClass {
        public String url;
    }
}
