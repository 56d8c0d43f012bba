/*
 * Top-level response whose data field wraps a CexIoConfig$PairArray.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CexIoConfig$PairResponse implements IKeepClass {
    public CexIoConfig$PairArray data;
}
