/*
 * Response body with a code, a message and a share_code string.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class InviteCodeResult implements IKeepClass {
    public int code;
    public String msg;
    public ShareCode data;

    public static class ShareCode implements IKeepClass {
        public String share_code;
    }
}
