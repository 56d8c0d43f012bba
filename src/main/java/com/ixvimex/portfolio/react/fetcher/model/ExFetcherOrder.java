/*
 * Maps one fetched order onto an OrderInfo through convert. It copies the time, id, pair, amount,
 * cost and fee fields, and turns side into a numeric flag. price, type, remaining and filled are
 * not carried over.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import androidx.annotation.NonNull;

import app.main.core.model.OrderInfo;

public class ExFetcherOrder implements RNExFetcherModel<OrderInfo> {

    public long timestamp;

    public String id;

    public String side;

    public String base;

    public String quote;

    public double amount;

    public double price;

    public String type;

    public double cost;

    public double remaining;

    public double fee;

    public String feecoin;

    public double filled;


    @Override
    @NonNull
    public OrderInfo convert() {
        OrderInfo oi = new OrderInfo();

        oi.timestamp = timestamp;
        // side must be non-null. Exactly "buy" gives 0, and any other value, such as "sell", gives
        // 1.
        oi.sideFlag = side.equals("buy") ? 0 : 1;
        oi.amount = amount;

        oi.base = base;
        oi.quote = quote;

        oi.id = id;

        oi.cost = cost;
        oi.fee = fee;
        oi.feecoin = feecoin;

        return oi;
    }

}
