/*
 * Public-field data model of a Bitcoin transfer listing: a status and message, then transactions
 * that each list inputs and outputs. An output carries a value and an address.
 */
package com.ixvimex.portfolio.market.client.wallet.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BitcoinTransferInfo implements IKeepClass {
    public String status;

    public String message;

    public List<Transaction> transactions;

    public static final class Transaction implements IKeepClass {
        public long time;

        public long tx_index;

        public List<Input> inputs;

        public List<Out> out;
    }

    public static final class Input implements IKeepClass {
        /**
         * An input has no amount of its own; its value and address are read from the output it
         * refers to here.
         */
        public Out prev_out;
    }

    public static final class Out implements IKeepClass {
        public double value;

        public String addr;
    }
}
