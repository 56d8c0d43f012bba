/*
 * Carries one balance row from the fetcher and turns it into a BalanceInfo. convert copies only
 * timestamp, currency and total, so free and used are never read.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import androidx.annotation.NonNull;

import app.main.core.model.BalanceInfo;

public final class ExFetcherBalance implements RNExFetcherModel<BalanceInfo> {

    public long timestamp;

    public String currency;

    public double free;

    public double used;

    public double total;

    @Override
    @NonNull
    public BalanceInfo convert() {
        BalanceInfo bi = new BalanceInfo();

        bi.timestamp = timestamp;
        bi.currency = currency;
        bi.total = total;

        return bi;
    }

}
