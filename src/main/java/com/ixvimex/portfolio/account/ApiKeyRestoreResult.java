/*
 * Response body for a key restore: a code, a message and the restored keys, each with id,
 * exchange, alias, key, secret and extra text.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class ApiKeyRestoreResult implements IKeepClass {
    public int code;
    public String msg;
    public List<RestoreInfo> data;

    public static class RestoreInfo implements IKeepClass {
        public String key_id;
        public String exchange;
        public String alias;

        public String api_key;
        public String api_secret;

        public String extra;
    }
}
