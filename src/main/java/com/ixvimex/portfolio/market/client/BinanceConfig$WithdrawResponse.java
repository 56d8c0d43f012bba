/*
 * Withdrawal history reply made of a success flag, a message and the list of withdrawal records.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BinanceConfig$WithdrawResponse implements IKeepClass {
	public boolean success;
	public String msg;
	public List<BinanceConfig$Withdraw> withdrawList;
}
