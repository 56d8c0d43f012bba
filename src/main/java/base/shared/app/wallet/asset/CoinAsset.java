package base.shared.app.wallet.asset;

/**
 * One coin wallet's holding: the balance in units of 1e-8 coin and the coin's price in currency.
 */
public class CoinAsset {
    public String id;
    public String symbol;
    public String currency;
    public double price;
    public long balance;
}
