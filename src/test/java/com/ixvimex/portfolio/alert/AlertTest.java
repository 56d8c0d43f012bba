/*
 * Tests the alert editor and alert list against a local server that supplies the reference price
 * for BTC:USDT on Binance. setUp and tearDown point the hosts at that server and reset the cached
 * client and push manager around each test. editor() opens the editor for that pair and waits
 * until the threshold shows the server price. submit() fills the above price, below price and
 * below percent fields, presses Done, and returns the text of the latest AlertDialog, or null when
 * that dialog is not an AlertDialog. The tests cover a save that then appears in the list, a
 * cleared price, and each validation message.
 */
package com.ixvimex.portfolio.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.client.core.push.PushHistoryManager;
import lib.core.app.util.ServerHosts;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
        PushHistoryManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        AppServiceClient.instance = null;
    }

    /**
     * Polls up to 1000 times, 20 ms apart, which is about 20 s, idling the main looper so network
     * callbacks posted to it get delivered.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The editor for BTC:USDT on Binance, once the server's price (43012.5) is the reference. */
    private static AlertConfigActivity editor() throws InterruptedException {
        AlertConfig pair = new AlertConfig();
        pair.setMarket("Binance");
        pair.setCoin("BTC");
        pair.setQuoteCurrency("USDT");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertConfigActivity.class)
                .putExtra("from", "my_alerts").putExtra("extra_config", pair);
        AlertConfigActivity editor = Robolectric.buildActivity(AlertConfigActivity.class, intent).setup().get();
        // The comparison is an exact double equality, so the editor counts as ready only once the
        // threshold holds exactly 43012.5.
        waitFor(() -> editor.alertConfig.getThreshold() == 43012.5);
        return editor;
    }

    private static String submit(AlertConfigActivity editor, String above, String below, String belowPercent) {
        editor.aboveRow.price.setText(above);
        editor.belowRow.price.setText(below);
        editor.belowRow.percent.setText(belowPercent);
        editor.findViewById(R.id.tvDone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null result means no error AlertDialog was the latest dialog, which is how the tests
        // read a submission that passed validation.
        return dialog instanceof AlertDialog ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void savedAlertIsListed() throws Exception {
        AlertConfigActivity editor = editor();
        // Above 50000 and below 40000 sit on either side of 43012.5, so no error dialog is
        // expected and the editor should finish.
        assertEquals(null, submit(editor, "50000", "40000", ""));
        waitFor(editor::isFinishing);

        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        // The test waits until the list adapter holds two items, then reads the saved pair and
        // both thresholds from the first one.
        waitFor(() -> list.adapter.getItemCount() == 2);
        AlertConfig saved = list.adapter.getItem(0).data;
        assertEquals("Binance BTC USDT 50000 40000", saved.getMarket() + " " + saved.getCoin() + " "
                + saved.getQuoteCurrency() + " " + saved.getPriceThreshold() + " " + saved.getSecondaryThreshold());
    }

    @Test
    public void aClearedPriceIsSavedAsNone() throws Exception {
        AlertConfigActivity editor = editor();
        // Giving the alert a stored price makes the empty above field a real change, so the test
        // can check that the price becomes null rather than staying at 50000.
        editor.alertConfig.setPriceThreshold("50000"); // the edited alert's stored price
        assertEquals(null, submit(editor, "", "40000", ""));
        assertEquals("", editor.aboveRow.price.getText().toString());
        assertEquals(null, editor.alertConfig.getPriceThreshold());
        waitFor(editor::isFinishing); // the save thread ends here, not in the next test
    }

    @Test
    public void editorRejectsPricesOnTheWrongSide() throws Exception {
        AlertConfigActivity editor = editor();
        // All fields empty gives the no-price error.
        assertEquals(editor.getString(R.string.alert_config_error_price_none), submit(editor, "", "", ""));
        // A below price equal to the reference 43012.5 is rejected, so below must be strictly
        // under it.
        assertEquals(editor.getString(R.string.alert_config_error_price_below), submit(editor, "", "43012.5", ""));
        // An above price equal to the reference is rejected in the same way, even with a valid
        // below price.
        assertEquals(editor.getString(R.string.alert_config_error_price_above), submit(editor, "43012.5", "40000", ""));
        // A below percent of 100 fails with the under-100 message, even though both prices are
        // valid.
        assertEquals(editor.getString(R.string.asset_value_percent_below_100), submit(editor, "50000", "1", "100"));
        // With the market cleared, a submission whose prices are valid still fails, this time with
        // the no-market error.
        editor.alertConfig.setMarket(null);
        assertEquals(editor.getString(R.string.alert_config_error_market_none), submit(editor, "50000", "40000", ""));
        // None of the rejected submissions may close the editor.
        assertFalse(editor.isFinishing());
    }
}
