/*
 * Request body naming the key_id of the key to delete.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class KeyDeleteParam implements IKeepClass {
    public String key_id;
}
