/*
 * Generic response wrapper carrying a single IKeepClass payload, with code, message, msg and
 * status fields.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class HttpResult<Data extends IKeepClass> implements IKeepClass {
    public int code;
    public String message;
    public Data data;
    public String msg;
    public int status;

    public class VoidData implements IKeepClass {

    }
}
