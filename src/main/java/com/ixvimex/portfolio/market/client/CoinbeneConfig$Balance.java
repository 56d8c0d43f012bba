/*
 * Base status and description plus a list of per-asset totals.
 */
package com.ixvimex.portfolio.market.client;

import java.util.List;

public final class CoinbeneConfig$Balance extends CoinbeneConfig$BaseResponse {
    public List<CoinbeneConfig$Asset> balance;
}
