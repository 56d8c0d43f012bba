/*
 * Holds the list of CexIoConfig$PairInfo entries carried in a CexIoConfig$PairResponse.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class CexIoConfig$PairArray implements IKeepClass {
    public List<CexIoConfig$PairInfo> pairs;
}
