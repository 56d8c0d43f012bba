/*
 * Response body for a key deletion, holding only a code and a message.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class KeyDeleteResult implements IKeepClass {
    public int code;
    public String msg;
}
