/*
 * Public-field data model of an Ethereum address lookup. It holds the address, its ETH balance and
 * in and out totals, the token balances it holds, optional contract and token details, a
 * transaction count and an error with code and message. Balances, totals, supply and decimals are
 * all kept as strings, so any arithmetic on them needs parsing first.
 */
package com.ixvimex.portfolio.market.client.wallet.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class EthereumAddressInfo implements IKeepClass {
    public String address;

    /**
     * The field name is upper case, so it only matches a key spelled exactly ETH when fields are
     * bound by name.
     */
    public EthInfo ETH;

    public List<TokenBalanceInfo> tokens;

    public ContractInfo contractInfo;

    public TokenInfo tokenInfo;

    public long countTxs;

    public ErrorInfo error;

    public static final class EthInfo implements IKeepClass {
        public String balance;

        public String totalIn;

        public String totalOut;
    }

    public static final class ContractInfo implements IKeepClass {
        public long timestamp;

        public String creatorAddress;

        public String transactionHash;
    }

    /**
     * Used both for the address itself and for each held token through TokenBalanceInfo, so one
     * shape describes any token.
     */
    public static final class TokenInfo implements IKeepClass {
        public String totalSupply;

        public long holdersCount;

        public long lastUpdated;

        public String address;

        public int issuancesCount;

        public String owner;

        public String name;

        public String symbol;

        public String totalIn;

        public String totalOut;

        public String fullname;

        /**
         * Decimals is a string here, unlike the integer counts beside it, so scaling a balance
         * means parsing it first.
         */
        public String decimals;
    }

    public static final class ErrorInfo implements IKeepClass {
        public int code;

        public String message;
    }

    /**
     * Pairs one token's description with this address's balance and in and out totals for that
     * token.
     */
    public static final class TokenBalanceInfo implements IKeepClass {
        public TokenInfo tokenInfo;

        public String balance;

        public String totalIn;

        public String totalOut;
    }
}
