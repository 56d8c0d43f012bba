/*
 * Drives the wallet screens against a local server that setUp starts and tearDown stops. A token
 * send appears first as a pending history row and, after a refresh, as one mined row. A receive
 * tag is stored, then removed by an empty name. The home header values a 2-ether wallet. Fragments
 * are hosted in a bare activity by show, the tag table is read on a separate thread, and every
 * wait goes through WalletTestSupport.await, which idles the main looper between checks.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import static com.ixvimex.portfolio.ui.main.wallet.WalletTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.walletcore.database.DatabaseProvider;
import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;

import server.LocalServer;

/** The wallet home's value, and the coin wallet's history and receive tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTabsTest {
    /**
     * Destination of the token send; only its use as a recipient matters here.
     */
    private static final String TO = "0x3535353535353535353535353535353535353535";
    /**
     * Set fresh in setUp, which also resets the wallet database and points the app's hosts at this
     * server; the mined test changes the server's data part way through.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentTokenIsPendingThenInHistory() throws Exception {
        WalletPackage wp = WalletTestSupport.wallet("ethereum.trst");
        CoinWallet trst = wp.getCoinWallet("ethereum.trst");
        // 1.5 TRST (6 decimals)
        Resource<String>[] sent = new Resource[1];
        // The key is derived from the package's own crypter with PIN 123456, the one
        // WalletTestSupport.wallet encrypted with; the gas price is 10^10.
        trst.sendTransaction(TO, BigInteger.valueOf(1_500_000), BigInteger.TEN.pow(10), BigInteger.ZERO,
                wp.getKeyCrypter().deriveKey("123456")).observeForever(r -> sent[0] = r);
        await(() -> sent[0] != null && sent[0].status == Status.SUCCESS);
        // A successful send is not enough, because the history lists the pending order row, so the
        // test also waits until that row is stored.
        await(() -> !DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId("ethereum.trst").isEmpty());

        WalletTransactionFragment history = show(WalletTransactionFragment.newInstance("ethereum.trst", "TRST"));
        await(() -> history.adapter.getItemCount() == 1);
        // Status 0 is the row before mining; the amount is 1.5 scaled by 10^8 = 150_000_000, not
        // the 1_500_000 base units sent.
        assertEquals(0, history.adapter.transactions.get(0).status);
        assertEquals(150_000_000L, history.adapter.transactions.get(0).record.info.amount);

        // mined: a pull lists it as sent, with its fee and confirmations
        server.data.getAsJsonObject("wallet").addProperty("blockSeconds", 0);
        // Sets the refreshing state as a swipe would, then loads a page directly without any
        // gesture.
        history.mSwipRefreshLayout.setRefreshing(true);
        history.loadNextPage();
        // The count stays 1: the mined transfer takes the pending row's place instead of being
        // added beside it.
        await(() -> history.adapter.getItemCount() == 1 && history.adapter.transactions.get(0).status == 1);
        // The send's success resource carries the hash that the mined row must show, and the
        // sender must be this wallet's own address.
        assertEquals(sent[0].data, history.adapter.transactions.get(0).hash);
        assertEquals(150_000_000L, history.adapter.transactions.get(0).record.info.amount);
        assertEquals(trst.getReceiveAddress(), history.adapter.transactions.get(0).record.info.from);
    }

    @Test
    public void receiveTagIsSavedAndCleared() throws Exception {
        String address = WalletTestSupport.wallet("ethereum.main").getCoinWallet("ethereum.main").getReceiveAddress();
        // The receive screen shows the wallet's address before any tag exists.
        WalletReceiveFragment receive = show(WalletReceiveFragment.newInstance("ethereum.main", "ETH"));
        assertEquals(address, receive.mPreviousAddress.getText().toString());

        nameTag(receive, "savings");
        await(() -> "savings".equals(tag(address)));
        // After saving, the fragment holds the stored tag with a database id above zero.
        await(() -> receive.receiveTag != null && receive.receiveTag.id > 0);
        // Naming the tag with an empty string removes its row, so the lookup then returns null.
        nameTag(receive, "");
        await(() -> tag(address) == null);
    }

    @Test
    public void homeValuesEtherAtItsAveragePrice() throws Exception {
        WalletTestSupport.wallet("ethereum.main");
        WalletActivity home = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // 2 ETH at the exchanges' average of about 2301 USD
        await(() -> home.header.assetValue > 0);
        // 2 × 2301 = 4602; the tolerance of 5 accepts 4597 to 4607, an average price between
        // 2298.5 and 2303.5.
        assertEquals(4602, home.header.assetValue, 5);
    }

    private static <T extends Fragment> T show(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when it is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void nameTag(WalletReceiveFragment receive, String name) {
        // Clicking the tag name opens a dialog, and the newest dialog is taken to be that one.
        receive.mTagName.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
    }

    /** The address's stored tag name, null when none. */
    private static String tag(String address) {
        String[] tag = new String[1];
        // The query runs on its own thread and the caller joins it; join also makes the value
        // written to tag[0] visible to the caller.
        Thread query = new Thread(() -> {
            try (Cursor c = PortfolioApplication.getInstance().getDatabase().query("SELECT tag FROM wallet_tag WHERE address = ?", new Object[]{address})) {
                tag[0] = c.moveToFirst() ? c.getString(0) : null;
            }
        });
        query.start();
        try {
            query.join();
        } catch (InterruptedException e) {
            // An interrupted wait becomes an unchecked failure, so the helper needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
        return tag[0];
    }
}
