/*
 * Maps one fetched deposit or withdrawal onto a TransferInfo. It derives a direction flag from
 * side and upper-cases the currency; id, fee and feecoin stay here.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import androidx.annotation.NonNull;

import app.main.core.model.TransferInfo;
import app.core.common.util.ParseUtils;

import java.util.Locale;

public class ExFetcherTransfer implements RNExFetcherModel<TransferInfo>  {

    public long timestamp;

    public String id;

    public String side;

    public String currency;

    public double amount;

    public double fee;

    public String feecoin;

    @Override
    @NonNull
    public TransferInfo convert() {
        TransferInfo ti = new TransferInfo();

        // side must be non-null. "deposit" gives flag 0, and any other value gives 1.
        ti.withdrawFlag = side.equals("deposit") ? 0 : 1;
        ti.timestamp = timestamp;
        // Locale.ENGLISH keeps the upper-casing independent of the device language.
        ti.setCurrency(currency.toUpperCase(Locale.ENGLISH));
        // Deposits keep amount as it is. For any other side, amount and fee are passed to
        // ParseUtils.add.
        ti.amount = side.equals("deposit") ? amount : ParseUtils.add(amount, fee);

        return ti;
    }

}
