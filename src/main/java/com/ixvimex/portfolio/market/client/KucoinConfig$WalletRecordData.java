/*
 * One page of KucoinConfig$WalletRecord entries; the page number field is named currPageNo here,
 * unlike page in KucoinConfig$OrderData.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class KucoinConfig$WalletRecordData implements IKeepClass {

    public int                     total;

    public int                     limit;

    public int                     currPageNo;

    public List<KucoinConfig$WalletRecord>      datas;
}
