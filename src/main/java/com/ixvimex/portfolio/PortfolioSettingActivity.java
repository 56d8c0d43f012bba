/*
 * Builds the portfolio settings screen from seven rows that share one row layout. Each row gets a
 * title, an optional tip, and either a toggle or a click target. Toggle rows start from a stored
 * boolean and pass every change to the settings singleton, while click rows open other screens or
 * a dialog. The hide-balance row is also checked against database counts on an io thread, and the
 * result, handled on the main thread, can lock that toggle off. The latest asset state is observed
 * from the repository and kept for the hide-small-holdings action.
 */
package com.ixvimex.portfolio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.database.MarketCoinDatabase;

import com.ixvimex.portfolio.databinding.PortfolioSettingBinding;
import com.ixvimex.portfolio.databinding.SettingRowBinding;
import app.base.core.ui.asset.AssetRepository;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvario.util.PreferenceUtils;
import app.base.core.navigation.FastTrackNavigation;
import app.common.core.helper.NavigationHelper;
import app.base.core.settings.SettingsManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PortfolioSettingActivity extends BaseActivity {

    /**
     * Last asset state passed in by the repository observer and handed to the hide-small-holdings
     * dialog; it stays null until the first value reaches setPortfolioState.
     */
    public AssetRepository.AssetChange portfolioState;
    public PortfolioSettingBinding binding;
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be assigned before any setup call below, because each of them reads its
        // row from it.
        binding = DataBindingUtil.setContentView(this, R.layout.portfolio_setting);
        setupToolbar(binding.toolbarInclude.toolbar);

        setupFastTrackRow();
        setupHideBalanceRow();
        setupCurrencyRow();
        setupTradeCurrencyRow();
        setupHideSmallRow();
        setupSameCoinRow();
        setupStableCoinRow();

        // Observed with this activity as owner, so the subscription follows the activity's
        // lifecycle instead of being released by hand.
        AssetRepository.getInstance().getAssetChange().observe(this, this::setPortfolioState);
    }

    /**
     * The currency rows hide the toggle, so the whole row acts as a button that opens the matching
     * currency setting screen.
     */
    public final void setupCurrencyRow() {
        SettingRowBinding currencyRowBinding = binding.currencyRow;
        currencyRowBinding.title.setText(R.string.port_setting_currency_title);
        currencyRowBinding.tips.setText(R.string.port_setting_currency_tips);
        currencyRowBinding.toggle.setVisibility(View.GONE);
        currencyRowBinding.getRoot().setOnClickListener(this::onCurrencyClick);
    }

    public final void setupTradeCurrencyRow() {
        SettingRowBinding tradeCurrencyRowBinding = binding.tradeCurrencyRow;
        tradeCurrencyRowBinding.title.setText(R.string.port_setting_trade_currency_title);
        tradeCurrencyRowBinding.tips.setText(R.string.port_setting_trade_currency_tips);
        tradeCurrencyRowBinding.toggle.setVisibility(View.GONE);
        tradeCurrencyRowBinding.getRoot().setOnClickListener(this::onTradeCurrencyClick);
    }

    public final void setupSameCoinRow() {
        SettingRowBinding sameCoinRowBinding = binding.sameCoinRow;
        sameCoinRowBinding.title.setText(R.string.menu_group_same_coin);
        sameCoinRowBinding.tips.setVisibility(View.GONE);
        // The stored value is applied before the listener is attached, so showing it here does not
        // write back through the settings manager.
        sameCoinRowBinding.toggle.setChecked(PreferenceUtils.getBoolean("key_asset_group_same_coin"));
        sameCoinRowBinding.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsManager.getInstance().setGroupSameCoin(isChecked));
    }

    public final void setupStableCoinRow() {
        SettingRowBinding stableCoinRowBinding = binding.stableCoinRow;
        stableCoinRowBinding.title.setText(R.string.menu_group_stable_coin);
        stableCoinRowBinding.tips.setText(R.string.menu_group_stable_coin_desc);
        stableCoinRowBinding.toggle.setChecked(PreferenceUtils.getBoolean("key_asset_group_stable_coin"));
        stableCoinRowBinding.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsManager.getInstance().setGroupStableCoin(isChecked));
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public final void setupHideBalanceRow() {

        final SettingRowBinding hideBalanceRowBinding = binding.hideBalanceRow;
        hideBalanceRowBinding.title.setText(R.string.setting_portfolio_hide_balance);
        hideBalanceRowBinding.tips.setVisibility(View.GONE);
        hideBalanceRowBinding.toggle.setChecked(PreferenceUtils.getBoolean("key_hide_balance"));
        // This first listener is still in place when guardHideBalance unchecks the toggle, so a
        // toggle that was on gets setHideBalance(false) recorded before the listener is swapped.
        hideBalanceRowBinding.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsManager.getInstance().setHideBalance(isChecked));
        checkHideBalanceStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(allowed -> guardHideBalance(hideBalanceRowBinding, allowed));
    }

    // Emits true when the database holds no favorites, holdings or accounts, so there is no balance to hide.
    private Observable<Boolean> checkHideBalanceStatus() {

        // The seed 0 is ignored; it only starts one emission so the map runs its queries on an io
        // thread. The counts are checked in order and the first positive one returns false at
        // once. For example, one favorite gives false without querying holdings.
        return Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(dummy -> {
                    MarketCoinDatabase database = PortfolioApplication.getInstance().getDatabase();
                    if (database.apiKeyDao().countFavorites() > 0) {
                        return Boolean.FALSE;
                    }
                    if (database.apiKeyDao().countHoldings() > 0) {
                        return Boolean.FALSE;
                    }
                    if (database.apiKeyDao().count() > 0) {
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                });
    }

    /**
     * When allowed is true, the toggle is forced off and then given a listener that refuses every
     * later change. When it is false, the row stays as setupHideBalanceRow left it.
     */
    private void guardHideBalance(SettingRowBinding hideBalanceRowBinding, Boolean allowed) throws Exception {
        if (allowed) {
            hideBalanceRowBinding.toggle.setChecked(false);
            hideBalanceRowBinding.toggle.setOnCheckedChangeListener(this::rejectToggleWithToast);
        }
    }

    /**
     * Undoes any user change by forcing the toggle back to unchecked, then shows the empty-balance
     * toast.
     */
    private void rejectToggleWithToast(CompoundButton buttonView, boolean isChecked) {
        binding.hideBalanceRow.toggle.setChecked(false);
        Toast.makeText(PortfolioSettingActivity.this, R.string.setting_portfolio_toast_balance_empty, Toast.LENGTH_SHORT).show();
    }

    public final void setupFastTrackRow() {
        SettingRowBinding fastTrackRowBinding = binding.fastTrackRow;
        fastTrackRowBinding.title.setText(R.string.setting_portfolio_fast_track);
        fastTrackRowBinding.tips.setVisibility(View.GONE);
        fastTrackRowBinding.toggle.setVisibility(View.GONE);
        // This row shows an arrow instead of a toggle and opens the fast track screen when
        // clicked.
        fastTrackRowBinding.arrow.setVisibility(View.VISIBLE);
        fastTrackRowBinding.getRoot().setOnClickListener(this::onFastTrackClick);
    }

    public final void setupHideSmallRow() {
        SettingRowBinding hideSmallRowBinding = binding.hideSmallRow;
        hideSmallRowBinding.title.setText(R.string.hide_small_holdings);
        hideSmallRowBinding.tips.setVisibility(View.GONE);
        hideSmallRowBinding.toggle.setVisibility(View.GONE);
        hideSmallRowBinding.getRoot().setOnClickListener(this::onHideSmallClick);
    }

    private void onFastTrackClick(View view) {
        FastTrackNavigation.start(this, false);
    }

    private void onHideSmallClick(View view) {
        // Passes the state stored last, which is still null if the observer has not delivered a
        // value yet.
        AssetRepository.getInstance().showHideSmallHoldings(this, portfolioState);
    }

    private void onCurrencyClick(View view) {
        NavigationHelper.openCurrencySetting(this);
    }

    private void onTradeCurrencyClick(View view) {
        NavigationHelper.openTradeCurrencySetting(this);
    }

    private void setPortfolioState(AssetRepository.AssetChange portfolioState) {
        this.portfolioState = portfolioState;
    }
}
