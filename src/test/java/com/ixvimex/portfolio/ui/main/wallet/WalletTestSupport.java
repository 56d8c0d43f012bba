package com.ixvimex.portfolio.ui.main.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.walletcore.database.DatabaseProvider;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.walletcore.coin.CoinID;
import com.ixvimex.walletcore.wallet.WalletPackage;

import org.bitcoinj.crypto.KeyCrypterScrypt;
import org.bitcoinj.crypto.MnemonicCode;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lib.core.app.util.ServerHosts;

import server.LocalServer;

/** The wallet tests' local server, stored wallet and waiting on the app's threads. */
final class WalletTestSupport {
    private WalletTestSupport() {
    }

    /** A local server the app points at, with this test's wallet database. */
    static LocalServer server() throws Exception {
        // the wallet database opens once per process: forget the previous test's
        Field instance = DatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalServer server = LocalServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_host_config", server.hostConfig()).commit();
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
        return server;
    }

    /** A stored wallet with PIN 123456 and the coin's wallet. */
    static WalletPackage wallet(String coin) throws Exception {
        WalletPackage wp = new WalletPackage(MnemonicCode.INSTANCE.toMnemonic(new byte[24]), null);
        KeyCrypterScrypt crypter = new KeyCrypterScrypt();
        wp.encrypt(crypter, crypter.deriveKey("123456"));
        PortfolioApplication.getInstance().getWalletPackage();
        wp.addWallet(wp.createWallet(CoinID.typeFromId(coin), crypter.deriveKey("123456")));
        PortfolioApplication.getInstance().setWalletPackage(wp);
        return wp;
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
