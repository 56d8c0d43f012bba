/*
 * Generic response wrapper whose data is a list of IKeepClass items, alongside the code, message,
 * msg and status fields.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class HttpListResult<Data extends IKeepClass> implements IKeepClass {
    public int code;
    public String message;
    public List<Data> data;
    public String msg;
    public int status;

    public class VoidData implements IKeepClass {

    }
}
