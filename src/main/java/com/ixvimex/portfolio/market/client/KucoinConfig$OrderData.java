/*
 * One page of KucoinConfig$Order entries in datas, with total, limit and page counters; datas is
 * null until assigned.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class KucoinConfig$OrderData implements IKeepClass {

    public int             total;

    public int             limit;

    public int             page;

    public List<KucoinConfig$Order>     datas;
}
