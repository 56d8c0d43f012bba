package com.ixvimex.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixvario.util.PreferenceUtils;
import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.config.LinkConfig;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.dataloader.TickerFetchLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.portfolio.market.ticker.CoinTickerItem;
import lib.core.app.util.ServerHosts;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        AppServiceClient.instance = null;
    }

    private static void pointAt(String base) {
        JsonObject config = new JsonObject();
        config.addProperty("host", base);
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, config.toString());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
    }

    /** Runs the main looper while the server answers, for up to 30 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * The wallet opens a coin: its name, its link icon (a coin of the bundled link config), its
     * TokenInsight page, and a capital-flow tab since the server lists exchanges for it.
     */
    @Test
    public void coinDetailShowsItsTabsWithCapitalFlowFromTheServer() throws Exception {
        waitFor(() -> LinkConfig.getInstance().containsCoin("BTC", "bitcoin"));
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        CoinAvgMarketActivity.start(caller, "BTC", "bitcoin", "wallet");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoinAvgMarketActivity activity = Robolectric.buildActivity(CoinAvgMarketActivity.class, intent).setup().get();
        waitFor(() -> activity.pagerAdapter != null);

        assertEquals("BTC", activity.binding.toolbar.baseText.getText().toString());
        assertEquals("(bitcoin)", activity.binding.toolbar.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.toolbar.linkIcon.getVisibility());
        assertEquals(Arrays.asList("Market", "News", "CoinPedia", "TokenInsight", "Capital flow"),
                titles(activity.binding.tabLayout));
        assertEquals("https://tokenin.cn/landing/v2/?exchangeCode=ixvimex&tokenCode=BTC&theme=light&language=en-us",
                shadowOf(activity.tokenInsightFragment.mWebView).getLastLoadedUrl());
    }

    /** A link to a coin that no exchange lists: no capital-flow tab, and tab=link opens the news. */
    @Test
    public void coinLinkWithoutCapitalFlowOpensTheNews() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bupf://app.example/market/coin?base=DOGE&full_name=dogecoin&tab=link"));
        intent.setClass(app, CoinAvgMarketActivity.class);
        CoinAvgMarketActivity activity = Robolectric.buildActivity(CoinAvgMarketActivity.class, intent).setup().get();
        waitFor(() -> activity.pagerAdapter != null);

        assertEquals(Arrays.asList("Market", "News", "CoinPedia", "TokenInsight"), titles(activity.binding.tabLayout));
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
    }

    /** One exchange's money flow of a coin: its title, the flow in and out, and a row per pair. */
    @Test
    public void moneyFlowShowsTheExchangeAndItsPairs() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        CoinMarketMoneyActivity.launch(caller, "Binance", "ETH", "ethereum");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoinMarketMoneyActivity activity = Robolectric.buildActivity(CoinMarketMoneyActivity.class, intent).setup().get();
        waitFor(() -> activity.flowAdapter.getItemCount() == 3);

        assertEquals("ETH(Binance)", activity.getTitle().toString());
        assertEquals(3, activity.flowAdapter.getItemCount());
        TextView net = activity.flowAdapter.getHeaderView().findViewById(R.id.flowNet);
        assertEquals(true, net.getText().toString().startsWith("Net "));
    }

    private static List<Resource<List<CoinTickerItem>>> observe(TickerFetchLiveData tickers) {
        List<Resource<List<CoinTickerItem>>> seen = new ArrayList<>();
        Observer<Resource<List<CoinTickerItem>>> observer = seen::add;
        tickers.observeForever(observer);
        return seen;
    }

    /** A coin's ticker list: the average ticker (in USD) first, then its ticker on each exchange. */
    @Test
    public void tickerListMergesTheAverageAndTheExchanges() throws Exception {
        // The rate lives in a static LiveData: a rate post that an earlier test left on its main
        // looper is cleared with that looper, and LiveData then drops every later post. So the
        // test sets USD's rate itself, as CurrencyConfig.load would.
        ((MutableLiveData<Double>) CurrencyConfig.getInstance().getRateLiveData()).setValue(1.0);
        TickerFetchLiveData tickers = new TickerFetchLiveData();
        observe(tickers);
        tickers.setCoin("BTC", "bitcoin");
        waitFor(() -> tickers.getValue() != null && tickers.getValue().status == Status.SUCCESS);

        List<String> markets = new ArrayList<>();
        for (CoinTickerItem item : tickers.getValue().data) markets.add(item.market + "/" + item.quote);
        assertEquals(Arrays.asList("average/USD", "Binance/USDT", "Coinbase/USD"), markets);
        CoinTickerItem avg = tickers.getValue().data.get(0);
        assertEquals((43012.5 + 43030.1) / 2, avg.price, 1e-6);
        assertEquals(25100.4 + 9800.2, avg.volume, 1e-6);
        assertEquals((0.021 + 0.019) / 2, avg.changePercent, 1e-9);
    }

    /** A poll that the server answers with an HTTP error shows an error instead of crashing. */
    @Test
    public void failedPollShowsAnError() throws Exception {
        pointAt(server.baseUrl() + "nothing/");
        TickerFetchLiveData tickers = new TickerFetchLiveData();
        List<Resource<List<CoinTickerItem>>> seen = observe(tickers);
        tickers.setCoin("BTC", "bitcoin");
        waitFor(() -> seen.size() > 1);

        assertEquals(Status.ERROR, seen.get(seen.size() - 1).status);
    }
}
