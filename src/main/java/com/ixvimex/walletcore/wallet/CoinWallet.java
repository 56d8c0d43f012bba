/*
 * An abstract per-coin wallet. The constructor can encrypt the root key, and setRootKey replaces
 * the key together with a fresh hierarchy so the two stay matched. encrypt and decrypt swap the
 * root key in place. Subclasses supply the addresses and the network calls for fees, gas,
 * receipts, the chain head and sending, each returned as LiveData of a Resource.
 */
package com.ixvimex.walletcore.wallet;

import androidx.lifecycle.LiveData;

import com.ixvario.util.Resource;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.data.CoinAddress;
import com.ixvimex.walletcore.eth.response.TransactionReceipt;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;

import org.bitcoinj.crypto.DeterministicHierarchy;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.KeyCrypter;
import org.spongycastle.crypto.params.KeyParameter;

import java.math.BigInteger;
import java.util.List;

/**
 * One coin's account under its BIP44 root key. With a crypter the root key is kept encrypted;
 * the hierarchy derives public child keys from it and a PIN's key decrypts one to sign.
 */
public abstract class CoinWallet {
    /**
     * Protected, so WalletStore in the same package can read it for saving.
     */
    protected DeterministicKey rootKey;
    protected DeterministicHierarchy deterministicHierarchy;
    private final CoinType coinType;

    public CoinWallet(DeterministicKey rootKey, CoinType coinType) {
        this.coinType = coinType;
        setRootKey(rootKey);
    }

    public CoinWallet(DeterministicKey rootKey, CoinType coinType, KeyCrypter keyCrypter, KeyParameter aesKey) {
        // A null crypter keeps the key as given; otherwise the key is encrypted with aesKey first,
        // so the hierarchy is built on the encrypted key.
        this(keyCrypter == null ? rootKey : rootKey.encrypt(keyCrypter, aesKey, null), coinType);
    }

    private void setRootKey(DeterministicKey key) {
        rootKey = key;
        // A new hierarchy is built for each new key, because a hierarchy keeps the keys it has
        // derived from its own root.
        deterministicHierarchy = new DeterministicHierarchy(key);
    }

    public CoinType getCoinType() {
        return coinType;
    }

    public void encrypt(KeyCrypter keyCrypter, KeyParameter aesKey) {
        setRootKey(rootKey.encrypt(keyCrypter, aesKey, null));
    }

    public void decrypt(KeyParameter aesKey) {
        // aesKey must be the key used to encrypt. After this call the root key and its hierarchy
        // hold the private key in plain form until encrypt is called again.
        setRootKey(rootKey.decrypt(aesKey));
    }

    public abstract String getReceiveAddress();

    public abstract List<CoinAddress> getCoinAddressList();

    public abstract LiveData<Resource<BigInteger>> getTransactionEstimateFee(String destinationAddressString, BigInteger amount);

    public abstract LiveData<Resource<BigInteger>> getEstimateGas(String destinationAddressString, BigInteger amount);

    public abstract LiveData<Resource<TransactionReceipt>> getTransactionReceipt(String txHash);

    public abstract LiveData<Resource<WalletChainBlock>> getMaxBlockNumber();

    /**
     * Only sending takes aesKey, since only sending needs the decrypted signing key; the estimate
     * and lookup calls work without it.
     */
    public abstract LiveData<Resource<String>> sendTransaction(String destinationAddressString, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, KeyParameter aesKey);
}
