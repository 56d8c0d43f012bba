package com.ixvimex.portfolio.market.client;

import e.c.c.k2.i4.r0;

/**
 * Adds available and locked, each typed r0, to the base result fields.
 */
public final class GateIoConfig$Balance extends GateIoConfig$BaseResponse {
    public r0 available;
    public r0 locked;
}
