package com.ixvimex.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.livedata.network.Status;
import com.tencent.mars.xlog.Log;

import com.ixvario.util.Resource;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.databinding.AssetFullscreenBinding;
import com.ixvimex.portfolio.databinding.AssetHeaderItemBinding;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.assets.AssetFullscreenViewModel;
import app.core.portfolio.ui.asset.AssetListAdapter;
import app.base.core.ui.asset.AssetRepository;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvimex.portfolio.ui.home.model.AssetData;
import app.core.portfolio.ui.main.sort.TabStateManager;

import java.util.List;

/**
 * Full-screen asset list. Its header columns choose a sort code that is saved through
 * TabStateManager and applied to the adapter.
 */
public class AssetFullscreenActivity extends BaseActivity {

    /**
     * Both values are read once, when the activity is constructed, so a later currency change
     * shows only after the screen is recreated.
     */
    public String currencyCode = CurrencyConfig.getCurrency();
    public String currencySetting = PreferenceUtils.getString("balance_currency_setting_v10908000", "Fiat");

    public AssetFullscreenBinding binding;
    public AssetFullscreenViewModel viewModel;

    public AssetListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AssetFullscreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_asset_fullscreen);
        initViews();
        observeViewModel();
    }

    public final void initViews() {
        // The back button shares onTabClicked, which checks for it before any column.
        binding.header.backButton.setOnClickListener(this::onTabClicked);

        binding.header.coinTab.titleView.setText(R.string.recycler_view_header_coin);
        binding.header.coinTab.titleView.setTextColor(
                ContextCompat.getColorStateList(this, R.color.night_text_color_title_sort));
        binding.header.coinTab.sortView.setColorSelected(R.color.night_colorTextAccent);
        binding.header.coinTab.sortView.setColorUnSelected(R.color.night_colorText);
        binding.header.coinTab.getRoot().setOnClickListener(this::onTabClicked);

        binding.header.holdingTab.titleView.setText(R.string.asset_act_titlebar_holding);
        binding.header.priceTab.titleView.setText(R.string.recycler_view_header_price);
        binding.header.percentageTab.titleView.setText(R.string.recycler_view_header_percentage);
        binding.header.profitTab.titleView.setText(R.string.asset_act_titlebar_profit);
        binding.header.lifetimeTab.titleView.setText(R.string.trade_history_lifetime);

        for (AssetHeaderItemBinding tab : new AssetHeaderItemBinding[]{
                binding.header.holdingTab,
                binding.header.priceTab,
                binding.header.percentageTab,
                binding.header.profitTab,
                binding.header.lifetimeTab,
        }) {
            tab.titleView.setTextColor(ContextCompat.getColorStateList(this, R.color.night_text_color_title_sort));
            tab.sortView.setColorSelected(R.color.night_colorTextAccent);
            tab.sortView.setColorUnSelected(R.color.night_colorText);
            tab.getRoot().setOnClickListener(this::onTabClicked);
        }
        // Restores the saved sort code so the highlighted column matches what the adapter was last
        // told.
        updateHoldingTitle();
        updateTabSelection(TabStateManager.getInstance().getSortType());

        adapter = new AssetListAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // 关闭条目动画
        binding.recyclerView.setItemAnimator(null);
        RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();
        if (animator != null && (animator instanceof DefaultItemAnimator)) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public final void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(AssetFullscreenViewModel.class);
        AssetRepository.getInstance().getAssetChange().observe(this, (AssetRepository.AssetChange change) -> {
            onAssetChanged(change);
        });
        viewModel.getPortfolios().observe(this, (Resource<List<PortfolioModels.PortfolioItem>> res) -> {
            onAssetsLoaded(res);
        });
        Observer<Resource<Integer>> tickerListener = (Resource<Integer> res) -> {
            onTickerChanged(res);
        };
        viewModel.getBaseTicker().removeObserver(tickerListener);
        viewModel.getBaseTicker().observe(this, tickerListener);
    }

    /**
     * Shows the assets of the current portfolio only. Non-success or null results are ignored. An
     * update that arrives while the list is scrolling is dropped until the next emission.
     */
    private void onAssetsLoaded(Resource<List<PortfolioModels.PortfolioItem>> res) {
        if (res == null || res.status != Status.SUCCESS) {
            return;
        }
        List<PortfolioModels.PortfolioItem> list = res.data;
        if (list == null) {
            return;
        }
        for (PortfolioModels.PortfolioItem item : list) {
            // The first item marked current wins, and later items are never looked at.
            if (item.info.isCurrent) {
                List<AssetData> data = item.assets;
                if (data == null) {
                    return;
                }
                if (binding.recyclerView.isScrolling()) {
                    return;
                }
                adapter.setData(data, false, null);
                return;
            }
        }
    }

    private void onAssetChanged(AssetRepository.AssetChange change) {
        adapter.applyChange(change);
    }

    /**
     * Only logs the change; the list is not refreshed from here.
     */
    private void onTickerChanged(Resource<Integer> res) {
        if (res == null) {
            return;
        }
        Integer count = res.data;
        Log.i("BaseTicker", "base ticker changed, res" + res);
    }

    /**
     * Back closes the screen. Each column alternates between its own pair of sort codes and leaves
     * every other column cleared.
     */
    public final void onTabClicked(View v) {
        if (v == binding.header.backButton) {
            finish();
            return;
        }
        int clickedType;
        int currType = TabStateManager.getInstance().getSortType();
        // each column toggles between its two sort types
        if (v == binding.header.coinTab.getRoot()) {
            // Coming from another column, coin starts at 5. Holding, price, percentage, profit and
            // lifetime start at their higher code (8, 14, 16, 12, 18). For example, tapping coin
            // three times gives 5, 6, 5.
            clickedType = currType == 5 ? 6 : 5;
        } else if (v == binding.header.holdingTab.getRoot()) {
            clickedType = currType == 8 ? 7 : 8;
        } else if (v == binding.header.priceTab.getRoot()) {
            clickedType = currType == 14 ? 13 : 14;
        } else if (v == binding.header.percentageTab.getRoot()) {
            clickedType = currType == 16 ? 15 : 16;
        } else if (v == binding.header.profitTab.getRoot()) {
            clickedType = currType == 12 ? 11 : 12;
        } else if (v == binding.header.lifetimeTab.getRoot()) {
            clickedType = currType == 18 ? 17 : 18;
        } else {
            // Views that are not header tabs change nothing.
            return;
        }

        // 点击title滑动到顶部
        binding.recyclerView.scrollToPosition(0);
        adapter.setSortType(clickedType);

        // Saved so that initViews restores this sort the next time the screen opens.
        TabStateManager.getInstance().saveSortType(clickedType);
        updateTabSelection(clickedType);
    }

    /**
     * Sets each column's indicator: 0 means unselected, 1 its lower code, 2 its higher code. For
     * example, 14 puts price at 2 and every other column at 0. Any code outside the six pairs
     * leaves all columns unselected.
     */
    public final void updateTabSelection(int clickedType) {
        int nameSortStatus = 0;
        if (clickedType == 5) {
            nameSortStatus = 1;
        } else if (clickedType == 6) {
            nameSortStatus = 2;
        }
        binding.header.coinTab.sortView.setStatus(nameSortStatus);
        binding.header.coinTab.titleView.setSelected(nameSortStatus != 0);

        int assetSortState = 0;
        if (clickedType == 7) {
            assetSortState = 1;
        } else if (clickedType == 8) {
            assetSortState = 2;
        }
        binding.header.holdingTab.sortView.setStatus(assetSortState);
        binding.header.holdingTab.titleView.setSelected(assetSortState != 0);

        int priceStatus = 0;
        if (clickedType == 13) {
            priceStatus = 1;
        } else if (clickedType == 14) {
            priceStatus = 2;
        }
        binding.header.priceTab.sortView.setStatus(priceStatus);
        binding.header.priceTab.titleView.setSelected(priceStatus != 0);

        int percentageStatus = 0;
        if (clickedType == 15) {
            percentageStatus = 1;
        } else if (clickedType == 16) {
            percentageStatus = 2;
        }
        binding.header.percentageTab.sortView.setStatus(percentageStatus);
        binding.header.percentageTab.titleView.setSelected(percentageStatus != 0);

        int profitStatus = 0;
        if (clickedType == 11) {
            profitStatus = 1;
        } else if (clickedType == 12) {
            profitStatus = 2;
        }
        binding.header.profitTab.sortView.setStatus(profitStatus);
        binding.header.profitTab.titleView.setSelected(profitStatus != 0);

        int lifetimeProfitStatus = 0;
        if (clickedType == 17) {
            lifetimeProfitStatus = 1;
        } else if (clickedType == 18) {
            lifetimeProfitStatus = 2;
        }
        binding.header.lifetimeTab.sortView.setStatus(lifetimeProfitStatus);
        binding.header.lifetimeTab.titleView.setSelected(lifetimeProfitStatus != 0);
    }

    /**
     * Labels the holding column with the currency in parentheses. A null setting leaves the label
     * from initViews unchanged.
     */
    public final void updateHoldingTitle() {
        if (currencySetting == null) {
            return;
        }
        String title = currencySetting;
        // Only the literal "Fiat" swaps in the currency code, so "Fiat" with code "USD" ends in
        // "(USD)". Any other setting is shown as stored.
        if ("Fiat".equals(currencySetting)) {
            if (TextUtils.isEmpty(currencyCode)) {
                return;
            } else {
                title = currencyCode;
            }
        }

        binding.header.holdingTab.titleView.setText(String.format("%s(%s)", getString(R.string.asset_act_titlebar_holding), title));
    }
}
