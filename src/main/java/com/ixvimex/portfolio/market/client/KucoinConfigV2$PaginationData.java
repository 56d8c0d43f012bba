/*
 * Generic page wrapper: total count, page count, page size, current page and typed items.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$PaginationData<T> implements IKeepClass {

    public int totalNum;

    public int totalPage;

    public int pageSize;

    public int currentPage;

    public T   items;
}
