/*
 * Movement record read from a positional JSON array instead of a keyed object. Currency comes from
 * index 1, update time from 6, status from 9 and amount from 12; every other slot is skipped.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class BitfinexConfig$Movement implements IKeepClass {

    public String CURRENCY;
    public long MTS_UPDATE;
    public String STATUS;
    public double AMOUNT;

    @NonNull
    public static BitfinexConfig$Movement deserialize(@NonNull JsonElement json) {
        // The input must be an array, or getAsJsonArray throws IllegalStateException. It must also
        // hold at least 13 elements, or get throws IndexOutOfBoundsException.
        final JsonArray array = json.getAsJsonArray();
        final BitfinexConfig$Movement movement = new BitfinexConfig$Movement();
        movement.CURRENCY = array.get(1).getAsString();
        movement.MTS_UPDATE = array.get(6).getAsLong();
        movement.STATUS = array.get(9).getAsString();
        movement.AMOUNT = array.get(12).getAsDouble();
        return movement;
    }
}
