/*
 * Covers the wallet core without the UI. A mnemonic-backed package is encrypted with a PIN-derived
 * key, stored, loaded and restored from its words to the same address, and a wrong PIN is refused.
 * A fixed transaction is signed and its sender recovered. A token send through a local server
 * stores its pending order; that test first resets the wallet database singleton and points the
 * app's hosts at its server. Asynchronous results are read through the await helper, which idles
 * the main looper until a LiveData leaves LOADING.
 */
package com.ixvimex.walletcore.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.app.walletcore.database.DatabaseProvider;
import com.app.walletcore.eth.sign.TransactionSigner;
import com.app.walletcore.eth.util.RawTransactionEncoder;
import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.walletcore.coin.CoinID;
import com.ixvimex.walletcore.database.pending_order.PendingOrder;
import com.ixvimex.walletcore.eth.EthAddress;
import com.ixvimex.walletcore.eth.EthRawTransaction;
import com.ixvimex.walletcore.eth.EthereumMain;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.crypto.KeyCrypterException;
import org.bitcoinj.crypto.KeyCrypterScrypt;
import org.bitcoinj.crypto.MnemonicCode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.util.encoders.Hex;

import server.LocalServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletCoreTest {
    /**
     * Recipient for the signing and send tests.
     */
    private static final String TO = "0x3535353535353535353535353535353535353535";

    @Test
    public void backupAndRestoreGiveTheSameAddress() throws Exception {
        // 24 random bytes are 192 bits of entropy, which BIP39 turns into 18 words: 192 + 6
        // checksum bits = 198 = 18 × 11.
        List<String> words = MnemonicCode.INSTANCE.toMnemonic(new SecureRandom().generateSeed(24));
        WalletPackage wp = new WalletPackage(words, null);
        KeyCrypterScrypt crypter = new KeyCrypterScrypt();
        KeyParameter aesKey = crypter.deriveKey("123456");
        wp.encrypt(crypter, aesKey);
        // The coin wallet is created with the AES key because the package is already encrypted.
        CoinWallet created = wp.createWallet(EthereumMain.get(), aesKey);
        String address = created.getReceiveAddress();
        wp.addWallet(created);
        // stored encrypted and read back, as after a restart
        WalletStore.save(RuntimeEnvironment.getApplication(), wp);
        // Loading replaces wp, so everything below reads the restored package, including its
        // crypter.
        wp = WalletStore.load(RuntimeEnvironment.getApplication());
        assertEquals(address, wp.getCoinWallet("ethereum.main").getReceiveAddress());
        // Both keys decrypt with the original AES key, and the private keys must be equal, not
        // only the addresses.
        assertEquals(((EthereumWallet) created).getCurrentKey().decrypt(aesKey).getPrivKey(),
                ((EthereumWallet) wp.getCoinWallet("ethereum.main")).getCurrentKey().decrypt(aesKey).getPrivKey());

        // The key comes from the loaded package's crypter, whose salt was stored with it; a new
        // KeyCrypterScrypt picks a fresh random salt and would derive a different key from the
        // same PIN.
        List<String> backup = wp.getMnemonicCode(null, wp.getKeyCrypter().deriveKey("123456"));
        assertEquals(18, backup.size());
        assertEquals(words, backup);
        // Restoring from the joined words with no key yields the same address, so the words alone
        // recreate the wallet.
        assertEquals(address, new WalletPackage(String.join(" ", backup)).createWallet(EthereumMain.get(), null).getReceiveAddress());
        // BIP44 m/44'/60'/0'/0/0 of the standard test words
        WalletPackage known = new WalletPackage("abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        assertEquals("0x9858effd232b4033e47d90003d41ec34ecaeda94", known.createWallet(EthereumMain.get(), null).getReceiveAddress());
    }

    @Test(expected = KeyCrypterException.class)
    public void wrongPinIsRefused() throws Exception {
        WalletPackage wp = new WalletPackage(MnemonicCode.INSTANCE.toMnemonic(new byte[24]), null);
        KeyCrypterScrypt crypter = new KeyCrypterScrypt();
        wp.encrypt(crypter, crypter.deriveKey("123456"));
        // The package's own crypter keeps the salt the same, so only the PIN differs, and the
        // wrong key must raise KeyCrypterException.
        wp.tryDecrypt(wp.getKeyCrypter().deriveKey("654321"));
    }

    @Test
    public void signsTheEip155Example() {
        ECKey key = ECKey.fromPrivate(Hex.decode("4646464646464646464646464646464646464646464646464646464646464646"));
        // Nonce 9, gas price 20_000_000_000 wei (20 gwei), gas limit 21000, value 10^18 wei, which
        // is 1 ether.
        EthRawTransaction tx = EthRawTransaction.createEtherTransaction(BigInteger.valueOf(9), BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, BigInteger.TEN.pow(18));
        // Signing stores v, r and s on tx, and the encoded result must match the expected string
        // exactly.
        assertEquals("0xf86c098504a817c800825208943535353535353535353535353535353535353535880de0b6b3a76400008025a028ef61340bd939bc2195fe537567866003e1a15d3c71ff63e1590620aa636276a067cbe9d8997f761aecb703304b3800ccf555c9f3dc64214b297fb1966a3b6d83",
                RawTransactionEncoder.encode(TransactionSigner.sign(tx, key)));
        Sha256Hash hash = Sha256Hash.wrap("daf5a779ae972f972197303d7b574746c7ef83eadac0f2791ad23db92e4c8e53");
        // Under EIP-155, v is the recovery id plus 35 plus twice the chain id, so subtracting 37
        // leaves the recovery id for chain id 1; recovering from r and s over the wrapped hash
        // must give back the signing key.
        ECKey sender = ECKey.recoverFromSignature(tx.v.intValue() - 37, new ECKey.ECDSASignature(tx.r, tx.s), hash, false);
        // Comparing addresses checks that the recovered key is the signer's.
        assertEquals(EthAddress.from(null, key).getAddress(), EthAddress.from(null, sender).getAddress());
    }

    @Test
    public void tokenSendStoresPendingAmountInCoinUnits() throws Exception {
        // Port 0 lets the system pick a free port; the finally block stops the server even when an
        // assertion fails.
        LocalServer server = LocalServer.start(0);
        try {
            // the wallet database opens once per process: forget another test's
            Field instance = DatabaseProvider.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the static instance lets the init below build a provider for this test.
            instance.set(null, null);
            DatabaseProvider.init(RuntimeEnvironment.getApplication());
            // commit writes the host config at once, before the wallet code reads it.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("key_host_config", server.hostConfig()).commit();
            WalletPackage wp = new WalletPackage(MnemonicCode.INSTANCE.toMnemonic(new byte[24]), null);
            KeyCrypterScrypt crypter = new KeyCrypterScrypt();
            KeyParameter aesKey = crypter.deriveKey("123456");
            wp.encrypt(crypter, aesKey);
            CoinWallet wallet = wp.createWallet(CoinID.typeFromId("ethereum.trst"), aesKey);
            // A unit exponent of 6 means one TRST is 10^6 base units.
            assertEquals(6, wallet.getCoinType().getUnitExponent());
            BigInteger amount = BigInteger.valueOf(1_500_000); // 1.5 TRST
            BigInteger gasPrice = BigInteger.TEN.pow(10);

            // A key derived from another PIN gives an ERROR resource rather than a sent
            // transaction.
            assertEquals(Status.ERROR, await(wallet.sendTransaction(TO, amount, gasPrice, BigInteger.ZERO, crypter.deriveKey("000000"))).status);
            // The same crypter with the right PIN succeeds.
            assertEquals(Status.SUCCESS, await(wallet.sendTransaction(TO, amount, gasPrice, BigInteger.ZERO, aesKey)).status);
            List<PendingOrder> orders = DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId("ethereum.trst");
            // The pending order may be stored only after the success arrives, so the list is
            // polled up to 2000 times, about 10 ms apart.
            for (int i = 0; i < 2000 && orders.isEmpty(); i++) {
                Thread.sleep(10);
                orders = DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId("ethereum.trst");
            }
            // 150_000_000 is 1.5 scaled by 10^8, not the 1_500_000 base units sent.
            assertEquals(150_000_000L, orders.get(0).amount);
        } finally {
            server.stop();
        }
    }

    private static <T> Resource<T> await(LiveData<Resource<T>> data) throws InterruptedException {
        // An empty observer keeps the LiveData active while its value is polled through getValue.
        data.observeForever(r -> { });
        // Stops on the first value that is set and not LOADING, or after 2000 rounds of about 10
        // ms; on a timeout a LOADING value can be returned, which the caller's status check then
        // rejects.
        for (int i = 0; i < 2000 && (data.getValue() == null || data.getValue().status == Status.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(data.getValue() != null);
        return data.getValue();
    }
}
