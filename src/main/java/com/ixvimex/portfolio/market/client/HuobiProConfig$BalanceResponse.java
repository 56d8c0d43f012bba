/*
 * Wraps a list of HuobiProConfig$Balance entries; the list is null until assigned.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class HuobiProConfig$BalanceResponse implements IKeepClass {

    public List<HuobiProConfig$Balance>   list;
}
