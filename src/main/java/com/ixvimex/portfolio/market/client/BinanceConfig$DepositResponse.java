/*
 * Deposit history reply made of a success flag, a message and the list of deposit records.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BinanceConfig$DepositResponse implements IKeepClass {
    public boolean success;
    public String msg;
    public List<BinanceConfig$Deposit> depositList;
}
