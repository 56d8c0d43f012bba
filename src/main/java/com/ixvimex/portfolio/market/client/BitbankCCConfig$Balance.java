/*
 * Balance payload that adds the asset list to the integer code it inherits.
 */
package com.ixvimex.portfolio.market.client;

import java.util.List;

public final class BitbankCCConfig$Balance extends BitbankCCConfig$PayloadResponse {

    public List<BitbankCCConfig$Asset> assets;
}
