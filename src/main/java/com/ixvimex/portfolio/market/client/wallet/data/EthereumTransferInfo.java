/*
 * Public-field data model of an Ethereum transfer listing. It holds plain value transactions,
 * contract transfers and a separate list of contract details. Transaction and Contract both extend
 * Transfer, which carries the hash, gas price and used, status, block time and id they share.
 * Contract details are linked to transfers only by contract address, not by nesting.
 */
package com.ixvimex.portfolio.market.client.wallet.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class EthereumTransferInfo implements IKeepClass {
    public String status;

    public String message;

    public List<Transaction> transactions;

    public List<Contract> contracts;

    public List<ContractInfo> contract_info;

    /**
     * Shared base for both transfer kinds; every amount and gas figure is a string.
     */
    public static class Transfer implements IKeepClass {
        public String transactionHash;

        public String transactionGasPrice;

        public String transactionGasUsed;

        public String transactionStatus;

        public long blockTimestamp;

        public long id;
    }

    /**
     * Not final, unlike Contract, so it can be extended further.
     */
    public static class Transaction extends Transfer {
        public String transactionFrom;

        public String transactionTo;

        public String transactionValue;
    }

    /**
     * A contract transfer uses its own from, to and value fields, kept apart from the Transaction
     * ones.
     */
    public static final class Contract extends Transfer {
        public String contractType;

        public String contractAddress;

        public String contractFrom;

        public String contractTo;

        public String contractValue;
    }

    public static final class ContractInfo implements IKeepClass {
        public long id;

        public String name;

        public String contractAddress;

        public String symbol;

        public String totalSupply;

        public String decimals;

        /**
         * The stopped flag is kept as a string, not a boolean.
         */
        public String stopped;

        public String fullname;
    }
}
