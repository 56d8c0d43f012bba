/*
 * Plain holder pairing an account's type text with its numeric id.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HuobiProConfig$Account implements IKeepClass {

    public String  type;

    public long    id;
}
