/*
 * Turns a WalletPackage into one JSON string stored under a single default-preferences key, and
 * rebuilds the package from it. save writes the scrypt parameters, the encrypted mnemonic and seed
 * with their creation time, the master key, and one entry per coin wallet. load reads them back in
 * the same shape and rebuilds each key against a crypter made from the stored parameters. The
 * paired data and key helpers define that JSON shape, so any change to a writer needs the same
 * change to its reader.
 */
package com.ixvimex.walletcore.wallet;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.common.collect.ImmutableList;
import com.ixvimex.walletcore.coin.CoinID;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.EncryptedData;
import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.crypto.KeyCrypterScrypt;
import org.bitcoinj.crypto.LazyECPoint;
import org.bitcoinj.wallet.DeterministicSeed;
import org.bitcoinj.wallet.Protos;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.util.encoders.Hex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wallet package across restarts, only in its PIN-encrypted form: the scrypt parameters,
 * the encrypted mnemonic and seed, and the encrypted master and coin account keys with their
 * public keys, so addresses show without the PIN and signing still needs it.
 */
public final class WalletStore {
    private static final String KEY = "key_wallet_package";

    private WalletStore() {
    }

    /** Saves the package (which must be encrypted), or forgets the stored one when it is null. */
    public static void save(Context context, WalletPackage wp) {
        String value = null;
        if (wp != null) {
            try {
                // The cast requires a scrypt crypter. Its parameters, salt included, are stored so
                // that load can rebuild a crypter with the same settings.
                KeyCrypterScrypt crypter = (KeyCrypterScrypt) wp.getKeyCrypter();
                JSONObject json = new JSONObject();
                json.put("scrypt", Hex.toHexString(crypter.getScryptParameters().toByteArray()));
                json.put("mnemonic", data(wp.seed.getEncryptedData()));
                json.put("seed", data(wp.seed.getEncryptedSeedData()));
                json.put("creation", wp.seed.getCreationTimeSeconds());
                json.put("master", key(wp.masterKey));
                JSONArray wallets = new JSONArray();
                for (CoinWallet wallet : wp.getCoinWalletList()) {
                    // Each wallet entry is its key object plus the coin id, which load uses to
                    // resolve the coin type.
                    wallets.put(key(wallet.rootKey).put("coin", wallet.getCoinType().getId()));
                }
                json.put("wallets", wallets);
                value = json.toString();
            } catch (JSONException e) {
                // The exception is rethrown unchecked, so nothing is written when encoding fails.
                throw new IllegalStateException(e);
            }
        }
        // A null value removes the stored string, so the next load returns null; apply updates the
        // preferences in memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, value).apply();
    }

    /** The stored package with its coin wallets, or null when none is stored. */
    public static WalletPackage load(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            // Rebuilding the crypter from the stored parameters restores the same salt and cost,
            // so the user's PIN derives the same AES key as it did when the package was saved.
            KeyCrypter crypter = new KeyCrypterScrypt(Protos.ScryptParameters.parseFrom(Hex.decode(json.getString("scrypt"))));
            DeterministicSeed seed = new DeterministicSeed(data(json.getJSONObject("mnemonic")),
                    data(json.getJSONObject("seed")), json.getLong("creation"));
            WalletPackage wp = new WalletPackage(seed, key(json.getJSONObject("master"), crypter));
            JSONArray wallets = json.getJSONArray("wallets");
            for (int i = 0; i < wallets.length(); i++) {
                JSONObject wallet = wallets.getJSONObject(i);
                // Every stored coin wallet is rebuilt as an EthereumWallet, with its coin type
                // looked up from the stored id.
                wp.addWallet(new EthereumWallet(key(wallet, crypter), CoinID.typeFromId(wallet.getString("coin"))));
            }
            return wp;
        } catch (Exception e) {
            // Any parse or decode failure, including bad hex, becomes one IllegalStateException,
            // so no partly rebuilt package is returned.
            throw new IllegalStateException("unreadable stored wallet", e);
        }
    }

    private static JSONObject data(EncryptedData data) throws JSONException {
        // Stores the initialisation vector and the ciphertext as hex, the same two fields that
        // data(JSONObject) reads back.
        return new JSONObject().put("iv", Hex.toHexString(data.initialisationVector)).put("bytes", Hex.toHexString(data.encryptedBytes));
    }

    private static EncryptedData data(JSONObject json) throws JSONException {
        return new EncryptedData(Hex.decode(json.getString("iv")), Hex.decode(json.getString("bytes")));
    }

    private static JSONObject key(DeterministicKey key) throws JSONException {
        JSONArray path = new JSONArray();
        for (ChildNumber child : key.getPath()) {
            // child.i() is the raw int with the hardened bit set, so 44' is stored as -2147483604,
            // and new ChildNumber(int) restores it as hardened on load.
            path.put(child.i());
        }
        // Extends the encrypted-data object with the path, chain code and public key; the key must
        // be encrypted, because its encrypted private key is what gets written.
        return data(key.getEncryptedPrivateKey()).put("path", path)
                .put("chain", Hex.toHexString(key.getChainCode())).put("pub", Hex.toHexString(key.getPubKey()));
    }

    private static DeterministicKey key(JSONObject json, KeyCrypter crypter) throws JSONException {
        List<ChildNumber> path = new ArrayList<>();
        JSONArray numbers = json.getJSONArray("path");
        for (int i = 0; i < numbers.length(); i++) {
            path.add(new ChildNumber(numbers.getInt(i)));
        }
        // The key is rebuilt without a parent but with its public point and encrypted private key,
        // so addresses can be derived without the PIN while signing still needs decryption.
        return new DeterministicKey(ImmutableList.copyOf(path), Hex.decode(json.getString("chain")), crypter,
                new LazyECPoint(ECKey.CURVE.getCurve(), Hex.decode(json.getString("pub"))), data(json), null);
    }
}
