package com.ixvario.market.model;

/**
 * Decimal places for prices (precision) and for amounts (amount).
 */
public class PrecisionInfo {
    public int precision;
    public int amount;
}
