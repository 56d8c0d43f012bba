/*
 * Request body that pairs a code with a key string for a key restore.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class KeyRestoreParam implements IKeepClass {
    public String code;
    public String key;
}
