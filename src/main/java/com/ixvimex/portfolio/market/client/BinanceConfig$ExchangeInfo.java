/*
 * Exchange metadata. It lists the rate limits, each with an interval, a type and an integer limit.
 * It also lists the symbols, each naming its base and quote assets.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BinanceConfig$ExchangeInfo implements IKeepClass {
	public List<RateLimit> rateLimits;
	public List<Symbol> symbols;

	public static final class Symbol implements IKeepClass {
		public String symbol;
		public String quoteAsset;
		public String baseAsset;
	}

	public static final class RateLimit implements IKeepClass {
		public String interval;
		public String rateLimitType;
		public int limit;
	}
}
