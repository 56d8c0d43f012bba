package com.ixvimex.portfolio.ui.home.model;

import app.util.CoinImageLoader;

/**
 * One holding of a portfolio: the coin and where it is held (asset), and its bookkeeping under a
 * key (record). A holding worth less than the hide-small threshold is hidden.
 */
public class AssetData {
    public final Asset asset = new Asset();
    public final Record record = new Record();
    public boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public static class Asset {
        /** The market, or "Wallet" for an address. */
        public String exchange;
        /** A wallet's chain ("bitcoin", "ethereum"). */
        public String chain;
        public String symbol;
        /** In the user's currency. */
        public double value;

        public String getSymbol() {
            return symbol;
        }

        public String getIconUrl() {
            return CoinImageLoader.buildCoinIconUrl(symbol, null);
        }
    }

    public static class Record {
        /** The key's row id. */
        public String key;
        public double amount;
        public double totalValue;
        public double totalCost;
        public String source;
        public String coinId;
        /** 0 an exchange key, 1 a manual record, 2 a wallet. */
        public int type;
    }

    // market: what the coin screen is opened with for a holding (CoinMarketActivity.startWithAccount)
    public final Account account = new Account();
    public double yesterdayPayments;
    public double lifetimePayments;
    public int scene;

    public int getScene() {
        return scene;
    }

    /** The key the holding is read from. */
    public static class Account {
        public String apiKey;
        public int keyId;
        public String market;
        public String base;
        public String fullName;
        public double total;
        public double amount;

        public String getBase() {
            return base;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
