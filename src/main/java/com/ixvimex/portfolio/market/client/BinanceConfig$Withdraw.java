/*
 * One withdrawal record: the asset, its amount and the application time as a long.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$Withdraw implements IKeepClass {
	public double amount;
	public long applyTime;
	public String asset;
}
