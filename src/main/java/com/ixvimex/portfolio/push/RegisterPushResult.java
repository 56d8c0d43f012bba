/*
 * Error code and message carried by a push registration response.
 */
package com.ixvimex.portfolio.push;

import com.ixvimex.baselib.IKeepClass;

public class RegisterPushResult implements IKeepClass {
    public int error_code;
    public String error_message;
}
