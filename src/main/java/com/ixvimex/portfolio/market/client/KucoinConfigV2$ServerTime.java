/*
 * Code text plus data held directly as a long, not as a generic payload.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$ServerTime implements IKeepClass {

    public String  code;

    public long    data;
}
