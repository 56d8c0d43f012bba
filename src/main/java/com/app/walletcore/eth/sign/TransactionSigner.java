package com.app.walletcore.eth.sign;

import com.app.walletcore.eth.util.RawTransactionEncoder;
import com.ixvimex.walletcore.eth.EthAddress;
import com.ixvimex.walletcore.eth.EthRawTransaction;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Signs a transaction for the Ethereum main chain (EIP-155, chain id 1).
 */
public final class TransactionSigner {
    public static final int CHAIN_ID = 1;

    private TransactionSigner() {
    }

    /** Sets v, r and s on the transaction and returns it. The key must hold its private key. */
    public static EthRawTransaction sign(EthRawTransaction transaction, ECKey key) {
        Sha256Hash hash = Sha256Hash.wrap(EthAddress.keccak256(
                RawTransactionEncoder.encode(transaction, BigInteger.valueOf(CHAIN_ID), BigInteger.ZERO, BigInteger.ZERO)));
        ECKey.ECDSASignature signature = key.sign(hash);
        byte[] publicKey = key.getPubKeyPoint().getEncoded(false);
        for (int recId = 0; recId < 4; recId++) {
            ECKey recovered = ECKey.recoverFromSignature(recId, signature, hash, false);
            if (recovered != null && Arrays.equals(recovered.getPubKeyPoint().getEncoded(false), publicKey)) {
                transaction.v = BigInteger.valueOf(recId + 35 + 2 * CHAIN_ID);
                transaction.r = signature.r;
                transaction.s = signature.s;
                return transaction;
            }
        }
        throw new IllegalStateException("Could not construct a recoverable key");
    }
}
