package com.ixvimex.walletcore.coin;

import org.bitcoinj.crypto.ChildNumber;

import java.util.List;

/**
 * Describes one coin: its id, names, the decimals of its smallest unit and its BIP44 account path.
 */
public abstract class CoinType {
    protected String id;
    protected String name;
    protected String fullName;
    public String symbol;
    public String uriScheme;
    protected int unitExponent;
    protected List<ChildNumber> bip44Path;

    public String getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public int getUnitExponent() {
        return unitExponent;
    }

    public List<ChildNumber> getBip44Path() {
        return bip44Path;
    }
}
