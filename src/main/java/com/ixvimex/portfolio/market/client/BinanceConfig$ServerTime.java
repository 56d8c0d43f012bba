/*
 * Holds the server's clock as a long, read from the serverTime field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$ServerTime implements IKeepClass {
	public long serverTime;
}
