/*
 * Robolectric test of ApiKeyManagerActivity on the application's Room database. It seeds three
 * keys, opens the activity, checks the names its list shows, then renames one key through the
 * dialog and waits until both the stored alias and the shown row change. onWorker runs DAO calls
 * on a separate thread and joins it, because Room refuses queries on the main thread by default.
 * waitFor polls while draining the main looper, so results that background work posts to the UI
 * get applied.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApiKeyManagerActivityTest {

    private static <T> T onWorker(Callable<T> work) throws Exception {
        // The one-element array carries the result out of the lambda; if work throws, the thread
        // dies with the wrapped exception and the caller gets null.
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        thread.join();
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 3000 rounds of 10 ms, about 30 s, and returns quietly on timeout, which
        // leaves the assertions that follow to report the failure.
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ApiKeyInfo key(String market, String apiKey, String extra) {
        ApiKeyInfo info = new ApiKeyInfo();
        info.market = market;
        info.apiKey = apiKey;
        info.extra = extra;
        return info;
    }

    @Test
    public void listsTheStoredKeysByMarketAndStoresARename() throws Exception {
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        onWorker(() -> {
            dao.insert(key("okex", "k2", null));
            dao.insert(key("okex", "k1", null));
            return dao.insert(key("Wallet", "0xabc", "ethereum"));
        });

        ApiKeyManagerActivity activity = Robolectric.setupActivity(ApiKeyManagerActivity.class);
        waitFor(() -> activity.adapter.getItemCount() > 0);
        // Measuring and laying out makes the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 1920);

        // Sorted by market, then key: okex k1, okex k2 (numbered), the wallet; then the tips row.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("okex", name(activity, 1));
        assertEquals("okex 2", name(activity, 2));
        assertEquals("ethereum wallet", name(activity, 0));

        // Row 1 is key k1 (shown as "okex"), so the rename must land on k1's alias.
        activity.showRenameDialog(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editViewKeyName)).setText("Trading");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are awaited because the database write and the list refresh finish on
        // their own schedules.
        waitFor(() -> "Trading".equals(onWorker(() -> dao.findByApiKey("k1").alias)) && "Trading".equals(name(activity, 1)));

        assertEquals("Trading", onWorker(() -> dao.findByApiKey("k1").alias));
        assertEquals("Trading", name(activity, 1));
    }

    private static String name(ApiKeyManagerActivity activity, int position) {
        // The list is laid out again on every read, so rows rebound after a data change are the
        // ones read.
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 1920);
        return ((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.tvName)).getText().toString();
    }
}
