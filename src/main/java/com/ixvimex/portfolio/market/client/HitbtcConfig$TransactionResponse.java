/*
 * Holds the list of transactions read under the transactions field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class HitbtcConfig$TransactionResponse implements IKeepClass {
    public List<HitbtcConfig$Transaction> transactions;
}
