/*
 * Holds an exist flag, explicitly zero by default, plus an error code and message.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

public class CoinCapLineExistData implements IKeepClass {

    public int exist = 0;
    public int error_code;
    public String error_message;
}
