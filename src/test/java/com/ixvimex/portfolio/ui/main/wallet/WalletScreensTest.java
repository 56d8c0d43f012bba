/*
 * Robolectric tests of the wallet's create, back-up and restore flows, of the send tab and of the
 * scanner. Child screens are walked with next and answer. next takes the intent the parent started
 * for a result, stores it in started and builds the child. answer returns the finished child's
 * result to the parent under that same intent. Because started holds only the latest intent, each
 * answer must follow the matching next.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import static com.ixvimex.portfolio.ui.main.wallet.WalletTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.walletcore.database.DatabaseProvider;
import com.ixvimex.portfolio.BackupActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.RestoreActivity;
import com.ixvimex.portfolio.WalletDetailActivity;
import com.ixvimex.portfolio.ui.main.wallet.modify.WalletModifyActivity;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeActivity;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeSuccessActivity;
import com.ixvimex.portfolio.zbar.CaptureActivity;

import app.common.portfolio.ui.main.wallet.WalletState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import base.common.core.scanner.vision.ScanHelper;
import server.LocalServer;

/** The wallet screen's create, back-up and restore flows, and the coin wallet's send tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * A well-formed hex address that the scanner hands back and the send tab must fill in.
     */
    private static final String TO = "0x3535353535353535353535353535353535353535";
    private LocalServer server;
    /**
     * The intent of the last child built by next; answer and the PIN result are delivered under
     * it.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = WalletTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createBackUpAndRestoreGiveTheSameAddress() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Creating asks for the PIN twice, once to enter it and once to confirm it.
        wallet.startCreateFlow();
        answer(wallet, pin(next(wallet, PinCodeActivity.class), "123456"));
        answer(wallet, pin(next(wallet, PinCodeActivity.class), "123456"));
        PinCodeSuccessActivity success = next(wallet, PinCodeSuccessActivity.class);
        // The success button stays disabled until the checkbox is ticked.
        assertFalse(success.mButton.isEnabled());
        success.mCheckbox.performClick();
        success.mButton.performClick();
        answer(wallet, success);
        await(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        assertEquals(WalletModifyActivity.class.getName(), shadowOf(wallet).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The receive address is kept to compare with the restored wallet.
        String address = PortfolioApplication.getInstance().getWalletPackage().getCoinWallet("ethereum.main").getReceiveAddress();
        assertFalse(WalletState.isBackupDone());

        // back up: a wrong PIN is refused, then the words are shown and verified
        wallet.startBackupFlow();
        // A wrong PIN shows the tip and keeps the screen open, so the correct PIN can still be
        // entered on the same screen.
        PinCodeActivity check = pin(next(wallet, PinCodeActivity.class), "654321");
        assertEquals(View.VISIBLE, check.mTipsTv.getVisibility());
        assertFalse(check.isFinishing());
        answer(wallet, pin(check, "123456"));
        await(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        BackupActivity backup = next(wallet, BackupActivity.class);
        List<String> words = new ArrayList<>(backup.words);
        // The wallet uses 18 words; the six done taps page through them to the verify step.
        assertEquals(18, words.size());
        for (int page = 1; page <= 6; page++) {
            backup.mDoneBtn.performClick();
        }
        // The verify indices count from 1, so 1 is subtracted to read the list.
        backup.mFirstLineEdit.setText(words.get(backup.firstVerifyIndex - 1));
        backup.mSecondLineEdit.setText(words.get(backup.secondVerifyIndex - 1));
        backup.mThirdLineEdit.setText(words.get(backup.thirdVerifyIndex - 1));
        backup.mVerifyBtn.performClick();
        assertEquals(View.VISIBLE, backup.mBackupSuccPage.getVisibility());
        assertTrue(WalletState.isBackupDone());

        // restore those words into an empty app with a new PIN
        PortfolioApplication.getInstance().setWalletPackage(null);
        wallet.startRestoreFlow();
        answer(wallet, pin(next(wallet, PinCodeActivity.class), "111111"));
        answer(wallet, pin(next(wallet, PinCodeActivity.class), "111111"));
        RestoreActivity restore = next(wallet, RestoreActivity.class);
        for (int i = 0; i < 18; i++) {
            restore.wordFields.get(i).setText(words.get(i));
        }
        restore.mRecoverBtn.performClick();
        restore.mRecoverBtn.performClick();
        // The restore screen finishes with result code 1001, which the wallet screen then reads.
        assertEquals(1001, shadowOf(restore).getResultCode());
        answer(wallet, restore);
        await(() -> PortfolioApplication.getInstance().getWalletPackage() != null);
        // The same words must give back the same receive address.
        assertEquals(address, PortfolioApplication.getInstance().getWalletPackage().getCoinWallet("ethereum.main").getReceiveAddress());
    }

    @Test
    public void sendTabScansTheAddressAndSends() throws Exception {
        // The jump extra of 1 opens the send tab of the seeded coin.
        WalletTestSupport.wallet("ethereum.trst");
        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class,
                new Intent().putExtra("coin", "ethereum.trst").putExtra("jump", 1)).setup().get();
        WalletSendFragment send = fragment(detail, WalletSendFragment.class);
        await(() -> send.balance != null);
        // A lone "." is entered before the address, so the button check below covers a non-number.
        send.mQuantityEdit.setText(".");
        // the scanner's code fills the address
        ScanHelper.setDecodedText(" " + TO + " ");
        // Camera permission is granted so the scanner opens instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        send.openScanner();
        CaptureActivity capture = next(detail, CaptureActivity.class);
        await(capture::isFinishing);
        answer(detail, capture);
        assertEquals(TO, send.mAddressEdit.getText().toString());
        // "." is no amount
        assertFalse(send.mSendButton.isEnabled());

        send.mQuantityEdit.setText("1.5");
        send.mSendButton.performClick();
        SendWarningActivity warning = next(detail, SendWarningActivity.class);
        assertEquals("1.5", warning.mQuantityTv.getText().toString());
        // The warning screen is answered under its own start intent with the PIN, as if confirmed.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, new Intent(started).putExtra("extra_pin", "123456"));
        WalletTransactionFragment history = fragment(detail, WalletTransactionFragment.class);
        // The send is confirmed once a pending order for the coin is stored.
        await(() -> !DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId("ethereum.trst").isEmpty());
        history.loadNextPage();
        await(() -> history.adapter.getItemCount() == 1);
        assertEquals(0, history.adapter.transactions.get(0).status);
        // 1.5 is stored as 150_000_000, that is 1.5 × 10^8 units.
        assertEquals(150_000_000L, history.adapter.transactions.get(0).record.info.amount);
    }

    @Test
    public void theScanLineMovesAgainAfterAPause() {
        ScanHelper.setDecodedText(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Pausing and resuming must restart the scan line's animation.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().pause().resume().get();
        assertEquals(View.VISIBLE, capture.scanLine.getVisibility());
        assertNotNull(capture.scanLine.getAnimation());
    }

    /**
     * Waits until a fragment of the type has its view; if one is found on more than one poll the
     * list holds it more than once, and the first is returned.
     */
    private static <T extends Fragment> T fragment(WalletDetailActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The activity that from started for a result, built from that intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails when nothing was started for a result or a different screen was started.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        started = next.intent;
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished child's result back to from. */
    private void answer(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // Idling afterwards runs whatever the parent posts in response.
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For each digit, clicks the keyboard key whose label equals it, searching every row. It then
     * waits for verification to end so the caller sees the outcome.
     */
    private static PinCodeActivity pin(PinCodeActivity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            ViewGroup keyboard = activity.mKeyboard;
            for (int row = 0; row < keyboard.getChildCount(); row++) {
                ViewGroup line = (ViewGroup) keyboard.getChildAt(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    if (((TextView) line.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) {
                        line.getChildAt(i).performClick();
                    }
                }
            }
        }
        await(() -> !activity.verifying);
        return activity;
    }
}
