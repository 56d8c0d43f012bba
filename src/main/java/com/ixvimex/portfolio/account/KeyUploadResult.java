/*
 * Response body for a key upload that returns the new key_id along with a code and a message.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class KeyUploadResult implements IKeepClass {
    public int code;
    public String msg;
    public KeyUploadData data;

    public static class KeyUploadData implements IKeepClass {
        public String key_id;
    }
}
