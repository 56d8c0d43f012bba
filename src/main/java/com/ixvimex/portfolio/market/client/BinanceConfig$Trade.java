/*
 * One trade fill. Quantity, price and commission stay as strings, while the ids and the time are
 * longs.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$Trade implements IKeepClass {
	public String qty;
	public boolean isBuyer;
	public long orderId;
	public String price;
	public String commission;
	public String commissionAsset;
	public long id;
	public long time;
}
