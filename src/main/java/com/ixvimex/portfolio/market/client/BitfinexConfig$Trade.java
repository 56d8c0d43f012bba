/*
 * Trade read from a positional JSON array. The id is at index 0, the pair at 1, the creation time
 * at 2, the executed amount at 4 and the executed price at 5. The fee is at 9 and the fee currency
 * at 10, while slots 3, 6, 7 and 8 are ignored.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class BitfinexConfig$Trade implements IKeepClass {

    public long ID;
    public long MTS_CREATE;
    public String PAIR;
    public double EXEC_AMOUNT, EXEC_PRICE, FEE;
    public String FEE_CURRENCY;

    @NonNull
    public static BitfinexConfig$Trade deserialize(@NonNull JsonElement json) {
        // The array needs at least 11 elements, or get throws IndexOutOfBoundsException. A slot
        // holding the wrong kind of value makes its getAs call throw.
        final JsonArray array = json.getAsJsonArray();
        final com.ixvimex.portfolio.market.client.BitfinexConfig$Trade trade = new com.ixvimex.portfolio.market.client.BitfinexConfig$Trade();
        trade.ID = array.get(0).getAsLong();
        trade.PAIR = array.get(1).getAsString();
        trade.MTS_CREATE = array.get(2).getAsLong();
        trade.EXEC_AMOUNT = array.get(4).getAsDouble();
        trade.EXEC_PRICE = array.get(5).getAsDouble();
        trade.FEE = array.get(9).getAsDouble();
        trade.FEE_CURRENCY = array.get(10).getAsString();
        return trade;
    }
}
