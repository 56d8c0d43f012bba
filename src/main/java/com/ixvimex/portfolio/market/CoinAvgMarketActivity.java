/*
 * Shows one coin across a tabbed pager of market, news, coin pedia and token insight pages, with a
 * capital-flow page added when the coin has capital-flow markets. onCreate copies any deep-link
 * query parameters into the extras and builds the fragments from them. It then starts two lookups
 * on the base symbol: checkExistMarkets decides the tab set and loadCoinPair resolves the coin
 * pair. The pair is published through the activity-scoped TokenInsightViewModel; updateCoinPair
 * copies it to CoinPairViewModel and updateHeader shows it in the toolbar. Host lifecycle events
 * go to the shared React instance.
 */
package com.ixvimex.portfolio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.LinkConfig;
import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.model.CapitalFlowExistData;
import com.ixvimex.portfolio.market.viewwrapper.TokenInsightFragment;
import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.ixvimex.portfolio.ui.base.ViewPagerEx;

import app.core.common.data.coin.CoinNameLocalizer;
import app.core.common.util.SymbolNames;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.databinding.ActivityCoinAvgMarketBinding;
import app.client.portfolio.market.CapitalFlowFragmentFactory;
import app.client.portfolio.market.CoinPairViewModel;
import app.core.common.coin.CoinPair;
import app.client.portfolio.market.coinpedia.CoinPediaFragmentFactory;
import app.client.portfolio.market.MarketFragmentFactory;
import app.client.portfolio.market.TokenInsightViewModel;
import app.client.portfolio.market.NewsFragmentFactory;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.locale.LocaleManager;
import app.common.core.navigation.ActivityNavigator;
import app.client.portfolio.widget.MarketPagerAdapter.TabItem;
import app.client.portfolio.widget.MarketPagerAdapter;
import app.client.portfolio.capitalflow.MarketTabs;
import com.facebook.react.ReactInstanceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CoinAvgMarketActivity extends BaseActivity {
    public ActivityCoinAvgMarketBinding binding;
    @NonNull
    public ReactInstanceManager reactInstance = ReactInstanceHolder.INSTANCE.getReactInstance();
    /**
     * Null until setupTabs runs; setupTabs also checks it so the tabs are built only once.
     */
    public MarketPagerAdapter pagerAdapter;
    public MarketFragmentFactory marketFragment;
    public CapitalFlowFragmentFactory capitalFlowFragment;
    public CoinPediaFragmentFactory coinPediaFragment = null;
    public TokenInsightFragment tokenInsightFragment = null;
    public NewsFragmentFactory newsFragment = null;
    /**
     * Taken from the "tab" extra; the value "link" opens the news page first.
     */
    public String initialTab = "";
    public CoinPair coinPair = null;
    public String from;

    /**
     * Ignores null; otherwise keeps the pair for analytics and forwards it to CoinPairViewModel,
     * so observers of that model get the same pair.
     */
    private void updateCoinPair(CoinPair coinPair) {
        if ( coinPair != null) {
            this.coinPair = coinPair;
            ViewModelProviders.of(this)
                    .get(CoinPairViewModel.class)
                    .coinPair().setValue(coinPair);
        }
    }

    /**
     * Falls back to a pair with an empty full name, so observers of the coin pair still get a
     * value when the lookup fails.
     */
    public static void onFullNameError(TokenInsightViewModel tokenInsightViewModel, String base, Throwable e) throws Exception {
        tokenInsightViewModel.setCoinPair(CoinPair.of(base, ""));
        Log.w("CoinAvgMarketActivity", "full name lookup failed", e);
    }

    /**
     * state is the cached state read before the request. If it was pending, no tabs exist yet and
     * this result decides them. If the result disagrees with the cached state, MarketTabs is told
     * the new result; tabs already built stay as they are because setupTabs runs only once.
     */
    private void onExistMarketsResult(int state, String base, Boolean exists) throws Exception {
        if (state == MarketTabs.STATE_PENDING) {
            setupTabs(exists);
        }

        // && binds tighter than ||, so this matches "exists" with the with-capital-flow state or
        // "not exists" with the without state.
        if (exists && state == MarketTabs.STATE_WITH_CAPITAL_FLOW || (!exists && state == MarketTabs.STATE_WITHOUT_CAPITAL_FLOW)) {
            // State already matches the result, nothing to update
        } else {
            MarketTabs.reportExistMarkets(base, exists);
        }
    }

    /**
     * A pending state would otherwise leave the screen without tabs, so they are built without the
     * capital-flow page; with a known state the tabs already exist and the error is only logged.
     */
    private void onMarketsError(int state, Throwable e) throws Exception {
        if (state == MarketTabs.STATE_PENDING) {
            setupTabs(false);
        }

        Log.w("CoinAvgMarketActivity", "capital-flow markets unknown", e);
    }



    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Picks one of two feedback form addresses by whether LocaleManager reports the global locale;
     * onOptionsItemSelected makes the same choice.
     */
    private void onReportClicked(View view) {
        String feedbackUrl = LocaleManager.getInstance().isGlobal() ? "https://wj.qq.com/s/REPORT_FORM_ID" : "https://goo.gl/forms/REPORT_FORM_ID";
        ActivityNavigator.openUrl(this, feedbackUrl);
    }

    /**
     * Runs for every token insight pair value. The title wraps the localized name in parentheses,
     * and the link icon shows only when LinkConfig lists the coin.
     */
    private void updateHeader(CoinPair coinPair) {
        if(coinPair == null){
            return;
        }
        binding.toolbar.titleText.setText(String.format("(%s)", CoinNameLocalizer.getLocalName(coinPair.symbol, coinPair.fullName)));
        binding.toolbar.linkIcon.setVisibility(LinkConfig.getInstance().containsCoin(coinPair.symbol,coinPair.fullName) ? View.VISIBLE : View.GONE);
    }

    /**
     * These extra keys are the ones onCreate reads back; a deep link supplies them as query
     * parameters instead.
     */
    public static void start(Context context, String base, String fullName, String from) {
        Intent intent = new Intent(context, CoinAvgMarketActivity.class);
        intent.putExtra("base", base);
        intent.putExtra("full_name",fullName);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    /**
     * The observer is attached before the pair is set, so updateCoinPair receives the first value.
     * A full name from the intent is used at once; otherwise it is looked up on the io scheduler
     * and applied on the main thread.
     */
    @SuppressLint("CheckResult")
    public final void loadCoinPair(String base) {
        TokenInsightViewModel tokenInsightViewModel = ViewModelProviders.of(this).get(TokenInsightViewModel.class);
        tokenInsightViewModel.coinPairLiveData().observe(this, this::updateCoinPair);
        String fullname = getIntent().getStringExtra("full_name");
        if(!TextUtils.isEmpty(fullname)){
            coinPair = CoinPair.of(base,fullname);
            tokenInsightViewModel.setCoinPair(coinPair);
        }else {
            //没有全名时，查询全名
            Observable.just(base).subscribeOn(Schedulers.io())
                    .map(s -> {
                        return SymbolNames.fullName(s, "%");
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                        // A missing name becomes empty. A null from the lookup never reaches here,
                        // because RxJava's map rejects null and the error path sets the same
                        // empty-name pair.
                        if(TextUtils.isEmpty(s)){
                            s = "";
                        }
                        CoinPair coinPair = CoinPair.of(base, s);
                        tokenInsightViewModel.setCoinPair(coinPair);
                    }, throwable -> onFullNameError(tokenInsightViewModel, base, throwable));
        }
    }

    /**
     * A known cached state builds the tabs at once, while a pending one waits for the request; the
     * request runs in both cases. Both callbacks get the state read before the request.
     */
    @SuppressLint("CheckResult")
    public void checkExistMarkets(String base) {
        final int state = MarketTabs.resolveState(base);
        if (state != MarketTabs.STATE_PENDING) {
            setupTabs(state == MarketTabs.STATE_WITH_CAPITAL_FLOW);
        }

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(ignore -> {
                    HttpResult<CapitalFlowExistData> result = AppServiceClient.getInstance()
                            .getWalletService()
                            .getExistMarkets(base)
                            .execute()
                            .body();
                    // An exception while running the request or reading its body goes to
                    // onMarketsError; an empty market list counts as no capital-flow markets.
                    List<String> existMarkets = result.data.exists_markets;
                    return existMarkets != null && !existMarkets.isEmpty();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onExistMarketsResult(state, base, result),
                        throwable -> onMarketsError(state, throwable));
    }

    /**
     * The first call decides whether the capital-flow page exists. Pages have fixed positions:
     * market 0, news 1, coin pedia 2, token insight 3, and capital flow 4 when present. The news
     * checks below rely on position 1.
     */
    public final void setupTabs(boolean showCapitalFlow) {
        if(pagerAdapter != null){
            return ;
        }
        List<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(getString(R.string.tab_market), marketFragment));
        tabItems.add(new TabItem(getString(R.string.tab_news), newsFragment));
        tabItems.add(new TabItem(getString(R.string.coin_pedia_title), coinPediaFragment));
        tabItems.add(new TabItem(getString(R.string.token_insight_title), tokenInsightFragment));
        if (showCapitalFlow) {
            tabItems.add(new TabItem(getString(R.string.tab_capital_flow), capitalFlowFragment));
        }

        pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager(), tabItems);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // The offscreen limit equals the page count, so every page stays alive; for example it is
        // 5 when capital flow is shown.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.setSlideEnabled(pagerAdapter.getCount() > 1);
        binding.tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        if(TextUtils.equals(initialTab,"link")){
            //首次进入字段为tab=link,跳转到新闻tab
            binding.viewPager.setCurrentItem(1);
            if(coinPair != null){
                // The entry source is 3 when from is "link_main" and 2 otherwise; choosing the
                // news tab later reports 1.
                WalletAnalytics.trackEntry(coinPair.fullName, TextUtils.equals(from,"link_main") ? 3 : 2);
            }
        }
        binding.viewPager.addOnPageChangeListener(new ViewPagerEx.SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Trigger onPrepareOptionsMenu
                invalidateOptionsMenu();
                if(position == 1 && coinPair != null){
                    //埋点点击新闻tab
                    WalletAnalytics.trackEntry(coinPair.fullName, 1);
                }
                // The report button shows only on the coin pedia page; onPrepareOptionsMenu
                // applies the same rule to the menu item.
                binding.toolbar.reportButton.setVisibility(pagerAdapter.getItem(position) == coinPediaFragment
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Observes the same activity-scoped TokenInsightViewModel that loadCoinPair fills later.
     */
    public final void initListeners() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        binding.toolbar.baseText.setText(getIntent().getStringExtra("base"));
        binding.toolbar.reportButton.setOnClickListener(this::onReportClicked);
        ViewModelProviders.of(this)
                .get(TokenInsightViewModel.class)
                .coinPairLiveData()
                .observe(this, this::updateHeader);
    }

    /**
     * Needs pagerAdapter, so call it only after setupTabs has run.
     */
    public void setSlideEnabled(boolean enabled) {
        if (pagerAdapter.getCount() > 1) {
            binding.viewPager.setSlideEnabled(enabled);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把query里的参数取出来重新放到bundle中
        if(getIntent().getData() != null){
            // Copying the query parameters gives a deep link and start() the same extra keys for
            // the rest of onCreate.
            Uri uri = getIntent().getData();
            Set<String> names = uri.getQueryParameterNames();
            Bundle bundle = new Bundle();
            for(String name : names){
                bundle.putString(name,uri.getQueryParameter(name));
            }
            getIntent().putExtras(bundle);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_avg_market);
        initListeners();
        Bundle data = getIntent().getExtras();
        // The fragments, from and initialTab are set before checkExistMarkets, because a known
        // cached state makes it call setupTabs at once with these fields.
        marketFragment = MarketFragmentFactory.create(data);
        capitalFlowFragment = CapitalFlowFragmentFactory.create(data);
        coinPediaFragment = CoinPediaFragmentFactory.create(data.getString("base"),data.getString("full_name"));
        tokenInsightFragment = TokenInsightFragment.newInstance(data.getString("base"),data.getString("full_name"));
        newsFragment = NewsFragmentFactory.create(data);
        from = data.getString("from");
        initialTab = data.getString("tab");
        String base = getIntent().getStringExtra("base");
        // Without a base symbol neither lookup runs, so no tabs are built.
        if(!TextUtils.isEmpty(base)){
            checkExistMarkets(base);
            loadCoinPair(base);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_coin_avg_market, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Host destroy is reported before super.onDestroy, while pause and resume are reported
        // after their super calls.
        reactInstance.onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.actionReport) {
            String feedbackUrl = LocaleManager.getInstance().isGlobal() ? "https://wj.qq.com/s/REPORT_FORM_ID" : "https://goo.gl/forms/REPORT_FORM_ID";
            ActivityNavigator.openUrl(this, feedbackUrl);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        reactInstance.onHostPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int position = binding.viewPager.getCurrentItem();
        // Before the tabs exist pagerAdapter is null and the report item stays hidden; the count
        // check keeps getItem from getting a position past the last page.
        if(pagerAdapter != null
                && pagerAdapter.getCount() > position &&
                pagerAdapter.getItem(position) == coinPediaFragment ) {
            menu.findItem(R.id.actionReport).setVisible(true);
        } else {
            menu.findItem(R.id.actionReport).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        reactInstance.onHostResume(this);
    }
}
