package com.ixvimex.portfolio.model.importer;

/**
 * Checks an exchange API key against its exchange and imports it: 0 when imported, -12 when the
 * key is already stored; a failure of the exchange is thrown.
 */
public interface KeyChecker {
    void setProgressListener(ImportProgressListener listener);

    int check(String exchange, String key, String secret, String extra, String keyId) throws Exception;

    /** Imports a watch-only wallet address ("bitcoin" or "ethereum") with what it holds: 0 when imported, -12 when stored already. */
    int importAddress(String type, String address) throws Exception;

    /** Imports a stored key again; clear drops what it held before. 0 when done. */
    int reset(String apiKey, boolean clear) throws Exception;

    /** Stores the price source chosen for one of a stored key's coins. */
    void savePriceConfig(String apiKey, com.ixvimex.portfolio.market.processor.CurrencyCfg cfg);
}
