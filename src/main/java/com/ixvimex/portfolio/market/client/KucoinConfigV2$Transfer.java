/*
 * One transfer record: id, currency, inner flag, amount and fee as doubles, wallet transaction id,
 * address, memo, status, and creation and update times.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$Transfer implements IKeepClass {

    public String  id;

    public String  currency;

    public boolean isInner;

    public double  amount;

    public String  walletTxId;

    public double  fee;

    public String  address;

    public String  memo;

    public String  status;

    public long    createdAt;

    public long    updatedAt;
}
