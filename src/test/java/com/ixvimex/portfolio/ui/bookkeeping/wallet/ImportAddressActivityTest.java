/*
 * Robolectric tests of the address-import screen, run against a LocalServer set up fresh for each
 * test. A test opens the screen the way the wallet_import deep link does, types an address and
 * taps submit. It then reads the result as either a finished activity or the text of the refusal
 * dialog. The stored wallet rows and balances are checked through the shared query helper.
 */
package com.ixvimex.portfolio.ui.bookkeeping.wallet;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;
import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.react.RNBaseActivity;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.params.MainNetParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.core.app.util.ServerHosts;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ImportAddressActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started with port argument 0 and then reports its own hosts; the host
        // config must be written before ServerHosts.init so that init reads these hosts.
        server = LocalServer.start(0);
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        // Drops any cached client so the next request builds one on the local hosts; the lock
        // keeps this from racing a client still being built on the old hosts during app start.
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; }
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so the next test does not reuse a client tied to this stopped server.
        AppServiceClient.instance = null;
    }

    /** The import screen as the wallet_import link opens it for the coin. */
    private static ImportAddressActivity open(String coin) {
        // The link routes through RNBaseActivity, which starts the import screen for a result; the
        // coin is passed as a query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bupf://app.example/wallet?component=wallet_import&coin=" + coin));
        RNBaseActivity rn = Robolectric.buildActivity(RNBaseActivity.class, link).setup().get();
        // The captured intent is the one RNBaseActivity launched; if the link did not route, this
        // is null and the test fails here.
        Intent intent = shadowOf(rn).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImportAddressActivity.class, intent).setup().get();
    }

    private static String submit(ImportAddressActivity activity, String address) throws Exception {
        // Clears earlier dialogs so the latest dialog can only come from this submit.
        ShadowDialog.reset();
        activity.binding.input.editText.setText(address);
        activity.binding.submitButton.performClick();
        // Either outcome ends the wait: a finished activity means the address was accepted, and an
        // AlertDialog means it was refused.
        await(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null on success and the dialog's message text on refusal, so callers compare one
        // value.
        return activity.isFinishing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** An ETH address, typed with a prefix and in mixed case, is stored as a wallet with its ether and tokens. */
    @Test
    public void ethereumAddressIsImportedWithItsBalances() throws Exception {
        ImportAddressActivity activity = open("ETH");
        assertEquals("Import address(ETH)", activity.getSupportActionBar().getTitle().toString());
        // The leading space and the eth: prefix are stripped, and the mixed-case hex is stored in
        // lower case, as the key_info row below expects.
        assertEquals(null, submit(activity, " eth:0xAbCdEf0123456789abcdef0123456789ABCDEF01"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Wallet,0xabcdef0123456789abcdef0123456789abcdef01,ethereum;",
                query("SELECT market, apiKey, extra FROM key_info"));
        // Stamped in seconds, as every key's balances are.
        assertEquals("EOS,5;ETH,2;", query("SELECT currency, amount FROM balances WHERE timestamp <= strftime('%s', 'now') ORDER BY currency"));
    }

    /** A BTC address: stored once; again it is refused as a duplicate, and one the server rejects shows why. */
    @Test
    public void bitcoinAddressOnceThenDuplicateAndInvalid() throws Exception {
        // A new random key each run yields a well-formed mainnet Base58 address that no earlier
        // run has stored.
        String address = new ECKey().toAddress(MainNetParams.get()).toBase58();
        // A prefix followed by a space is accepted too; only a BTC balance of 1.5 is then stored.
        assertEquals(null, submit(open("BTC"), "bitcoin: " + address));
        assertEquals("BTC,1.5;", query("SELECT currency, amount FROM balances"));
        // A new screen given the same bare address is refused, so duplicates are found by the
        // stored address and not by the prefix.
        assertEquals("This address has already been imported.", submit(open("BTC"), address));
        // Only part of the message is checked, so extra wording around it does not break the test.
        assertTrue(submit(open("BTC"), "1NotAnAddress").contains("Invalid Bitcoin Address"));
    }
}
