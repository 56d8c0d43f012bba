/*
 * Request body for a key upload: an alias, an exchange and a secret.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class KeyUploadParam implements IKeepClass {
    public String alias;
    public String exchange;
    public String secret;
}
