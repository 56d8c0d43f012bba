/*
 * Response body listing stored keys by key_id, exchange and alias, plus a code and a message.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class QueryKeyInfoResult implements IKeepClass {
    public int code;
    public String msg;
    public List<KeyInfo> data;

    public static class KeyInfo implements IKeepClass {
        public String key_id;
        public String exchange;
        public String alias;
    }
}
