/*
 * Lists the assets of one API key and lets the user pick which market ticker prices each coin.
 * Tapping an asset fetches its tickers on an io thread. The results are deduplicated and sorted, a
 * disable row is added at the end, and they are shown in a reused dialog. Choosing a row builds a
 * CurrencyCfg and saves it through priceSource on an io thread. The currency configs loaded from
 * the key info, the exchange rate from the launch intent, and the adapter's selected asset and
 * config are shared state between the list, the dialog and the save.
 */
package com.ixvimex.portfolio.ui.asset;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.market.processor.CurrencyCfg;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvario.util.Resource;
import app.core.common.coin.CoinPair;
import app.core.common.coin.PriceTickerFetcher;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.databinding.PriceSettingBinding;
import com.ixvimex.portfolio.databinding.TickerItemBinding;
import com.ixvimex.portfolio.model.AssetViewModel;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import com.ixvimex.portfolio.model.importer.KeyChecker;
import com.ixvimex.portfolio.ui.assets.AssetFullscreenViewModel;
import com.ixvimex.portfolio.ui.assets.AssetListAdapter2;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.core.common.widget.recycler.BaseRecyclerAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PriceSettingActivity extends BaseActivity {
    public PriceSettingBinding binding = null;
    public AssetFullscreenViewModel viewModel = null;
    public AssetListAdapter2 adapter = null;
    public List<PortfolioRecord> assets = null;
    public MarketTickerAdapter dialogAdapter = null;
    public RecyclerView tickerList;
    public AlertDialog priceDialog;
    /**
     * Coin id (asset.getCoin()) to saved price config, parsed from the key info JSON. It stays
     * null until onApiKeyLoaded runs, and showTickerDialog and scrollToSelected read it without a
     * null check.
     */
    public Map<String, CurrencyCfg> currencyCfgs = null;
    /**
     * Persists the chosen config on an io thread, using apiKey from the intent.
     */
    public KeyChecker priceSource = new ApiKeyRemover();
    public KProgressHUD progressHud = null;
    /**
     * Holds the ticker-load subscription so onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public String apiKey;
    /**
     * Multiplies each ticker's fiat value in the dialog rows. The default 1.0 leaves values
     * unchanged when the intent carries no rate.
     */
    public double exchangeRate = 1.0;

    /**
     * Static accessors that the inner adapter calls with the activity taken from its weak
     * reference.
     */
    public static double getExchangeRate(PriceSettingActivity activity) {
        return activity.exchangeRate;
    }

    public static KProgressHUD getProgressHud(PriceSettingActivity activity) {
        return activity.progressHud;
    }

    public static AlertDialog getPriceDialog(PriceSettingActivity activity) {
        return activity.priceDialog;
    }

    public static String getApiKey(PriceSettingActivity activity) {
        return activity.apiKey;
    }

    public static KeyChecker getPriceSource(PriceSettingActivity activity) {
        return activity.priceSource;
    }

    /**
     * The extra keys here must match the ones read back in initViewModel.
     */
    public static void start(Activity activity, int keyId, String apiKey, double exchangeRate) {
        Intent intent = new Intent(activity, PriceSettingActivity.class);
        intent.putExtra("keyId", keyId);
        intent.putExtra("api_key", apiKey);
        intent.putExtra("exchange_rate", exchangeRate);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.price_setting_act);
        setupToolbar(binding.toolbarLayout.toolbar);

        initViews();

        initViewModel();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending ticker load from delivering to the HUD or dialog after
        // the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    public final void initViews () {
        String defaultProperty = getString(R.string.price_setting_default_source);
        // Each row click goes to loadTickers, which expects the clicked view's tag to be that
        // row's PortfolioRecord.
        adapter = new AssetListAdapter2(defaultProperty, this::loadTickers);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // The HUD cannot be cancelled, so the user waits until a fetch or save handler dismisses
        // it.
        KProgressHUD bar = KProgressHUD.create(this);
        bar.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        bar.setCancellable(false);
        bar.setAnimationSpeed(2);
        bar.setDimAmount(0.5f);
        progressHud = bar;
    }

    public final void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AssetFullscreenViewModel.class);

        // Without an intent, keyId stays 0, apiKey stays null and the rate stays 1.0.
        int keyId = 0;
        Intent intent = getIntent();
        if (intent != null) {
            keyId = intent.getIntExtra("keyId", 0);
            apiKey = intent.getStringExtra("api_key");
            exchangeRate = intent.getDoubleExtra("exchange_rate",  1.0);
        }
        // The key id is set before the three LiveData observers below are attached.
        viewModel.setKeyId(keyId);

        viewModel.getKeyAssets().observe(this, this::onAssetsLoaded);

        viewModel.getKeyInfo().observe(this, this::onApiKeyLoaded);

        viewModel.getResultCode().observe(this, this::onSaveResult);

        AssetViewModel assets = ViewModelProviders.of(this).get(AssetViewModel.class);
    }

    private void onAssetsLoaded(List assets) {
        this.assets = assets;

        // Sets each asset's label from its market. For example, market "Wallet" becomes "average",
        // the disable marker gets the localized text, and "Binance" stays "Binance".
        for (PortfolioRecord asset :(List<PortfolioRecord>) assets) {
            if (TextUtils.equals(asset.market, "BU_DISABLE")) {
                asset.label = this.getString(R.string.wallet_disable_price);
            } else if (TextUtils.equals(asset.market, "Wallet")) {
                asset.label = "average";
            } else {
                asset.label = asset.market;
            }
        }

        refreshAssetList();
    }

    private void onApiKeyLoaded(ApiKeyInfo apiKeyInfo) {
        if (apiKeyInfo == null) {
            return;
        }

        // Each emission replaces the whole map. A null emission keeps the previous map.
        currencyCfgs = CurrencyCfg.fromJson(apiKeyInfo.currencyCfg);
    }

    private void onSaveResult(Resource<Integer> result) {
        // Only unboxes the status; nothing is shown for it here
        ((Integer) result.data).intValue();
    }

    public final void refreshAssetList() {
        // A null or empty list leaves the adapter's previous rows in place.
        if (assets != null && !assets.isEmpty()) {
            adapter.setData(assets);
        }
    }

    private void loadTickers(View view) {
        PortfolioRecord asset = (PortfolioRecord) view.getTag();

        getProgressHud().show();
        // Flowable.just(0) only triggers the work once. The fetch runs on io and the result or
        // error is handled on the main thread.
        disposables.add(Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(v -> PriceTickerFetcher.fetch(asset.getCoin(), null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onTickersFetched(asset, v), this::onLoadFailed));
    }

    private void onTickersFetched(PortfolioRecord asset, List list) throws Exception {
        getProgressHud().dismiss();
        // The dialog opens only when the asset list is non-empty. Either way the HUD has already
        // been dismissed.
        if (!assets.isEmpty()) {
            showTickerDialog(list, asset);
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        getProgressHud().dismiss();
        error.printStackTrace();
    }

    // Called on a failed ticker load; rethrows without declaring the checked exception
    public void onLoadFailed(Throwable error) {
        // onLoadError declares a checked exception, so anything it throws is rethrown unchanged as
        // an unchecked throw.
        try {
            onLoadError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final void showTickerDialog(List<MarketTicker> tickers, PortfolioRecord asset) {
        // The dialog, its RecyclerView and its adapter are built on the first call and reused.
        // Later calls only swap selection and data.
        if (priceDialog == null) {
            tickerList = new RecyclerView(this);
            tickerList.setLayoutManager(new LinearLayoutManager(this));
            dialogAdapter = new MarketTickerAdapter(this);
            tickerList.setAdapter(dialogAdapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(tickerList);
            builder.setCancelable(true);

            priceDialog = builder.create();
            // The listener runs after the rows below are set, so it scrolls to the asset shown now.
            priceDialog.setOnShowListener((dialog) -> scrollToSelected(dialogAdapter.selectedAsset, dialog));
        }

        if (!priceDialog.isShowing()) {
            priceDialog.show();
        }

        // The lookup returns null for a coin with no saved config. In that case no normal ticker
        // row and not the disable row shows a check mark.
        CurrencyCfg selectedCfg = currencyCfgs.get(asset.getCoin());
        dialogAdapter.setSelectedCfg(selectedCfg);
        dialogAdapter.setSelectedItem(asset);

        buildTickerList(tickers, asset.getCoin());
        dialogAdapter.notifyDataSetChanged();
    }

    /**
     * If tickers or dialogAdapter is null, the adapter's current data is left untouched.
     */
    public final void buildTickerList (List<MarketTicker> tickers, String currencyId) {
        List<MarketTicker> processed = new ArrayList<>();
        if (tickers != null) {
            processed.addAll(tickers);
            if (dialogAdapter != null) {
                // 过滤 average 项 和 重复项（同一个 交易所 同一个交易对）
                Map<String, MarketTicker> cache = new HashMap<>();
                Iterator<MarketTicker> iterator = processed.iterator();
                while (iterator.hasNext()) {
                    MarketTicker next = iterator.next();
                    if ("average".equals(next.market)) {
                        iterator.remove();
                        continue;
                    }

                    // Later tickers with the same market, base and quote overwrite earlier ones in
                    // the map, so the last one wins.
                    String keyId = next.market.concat(next.base).concat(next.quote);
                    cache.put(keyId, next);
                }
                // HashMap iteration order is arbitrary, which is why the list is sorted next.
                processed.clear();
                processed.addAll(cache.values());

                // 按 market、quote、base 名称排序
                Collections.sort( processed, (o1, o2) -> {
                    // Sorts by market, then quote, then base. Within one market, a BTC-quoted pair
                    // sorts before a USDT-quoted one whatever their bases.
                    int diff = o1.market.compareTo(o2.market);
                    if (diff == 0) {
                        diff = o1.quote.compareTo(o2.quote);
                    }
                    if (diff == 0) {
                        diff = o1.base.compareTo(o2.base);
                    }
                    return diff;
                });

                // 在尾部加上“禁用”项
                CoinPair pair = CoinPair.parse(currencyId);
                MarketTicker disable = new MarketTicker();
                disable.base = pair.symbol;
                disable.full_name = pair.fullName;
                disable.quote = "BU_DISABLE";
                disable.market = "BU_DISABLE";
                processed.add(disable);

                // 设置新列表
                dialogAdapter.getData().clear();
                dialogAdapter.getData().addAll(processed);
            }
        }
    }

    /**
     * Scrolls to the first row matching the saved config. If there is no saved config or no match,
     * the list stays where it is.
     */
    private void scrollToSelected(PortfolioRecord asset, DialogInterface dialog) {
        if (asset == null) {
            return;
        }
        
        CurrencyCfg cfg = currencyCfgs.get(asset.getCoin());
        List<MarketTicker> tickers = dialogAdapter.getData();
        for (int i = 0; i < tickers.size(); i++) {
            MarketTicker curr = tickers.get(i);
            if (cfg != null
                    && TextUtils.equals(cfg.quote, curr.quote)
                    && TextUtils.equals(cfg.market, curr.market)
                    && TextUtils.equals(CoinPair.parse(cfg.base).symbol, curr.base)) {
                tickerList.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Binds the dialog rows. selectedAsset and selectedCfg are set before each refresh and decide
     * which row is checked and what a click saves.
     */
    public class MarketTickerAdapter extends BaseRecyclerAdapter<MarketTicker, BaseRecyclerAdapter.BaseViewHolder> {
        /**
         * Held weakly so the adapter does not keep the activity reachable on its own.
         */
        public WeakReference<PriceSettingActivity> activityRef = null;
        public CurrencyCfg selectedCfg = null;
        public PortfolioRecord selectedAsset = null;


        public MarketTickerAdapter(PriceSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void setSelectedItem(PortfolioRecord selected) {
            selectedAsset = selected;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            MarketTicker ticker = getItem(position);
            if (ticker == null) {
                return;
            }

            TickerItemBinding view = (TickerItemBinding) holder.binding;

            // The disable row hides market and price and always shows 0.00 in the plain text
            // color.
            if ("BU_DISABLE".equals(ticker.market)) {
                view.market.setVisibility(View.GONE);
                view.price.setVisibility(View.GONE);
                view.pair.setText(R.string.disable_price);
                view.fiat.setText("0.00");
                view.fiat.setTextColor(skin.support.content.res.SkinCompatResources.getColor(activityRef.get(), R.color.colorText));

                if (selectedCfg != null && "BU_DISABLE".equals(selectedCfg.market)) {
                    view.checkMark.setVisibility(View.VISIBLE);
                } else {
                    view.checkMark.setVisibility(View.INVISIBLE);
                }
            } else {
                view.market.setVisibility(View.VISIBLE);
                view.price.setVisibility(View.VISIBLE);
                view.pair.setText(String.format(Locale.ENGLISH, "%s/%s", ticker.base, ticker.quote));
                view.market.setText(ticker.market);

                int colorRise = PortfolioApplication.getInstance().getTradeColors().getUpColor();
                int colorFall = PortfolioApplication.getInstance().getTradeColors().getDownColor();
                // A change of exactly zero uses the rise color.
                view.fiat.setTextColor(ticker.change_percent >= 0 ? colorRise : colorFall);
                view.price.setTextColor(ticker.change_percent >= 0 ? colorRise : colorFall);

                // For example, a fiat of 2.5 with exchangeRate 4.0 gives 10.0 to the formatter.
                double ticker_fiat = ticker.fiat * exchangeRate;
                view.fiat.setText(NumberFormatter.format(ticker_fiat, 1));
                double ticker_price = ticker.price;
                view.price.setText(String.format(Locale.ENGLISH, "=%s %s",
                        NumberFormatter.format(ticker_price, 4, ticker.quote), ticker.quote));

                // A row is checked only when base symbol, quote and market all match the selected
                // config.
                if (selectedCfg != null
                        && TextUtils.equals(ticker.base, CoinPair.parse(selectedCfg.base).symbol)
                        && TextUtils.equals(ticker.quote, selectedCfg.quote)
                        && TextUtils.equals(ticker.market, selectedCfg.market)) {
                    view.checkMark.setVisibility(View.VISIBLE);
                } else {
                    view.checkMark.setVisibility(View.INVISIBLE);
                }
            }

            // The listener is rebound on every bind, so a recycled view always acts on the ticker
            // it currently shows.
            view.getRoot().setOnClickListener((v) -> onTickerClicked(view, ticker, v));
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(inflateBinding(parent, R.layout.item_ticker_list_dialog));
        }

        private void onTickerClicked(TickerItemBinding view, MarketTicker ticker, View v) {
            // Only this row's mark changes now. Other rows update when next bound.
            view.checkMark.setVisibility(View.VISIBLE);

            // base stores the asset's coin id, not the ticker's base symbol. modify() is called
            // before the config is kept or saved.
            CurrencyCfg selectedCfg = new CurrencyCfg();
            selectedCfg.market = ticker.market;
            selectedCfg.base = selectedAsset.getCoin();
            selectedCfg.quote = ticker.quote;
            selectedCfg.modify();
            // Kept so rebinding checks the newly chosen row.
            this.selectedCfg = selectedCfg;

            if (activityRef.get() != null) {
                getProgressHud(activityRef.get()).show();
                // The save runs on io. The dialog is dismissed right after the save starts,
                // without waiting for its result.
                Flowable.just(0)
                        .subscribeOn(Schedulers.io())
                        .map((v1) -> saveSelectedPrice(selectedCfg, v1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((v2) -> onSaveSuccess(v2), this::onSaveFailed);

                if (getPriceDialog(activityRef.get()).isShowing()) {
                    getPriceDialog(activityRef.get()).dismiss();
                }

            }
        }

        /**
         * The returned 0 only gives map a non-null value. onSaveSuccess ignores it.
         */
        private Integer saveSelectedPrice(CurrencyCfg selectedCfg, Integer v1) throws Exception {
            getPriceSource(PriceSettingActivity.this).savePriceConfig(getApiKey(PriceSettingActivity.this), selectedCfg);
            return 0;
        }

        private void onSaveSuccess(Integer v2) throws Exception {
            getProgressHud(activityRef.get()).dismiss();
        }

        /**
         * Dismisses the HUD before logging, so the screen does not stay blocked after a failed
         * save.
         */
        private void onSaveError(Throwable error) throws Exception {
            getProgressHud(activityRef.get()).dismiss();
            error.printStackTrace();
        }

        // Called on a failed save; rethrows without declaring the checked exception
        public void onSaveFailed(Throwable error) {
            try {
                onSaveError(error);
            } catch (Throwable thrown) {
                throw rethrowSneaky(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrowSneaky(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Called before setSelectedItem and each data refresh in showTickerDialog. It may be null
         * when the coin has no saved config.
         */
        public void setSelectedCfg(CurrencyCfg cfg) {
            this.selectedCfg = cfg;
        }
    }
}
