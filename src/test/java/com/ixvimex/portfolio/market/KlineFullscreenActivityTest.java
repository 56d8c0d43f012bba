/*
 * Checks that the fullscreen candlestick screen fetches hourly candles for a pair from a local
 * kline server and draws them. The host config is written and Constants.initHost re-reads it
 * before the screen starts. The loop runs the main looper every 50 ms until the activity's
 * klineData is set. It stops after 400 rounds, about 20 s, without failing; the assertions after
 * it fail if no data arrived. The server is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.ixvimex.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.data.CandleData;
import com.ixvario.util.Constants;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.TradingPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class KlineFullscreenActivityTest {

    /** The screen of a pair loads its hourly candles from the kline server and draws them. */
    @Test
    public void loadsTheCandlesOfThePair() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
            // initHost reads the host config stored just above, so the order of these two calls
            // matters.
            Constants.initHost();
            Activity caller = Robolectric.buildActivity(Activity.class).get();
            KlineFullscreenActivity.start(caller, new TradingPair("Binance", "ETH", "USDT", "ethereum"));
            Intent intent = shadowOf(caller).getNextStartedActivity();
            KlineFullscreenActivity activity = Robolectric.buildActivity(KlineFullscreenActivity.class, intent).setup().get();
            for (int i = 0; i < 400 && activity.klineData == null; i++) {
                // Idling runs the main-thread work posted by the network callback, which is what
                // sets klineData.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            CandleData candles = activity.binding.chart.getCandleData();
            // 480 hours of one-hour candles (one more when the span starts on a candle's time).
            int count = candles.getDataSetByIndex(0).getEntryCount();
            // Either count passes, so the test does not depend on where the current hour falls.
            assertTrue(count == 480 || count == 481);
            // This is the first recorded request with interval=1h; get() throws if none was made.
            assertEquals("/kline/query_unite_candle_data", server.requests().stream()
                    .filter(r -> "1h".equals(r.param("interval"))).findFirst().get().path);
            // The tips text's parent container is what gets hidden once candles are shown.
            assertEquals(View.GONE, ((View) activity.findViewById(R.id.tv_tips).getParent()).getVisibility());
        } finally {
            server.stop();
        }
    }
}
