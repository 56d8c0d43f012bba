package com.ixvimex.portfolio.market.client;

import app.core.common.market.exchange.GateIoBalances;

/**
 * Adds available and locked, each a GateIoBalances, to the base result fields.
 */
public final class GateIoConfig$Balance extends GateIoConfig$BaseResponse {
    public GateIoBalances available;
    public GateIoBalances locked;
}
