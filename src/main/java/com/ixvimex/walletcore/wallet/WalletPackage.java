/*
 * Bundles one mnemonic seed, the master key derived from it and the coin wallets made from that
 * key. A new package checks the mnemonic, derives the seed with an optional passphrase and then
 * the master private key. createWallet derives each coin's root key at that coin type's BIP44
 * path. encrypt and decrypt apply the same crypter and AES key to the seed, the master key and
 * every wallet in the list.
 */
package com.ixvimex.walletcore.wallet;

import android.text.TextUtils;

import com.app.walletcore.mnemonic.MnemonicParser;
import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.coin.EthereumFamily;
import com.ixvimex.walletcore.data.CoinAddress;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.crypto.DeterministicHierarchy;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.wallet.DeterministicSeed;
import org.bitcoinj.wallet.UnreadableWalletException;
import org.spongycastle.crypto.params.KeyParameter;

public class WalletPackage implements IKeepClass {
    /**
     * May be encrypted; createWallet and getKeyCrypter check isEncrypted before using it.
     */
    DeterministicKey masterKey;
    private List<CoinWallet> coinWalletList;
    /**
     * May be null for a package built without a seed. decrypt then skips it, and getMnemonicCode
     * throws.
     */
    DeterministicSeed seed;

    private static List<String> decodeMnemonicCode(byte[] mnemonicCode) throws UnreadableWalletException {
        String codeString;
        try {
            codeString = new String(mnemonicCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //should not be reachable
            throw new UnreadableWalletException(e.toString());
        }
        // Splits on single spaces and keeps empty entries, so "a  b" gives [a, , b].
        return Splitter.on(" ").splitToList(codeString);
    }

    public WalletPackage(String mnemonicCode) throws MnemonicException {
        // Passes a null passphrase, which the next constructor turns into an empty string.
        this(MnemonicParser.parse(mnemonicCode), null);
    }

    public WalletPackage(List<String> mnemonicCode, String passphrase) throws MnemonicException {
        // Throws MnemonicException for unknown words, a wrong word count or a bad checksum before
        // anything is derived.
        MnemonicCode.INSTANCE.check(mnemonicCode);
        passphrase = passphrase == null ? "" : passphrase;
        // Seed bytes are computed from the mnemonic and passphrase, so a null passphrase derives
        // the same seed as an empty one. Creation time 0 is stored as given.
        seed = new DeterministicSeed(mnemonicCode, null, passphrase, 0L);
        masterKey = HDKeyDerivation.createMasterPrivateKey(seed.getSeedBytes());
        coinWalletList = new ArrayList<>();
    }

    /** A package read back by WalletStore: its encrypted seed and master key, with no coin wallets yet. */
    WalletPackage(DeterministicSeed seed, DeterministicKey masterKey) {
        this.seed = seed;
        this.masterKey = masterKey;
        coinWalletList = new ArrayList<>();
    }

    public void addWallet(CoinWallet wallet) {
        coinWalletList.add(wallet);
    }

    public void removeWallet(CoinWallet wallet) {
        coinWalletList.remove(wallet);
    }

    public List<CoinWallet> getCoinWalletList() {
        return coinWalletList;
    }

    public CoinWallet createWallet(CoinType coinType, KeyParameter aesKey) {
        DeterministicHierarchy deterministicHierarchy;
        // An encrypted master key is decrypted only into this local hierarchy; masterKey itself
        // stays encrypted.
        if (masterKey.isEncrypted()) {
            deterministicHierarchy = new DeterministicHierarchy(masterKey.decrypt(masterKey.getKeyCrypter(), aesKey));
        } else {
            deterministicHierarchy = new DeterministicHierarchy(masterKey);
        }
        // Absolute path, with missing nodes created.
        DeterministicKey rootKey = deterministicHierarchy.get(coinType.getBip44Path(), false, true);
        CoinWallet wallet;
        if (coinType instanceof EthereumFamily) {
            // getKeyCrypter returns null for an unencrypted master key, and the wallet then
            // receives null.
            wallet = new EthereumWallet(rootKey, coinType, masterKey.getKeyCrypter(), aesKey);
        } else {
            throw new RuntimeException("the type is not exist");
        }
        // The new wallet is not added to coinWalletList; callers do that with addWallet.
        return wallet;
    }

    public void tryDecrypt(KeyParameter aesKey) {
        Preconditions.checkNotNull(aesKey, "Attemting to decrypt with a null KeyParameter");
        if (!masterKey.isEncrypted()) {
            return;
        }
        // The decrypted copy is discarded and masterKey stays encrypted, so a wrong key shows only
        // through what decrypt throws.
        masterKey.decrypt(masterKey.getKeyCrypter(), aesKey);
    }

    public void decrypt(String password, KeyParameter aesKey) {
        Preconditions.checkNotNull(aesKey, "Attemting to decrypt with a null KeyParameter");
        Preconditions.checkState(masterKey.isEncrypted(), "Wallet is already decrypted");
        // Read before masterKey is replaced, because the decrypted key carries no crypter and the
        // seed still needs it below.
        KeyCrypter keyCrypter = masterKey.getKeyCrypter();
        masterKey = masterKey.decrypt(keyCrypter, aesKey);
        for (CoinWallet wallet : coinWalletList) {
            wallet.decrypt(aesKey);
        }
        // password 可能为 null
        password = password == null ? "" : password;
        if (seed != null) {
            // Throws if the seed is already plain while the master key was encrypted.
            Preconditions.checkState(seed.isEncrypted(), "Seed is already decrypted");
            seed = seed.decrypt(keyCrypter, password, aesKey);
        }
    }

    public void encrypt(KeyCrypter keyCrypter, KeyParameter aesKey) {
        Preconditions.checkNotNull(keyCrypter, "Attempting to encrypt with a null KeyCrypter");
        Preconditions.checkNotNull(aesKey, "Attempting to encrypt with a null KeyParameter");
        // Seed first, then master key, then each wallet, all with the same crypter and key.
        seed = seed.encrypt(keyCrypter, aesKey);
        masterKey = masterKey.encrypt(keyCrypter, aesKey, null);
        for (CoinWallet wallet : coinWalletList) {
            wallet.encrypt(keyCrypter, aesKey);
        }
    }

    public KeyCrypter getKeyCrypter() {
        if (masterKey.isEncrypted()) {
            return masterKey.getKeyCrypter();
        } else {
            return null;
        }
    }

    public List<String> getMnemonicCode(String password, KeyParameter aesKey) {
        Preconditions.checkNotNull(seed, "Attemting to get mnemonic code with a null seed");
        // A plain seed needs neither a password nor a key.
        if (!seed.isEncrypted()) return seed.getMnemonicCode();
        Preconditions.checkNotNull(aesKey, "Attemting to get mnemonic code with a null KeyParameter");
        KeyCrypter keyCrypter = masterKey.getKeyCrypter();
        password = TextUtils.isEmpty(password) ? "" : password;
        // The decrypted copy is not kept, so seed stays encrypted.
        return seed.decrypt(keyCrypter, password, aesKey).getMnemonicCode();
    }

    public List<CoinAddress> getCoinAddressList() {
        List<CoinAddress> coinAddressList = new ArrayList<>();
        for (CoinWallet wallet : coinWalletList) {
            coinAddressList.addAll(wallet.getCoinAddressList());
        }
        return coinAddressList;
    }

    public CoinWallet getCoinWallet(String flag) {
        for (CoinWallet wallet : coinWalletList) {
            // Case-insensitive id match; the first match wins, and null is returned when none
            // matches.
            if (wallet.getCoinType().getId().compareToIgnoreCase(flag) == 0) {
                return wallet;
            }
        }
        return null;
    }
}
