/*
 * Base class for payloads, carrying an integer code; Balance extends it.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class BitbankCCConfig$PayloadResponse implements IKeepClass {

    public int code;
}
