/*
 * Robolectric test of PriceSettingActivity against a LocalServer. It points the stored host config
 * at the server, re-reads the hosts and drops the cached AppServiceClient so requests go to the
 * server. It then seeds a key_info row and a balances row by raw SQL and opens the activity for
 * key 7. Tapping the coin and then a price source must store that pair in currencyCfg, and after
 * the server stops a tap must raise no Rx errors. The finally block restores the Rx handler, stops
 * the server and clears the client, whatever the outcome.
 */
package com.ixvimex.portfolio.ui.asset;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;
import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import io.reactivex.plugins.RxJavaPlugins;
import lib.core.app.util.ServerHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PriceSettingTest {
    @Test
    public void thePriceSourceChosenForACoinIsStoredWithItsKey() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
            ServerHosts.init();
            synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
            // Key id 7 ties the balances row to this key_info row; its BTC amount of 2 on Binance
            // is the one coin the list should show.
            PortfolioApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO key_info "
                    + "(id, market, apikey, valid, updateMillis, resultCode, isManual, flag, cloudSyncTimestamp, cloudAsset) VALUES (7, 'Binance', 'k1', 1, 0, 0, 0, 0, 0, 0)");
            PortfolioApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO balances "
                    + "(keyId, timestamp, currency, amount, price, market, scene, btcPrice, ethPrice) VALUES (7, 100, 'BTC', 2, 0, 'Binance', 0, 0, 0)");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSettingActivity.class)
                    .putExtra("keyId", 7).putExtra("api_key", "k1").putExtra("exchange_rate", 1.0);
            PriceSettingActivity activity = Robolectric.buildActivity(PriceSettingActivity.class, intent).setup().get();
            // Both the coin list and the loaded price configs are awaited before any tap.
            await(() -> activity.adapter.getItemCount() == 1 && activity.currencyCfgs != null);
            assertEquals("Binance", activity.adapter.getItem(0).label);

            activity.binding.recyclerView.layout(0, 0, 480, 800);
            activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> activity.priceDialog != null && activity.priceDialog.isShowing());
            // One row per market and pair, sorted, then the "no price" row; no average.
            List<String> rows = new ArrayList<>();
            for (MarketTicker t : activity.dialogAdapter.getData()) rows.add(t.market + " " + t.quote);
            assertEquals(List.of("Binance USDT", "Coinbase USD", "BU_DISABLE BU_DISABLE"), rows);

            activity.tickerList.layout(0, 0, 480, 800);
            // Row 1 is "Coinbase USD", so the stored config must hold base BTC and quote USD.
            activity.tickerList.findViewHolderForAdapterPosition(1).itemView.performClick();
            await(() -> query("SELECT currencyCfg FROM key_info").contains("Coinbase"));
            String cfg = query("SELECT currencyCfg FROM key_info");
            assertTrue(cfg, cfg.contains("\"base\":\"BTC\"") && cfg.contains("\"quote\":\"USD\""));

            // Offline, a tap on the coin only takes its spinner down again.
            List<Throwable> crashes = new ArrayList<>();
            // Rx errors that reach the global handler are collected; an empty list shows the
            // failed request was handled inside the activity.
            RxJavaPlugins.setErrorHandler(crashes::add);
            server.stop();
            activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The tap counts as handled once the progress HUD is hidden again.
            await(() -> !activity.getProgressHud().isShowing());
            assertEquals(List.of(), crashes);
        } finally {
            // Resetting keeps this handler, and a client built on the stopped server, from
            // reaching later tests.
            RxJavaPlugins.reset();
            server.stop();
            AppServiceClient.instance = null;
        }
    }
}
