/*
 * Response body with a code, a message and a single result string.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class FavorResult implements IKeepClass {
    public int code;
    public String msg;
    public CodeResult data;

    public static class CodeResult implements IKeepClass {
        public String result;
    }
}
