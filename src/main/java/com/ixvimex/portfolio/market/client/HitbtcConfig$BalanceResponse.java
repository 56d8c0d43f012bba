/*
 * Generic wrapper for a balance list whose element type is T.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class HitbtcConfig$BalanceResponse<T> implements IKeepClass {
    public List<T> balance;
}
