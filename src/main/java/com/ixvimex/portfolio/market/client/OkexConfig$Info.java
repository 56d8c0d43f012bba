/*
 * Wraps a single OkexFunds value, null until assigned.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import app.common.core.market.okex.OkexFunds;

public final class OkexConfig$Info implements IKeepClass {

    public OkexFunds       funds;
}
