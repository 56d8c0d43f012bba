/*
 * Drives the TradingView view manager under Robolectric the way React Native JS would, against an
 * in-process LocalServer that serves the kline data. Each test mounts a view through mount, which
 * points the kline host at the server's port before the view exists, pushes props through the
 * manager's setters, and then uses await to pump the main looper until the chart's first candle
 * data set has entries. Two tests start with no usable answer from the server and only later make
 * one available, to show that polling keeps going. tearDown stops whichever server a test started.
 */
package com.ixvario.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvario.util.Constants;
import com.ixvario.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TradingViewManagerTest {
    /**
     * The pair and chart options given to setParam; the third test turns every "BTC" into "LTC"
     * with String.replace, so both base and baseDisplay change.
     */
    private static final String PARAM = "{\"base\":\"BTC\",\"baseDisplay\":\"BTC\",\"quote\":\"USDT\",\"exchange\":\"Binance\","
            + "\"interval\":\"15m\",\"chartStyle\":1,\"combineType\":1,\"range\":\"1d\"}";
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * manager.
     */
    private final TradingViewManager manager = new TradingViewManager();
    /**
     * Set only by tests that start a server, and read by tearDown to stop it.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        // A test can fail before it starts a server, which leaves this field null.
        if (server != null) server.stop();
    }

    /** A TradingView mounted as JS mounts it, its kline host set up to reach this port. */
    private ConstraintLayout mount(int port) {
        // The preference is written before Constants.initHost reads the hosts, so the view created
        // below sends its requests to localhost on the given port.
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, "{\"klineHost\":{\"en\":\"http://localhost:" + port + "/\"}}");
        Constants.initHost();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The React context is built over the activity's application, and onHostResume gives it
        // the activity as its current host, as a resumed app would.
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        context.onHostResume(activity);
        ConstraintLayout view = manager.createViewInstance(new ThemedReactContext(context, activity));
        // Setting it as the content view attaches the view to the activity's window.
        activity.setContentView(view);
        return view;
    }

    /**
     * Polls up to 600 times with a 50 ms sleep each time, about 30 s, and idles the main looper on
     * every pass so that work posted there by background loads can run; the final assert makes a
     * timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null until the chart has candle data, so callers check for null before they count
     * entries.
     */
    private static CandleDataSet candles(ConstraintLayout view) {
        CombinedChart chart = view.findViewById(com.ixvimex.portfolio.R.id.chart);
        return chart.getCandleData() == null ? null : (CandleDataSet) chart.getCandleData().getDataSetByIndex(0);
    }

    /** The server's candles of the pair are drawn, coloured by chartProps, the last close snapped to the live price. */
    @Test
    public void loadsCandlesFromTheServerAndShowsThem() throws Exception {
        // Port 0 lets LocalServer choose a free port, which server.port() then reports.
        server = LocalServer.start(0);
        ConstraintLayout view = mount(server.port());
        manager.setChartProps(view, (ReadableMap) Arguments.fromJson("{\"colorIncrease\":\"#00FF00\",\"colorDecrease\":\"#FF0000\"}"));
        manager.setIndicatorSetting(view, (ReadableMap) Arguments.fromJson("{\"main\":1,\"sub1\":5,\"sub2\":6,\"maParams\":[5,10,20],\"emaParams\":null,\"bollParams\":null}"));
        manager.setPrecision(view, (ReadableMap) Arguments.fromJson("{\"precision\":2,\"amount\":4}"));
        // A single placed order line at 40000.
        manager.setPlacedOrderLines(view, (ReadableArray) Arguments.fromJson("[{\"label\":\"Buy\",\"price\":40000,\"color\":-16776961}]"));
        // The live price; the test expects the last candle's close to be moved to it.
        manager.setPrice(view, 43000);
        manager.setParam(view, (ReadableMap) Arguments.fromJson(PARAM));

        await(() -> candles(view) != null && candles(view).getEntryCount() > 0);
        CandleDataSet set = candles(view);
        // 120 hours of 15 minute candles (one more when the span starts on a candle's time).
        assertTrue(set.getEntryCount() == 480 || set.getEntryCount() == 481);
        // The last close is 43000 from setPrice, within a tolerance of 0.01.
        assertEquals(43000f, set.getEntryForIndex(set.getEntryCount() - 1).getClose(), 0.01f);
        // "#00FF00" from chartProps has the same int value as Color.GREEN.
        assertEquals(Color.GREEN, set.getIncreasingColor());
        CombinedChart chart = view.findViewById(com.ixvimex.portfolio.R.id.chart);
        // The axis has two limit lines, although only one placed order line was passed in.
        assertEquals(2, chart.getAxisRight().getLimitLines().size());
        // MA's three lines over the candles and the volume pane's two averages.
        assertEquals(5, chart.getLineData().getDataSetCount());
        // The loading state is gone.
        assertEquals(View.GONE, ((View) view.findViewById(com.ixvimex.portfolio.R.id.tv_tips).getParent()).getVisibility());
    }

    /** Polling goes on after a request fails, and without any indicatorSetting prop. */
    @Test
    public void aFailedPollAndNoIndicatorSettingDoNotStopPolling() throws Exception {
        // Binds a free port and closes the socket at once, so nothing listens on that port and the
        // first requests fail until LocalServer starts on the same port below.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // No setIndicatorSetting call is made anywhere in this test.
        ConstraintLayout view = mount(port);
        manager.setParam(view, (ReadableMap) Arguments.fromJson(PARAM));
        // About half a second of main-looper pumping while the requests to the closed port fail.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The server starts on the port the view already polls, so only a later poll can succeed.
        server = LocalServer.start(port);
        await(() -> candles(view) != null && candles(view).getEntryCount() > 0);
        CandleEntry last = candles(view).getEntryForIndex(candles(view).getEntryCount() - 1);
        // The last candle entry carries data even though no indicator setting was ever given.
        assertNotNull(last.getData());
    }

    /** Polling goes on after the server answers with an error, so a pair it lists later is drawn. */
    @Test
    public void anErrorAnswerDoesNotStopPolling() throws Exception {
        server = LocalServer.start(0);
        ConstraintLayout view = mount(server.port());
        // The server does not list the pair at first, so the early requests get an error answer.
        manager.setParam(view, (ReadableMap) Arguments.fromJson(PARAM.replace("BTC", "LTC")));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // server.data is the JSON the server answers from, so editing it changes what the next
        // poll receives.
        JsonArray binance = server.data.getAsJsonObject("exchanges").getAsJsonArray("Binance");
        // A deep copy means that setting base does not change the first entry itself; the copy is
        // then appended as a new pair.
        JsonObject ltc = binance.get(0).getAsJsonObject().deepCopy();
        ltc.addProperty("base", "LTC");
        binance.add(ltc);
        // This only passes if polling went on after the error answers.
        await(() -> candles(view) != null && candles(view).getEntryCount() > 0);
    }
}
