/*
 * Shows one trading pair's market screen as a tabbed pager built from intent extras. The two
 * static launchers fill those extras. parseIntent merges deep-link query parameters into them and
 * sets isFromPortfolio and isManual, which onCreate uses to build either a single market tab or
 * market, holding and news tabs. Page changes redraw the toolbar title and rebuild the options
 * menu, whose items depend on the current page index. onNewIntent switches the existing market
 * fragment to a new pair, and the shared React instance is told of each resume, pause and destroy.
 */
package com.ixvimex.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.CandlestickSettingActivity;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.ixvimex.portfolio.ui.base.ViewPagerEx;

import com.ixvimex.portfolio.analytics.WalletAnalytics;
import modules.portfolio.app.coin.HoldingFragment;
import modules.portfolio.app.coin.MarketFragment;
import app.client.portfolio.market.NewsFragmentFactory;
import com.ixvimex.portfolio.databinding.ActivityCoinMarketBinding;
import com.ixvimex.portfolio.database.ticker.TradingPair;
import com.ixvimex.portfolio.ui.home.model.AssetData;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.client.portfolio.widget.MarketPagerAdapter;
import app.common.core.helper.NavigationHelper;

import java.util.Set;

public class CoinMarketActivity extends BaseActivity {

    /**
     * Assigned in onCreate; updateTitleView, updateSlide and onPrepareOptionsMenu dereference it,
     * so they need onCreate to have set the content view first.
     */
    public ActivityCoinMarketBinding binding;

    /**
     * True only when the "from" extra is "portfolio" or "portfolio_landscape"; it selects the
     * three-tab layout and so decides whether holdingFragment exists at all.
     */
    public boolean isFromPortfolio;

    /**
     * When true, the delete action is also shown on the market page, not only on the holding page.
     */
    public boolean isManual;

    public MarketFragment marketFragment;
    public HoldingFragment holdingFragment;

    public NewsFragmentFactory newsFragment;

    public MarketPagerAdapter tabAdapter;

    /**
     * Kept so updateTitleView can redraw the toolbar after every page change; a clickable title
     * only takes effect on page 0.
     */
    public String title = "";
    public boolean titleClickable = false;

    /**
     * Static entry point used by the page-change listener to redraw the title for the newly
     * selected page.
     */
    public static void refreshHeader(CoinMarketActivity activity) {
        activity.updateTitleView();
    }

    /**
     * Registered by updateTitleView only while the title is non-empty, clickable and page 0 is
     * shown.
     */
    private void onTitleClicked(View v) {
        reloadMarket();
    }

    /**
     * Puts no "is_manual" extra, so isManual stays false; isFromPortfolio depends on the "from"
     * value passed here.
     */
    public static void launch(Context context, String exchange, String base, String quote, String name, String from) {
        Intent intent = new Intent(context, CoinMarketActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("market", exchange);
        intent.putExtra("base", base);
        intent.putExtra("quote", quote);
        intent.putExtra("full_name", name);

        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result delivered under requestCode, copying account, payment and
     * balance values into extras.
     */
    public static void startWithAccount(Activity activity, AssetData item, String currencyTo,
                                        boolean isManual, boolean hideBalance, int requestCode, String from) {
        Intent intent = new Intent(activity, CoinMarketActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("api_key", item.account.apiKey);
        intent.putExtra("key_id", item.account.keyId);
        intent.putExtra("base", item.account.getBase());
        intent.putExtra("yesterday_payments", item.yesterdayPayments);
        intent.putExtra("lifetime_payments", item.lifetimePayments);
        intent.putExtra("total",item.account.total);
        intent.putExtra("amount",item.account.amount);
        // An API key beginning with "ico" forces the market extra to "ico", whatever market the
        // account holds.
        if (item.account.apiKey.startsWith("ico")) {
            intent.putExtra("market", "ico");
        } else {
            intent.putExtra("market", item.account.market);
        }
        intent.putExtra("scene", item.getScene());
        intent.putExtra("BALANCE_CURRENCY", currencyTo);
        intent.putExtra("is_manual", isManual);
        intent.putExtra("IS_Hide_Balance", hideBalance);
        // full_name is only added when non-empty, so readers get no value for it otherwise.
        if (!TextUtils.isEmpty(item.account.getFullName())) {
            intent.putExtra("full_name", item.account.getFullName());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void reloadMarket() {
        // Does nothing if the fragment or its market view has not been created yet.
        if (marketFragment != null && marketFragment.getMarketView() != null) {
            marketFragment.getMarketView().refresh();
        }
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            // Page id 100 marks an open from a notification; onCreate reports that to analytics.
            // Query parameters are copied afterwards, so a "from" parameter in the URI replaces
            // this value.
            int pageId = intent.getIntExtra("extra_page_id", 0);
            if (100 == pageId) {
                intent.putExtra("from", "notification");
            }
            // Copy deep-link query parameters into the extras
            Set<String> names = uri.getQueryParameterNames();
            // For example "?base=ABC&quote=XYZ" becomes the string extras base="ABC" and
            // quote="XYZ"; a parameter with the same name as an existing extra overwrites it.
            if (names != null && !names.isEmpty()) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                for (String name : names) {
                    String value = uri.getQueryParameter(name);
                    bundle.putString(name, value);
                }
                // Writes the merged bundle back so later getIntent() calls and the fragments see
                // the query values.
                intent.putExtras(bundle);
            }
        }

        Bundle bundle = intent.getExtras();
        // With no extras both flags keep their false defaults.
        if (bundle == null) {
            return;
        }

        String from = bundle.getString("from", "");
        isFromPortfolio = TextUtils.equals(from, "portfolio")
                || TextUtils.equals(from, "portfolio_landscape");
        isManual = getIntent().getBooleanExtra("is_manual", false);
    }

    public void updateSlide(boolean enableSlide) {
        // A single-tab pager keeps sliding disabled, as set in onCreate, whatever is requested.
        if (tabAdapter.getCount() > 1) {
            binding.viewPager.setSlideEnabled(enableSlide);
        }
    }

    public void setTitleInfo(String title, boolean clickable) {
        this.title = title;
        this.titleClickable = clickable;

        updateTitleView();
    }

    public final void updateTitleView() {
        // The indicator and click handler appear only for a non-empty, clickable title on page 0;
        // on other pages the listener is cleared, so tapping the title does nothing.
        if (!TextUtils.isEmpty(title) && titleClickable
                && binding.viewPager.getCurrentItem() == 0) {
            binding.toolbarLayout.titleIndicator.setVisibility(View.VISIBLE);
            binding.toolbarLayout.titleText.setOnClickListener(this::onTitleClicked);
        } else {
            binding.toolbarLayout.titleIndicator.setVisibility(View.GONE);
            binding.toolbarLayout.titleText.setOnClickListener(null);
        }
        binding.toolbarLayout.titleText.setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the fragments are built, because isFromPortfolio picks the tab set and
        // the bundle then carries any merged query parameters.
        parseIntent();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_market);
        setupToolbar(binding.toolbarLayout.toolbar);
        setTitle("");
        // Starts with an empty, non-clickable title until setTitleInfo is called with real values.
        setTitleInfo("", false);

        String from = getIntent().getStringExtra("from");
        if ("notification".equals(from)) {
            WalletAnalytics.onOpenFromNotification();
        }

        // The same extras bundle is handed to every fragment.
        Bundle bundle = getIntent().getExtras();

        marketFragment = MarketFragment.newInstance(bundle);
        newsFragment = NewsFragmentFactory.create(bundle);

        // Tab order is market 0, holding 1, news 2; onPrepareOptionsMenu and updateTitleView rely
        // on these indices.
        if (isFromPortfolio) {
            holdingFragment = HoldingFragment.newInstance(bundle);

            tabAdapter = new MarketPagerAdapter(getSupportFragmentManager(),
                    new MarketPagerAdapter.TabItem(getString(R.string.tab_market), marketFragment),
                    new MarketPagerAdapter.TabItem(getString(R.string.tab_holding), holdingFragment),
                    new MarketPagerAdapter.TabItem(getString(R.string.tab_news), newsFragment));
        } else {
            tabAdapter = new MarketPagerAdapter(getSupportFragmentManager(),
                    new MarketPagerAdapter.TabItem(getString(R.string.tab_market), marketFragment));
        }


        binding.viewPager.setAdapter(tabAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // With the limit equal to the tab count, every page stays retained instead of being
        // recreated on swipe.
        binding.viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        binding.viewPager.setSlideEnabled(tabAdapter.getCount() > 1);
        binding.tabLayout.setVisibility(tabAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // Each page switch must redraw the title and rebuild the menu, since both depend on the
        // current page.
        binding.viewPager.addOnPageChangeListener(new ViewPagerEx.SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshHeader(CoinMarketActivity.this);
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ticker_asset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        ReactInstanceHolder.INSTANCE.getReactInstance().onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new intent directly without calling setIntent or parseIntent, so getIntent(),
        // isFromPortfolio and isManual keep the values from the first launch.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String from = bundle.getString("from");
        if ("notification".equals(from)) {
            WalletAnalytics.onOpenFromNotification();
        }

        String exchange = bundle.getString("market");
        String base = bundle.getString("base");
        String quote = bundle.getString("quote");
        String fullName = bundle.getString("full_name");
        marketFragment.switchPair(new TradingPair(exchange, base, quote, fullName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each case falls through to the superclass result; delete only acts when holdingFragment
        // exists, meaning the screen was opened from the portfolio.
        switch (id) {
            case R.id.actionCandlestickSetting: {
                CandlestickSettingActivity.start(this);
                break;
            }
            case R.id.actionSetting:
                NavigationHelper.openSetting(this);
                break;
            case R.id.actionDelete:
                if (holdingFragment != null) {
                    holdingFragment.deleteAsset();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        ReactInstanceHolder.INSTANCE.getReactInstance().onHostPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int current = binding.viewPager.getCurrentItem();
        menu.findItem(R.id.actionCandlestickSetting).setVisible(current == 0);
        menu.findItem(R.id.actionSetting).setVisible(current == 0);
        // For example: manual account on page 0 shows delete; any account on page 1 shows it; on
        // page 2 all three items are hidden.
        boolean delete = (isManual && current == 0) || current == 1;
        menu.findItem(R.id.actionDelete).setVisible(delete);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReactInstanceHolder.INSTANCE.getReactInstance().onHostResume(this);
    }

}
