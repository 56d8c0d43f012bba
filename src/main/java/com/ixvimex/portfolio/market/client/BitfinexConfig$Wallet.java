/*
 * Wallet balance read from a positional JSON array, with the currency taken from index 1 and the
 * balance from index 2; index 0 is skipped.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class BitfinexConfig$Wallet implements IKeepClass {

    public String CURRENCY;
    public double BALANCE;

    @NonNull
    public static BitfinexConfig$Wallet deserialize(@NonNull JsonElement json) {
        // An array with fewer than three elements makes get throw IndexOutOfBoundsException.
        final JsonArray array = json.getAsJsonArray();
        final BitfinexConfig$Wallet wallet = new BitfinexConfig$Wallet();
        wallet.CURRENCY = array.get(1).getAsString();
        wallet.BALANCE = array.get(2).getAsDouble();
        return wallet;
    }
}
