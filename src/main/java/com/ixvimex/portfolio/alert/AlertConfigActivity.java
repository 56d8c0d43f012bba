/*
 * Lets the user set up a price alert on a trading pair and saves it. The user picks an exchange,
 * then a pair, then above and below target prices or percentages and a repeat frequency. The
 * exchange list and each exchange's tickers are fetched with RxJava on an IO thread and handled on
 * the main thread. The lists are cached in `exchanges` and `tickersByExchange`. `alertConfig` is
 * the shared state that every step reads and writes, and its threshold holds the reference price
 * behind the percentage maths and the submit checks. On Done the input is checked in order, and
 * then a `SaveConfigTask` on a plain thread saves the alert and posts the result back to the UI.
 */
package com.ixvimex.portfolio.alert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerQueryResult;
import com.ixvimex.portfolio.database.MarketCurrencyPair;
import com.ixvimex.portfolio.database.MarketCurrencyPairWrapper;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import com.ixvimex.portfolio.databinding.ActAlertConfigBinding;
import com.ixvimex.portfolio.databinding.CurrentPriceRowBinding;
import com.ixvimex.portfolio.databinding.PriceRowBinding;
import com.ixvimex.portfolio.databinding.HintRowBinding;
import com.ixvimex.portfolio.databinding.ItemRowBinding;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.client.core.push.PushHistoryManager;
import app.core.common.push.settings.BubbleSettings;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.base.SimpleTextWatcher;
import app.core.common.ui.widget.BubbleTip;
import com.ixvario.util.PreferenceUtils;
import app.core.common.util.ParseUtils;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.core.common.text.HtmlMerger;
import com.ixvimex.portfolio.config.CurrencyConfig;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AlertConfigActivity
        extends BaseActivity {

    /**
     * Root binding for the layout. `setupViews` takes every row binding from it, so it must be set
     * before `setupViews` runs.
     */
    public ActAlertConfigBinding binding;
    public ItemRowBinding exchangeRow;
    public ItemRowBinding pairRow;
    public CurrentPriceRowBinding currentPriceRow;
    /**
     * Each of `aboveRow` and `belowRow` holds price, percent, quote and fiatValue views. The price
     * and percent fields of a row rewrite each other through `updatePriceFields`.
     */
    public PriceRowBinding aboveRow;
    public PriceRowBinding belowRow;
    public HintRowBinding hintRow;
    public ItemRowBinding frequencyRow;
    /**
     * Holds the most recently created list dialog of each kind, so `dismissDialogs` (also called
     * from `onStop`) can close it before another one opens.
     */
    @Nullable
    public AlertDialog exchangeDialog, pairDialog, priceDialog, frequencyDialog;

    /**
     * Quote currency shown next to both target price fields. `resetFields` sets it back to empty.
     */
    public String quoteLabel = "";

    /**
     * Value of the "from" intent extra. It is only passed to analytics when an alert is saved.
     */
    public String fromSource;

    /**
     * Ticker from the single-pair query in `fetchCurrentTicker`. It is kept only while it matches
     * the config's market, coin and quote. `applyTicker` prefers it over a ticker from the
     * exchange list, and `updateHints` needs it for the fiat estimate.
     */
    public MarketTicker currentTicker;

    /**
     * The alert being edited. Besides market, coin, quote and prices, its threshold holds the
     * current reference price, not a value the user typed.
     */
    @NonNull
    public AlertConfig alertConfig;
    /**
     * Exchange names from the last successful `getExchanges` call. An empty set means the list is
     * not loaded yet.
     */
    @NonNull
    public Set<String> exchanges;
    /**
     * Stays -1 until the rate LiveData delivers a value. `updateHints` shows fiat estimates only
     * when this is above 0.
     */
    public double fiatRate;
    /**
     * Each loading flag stops a second request while one is in flight. Each showOnLoad flag makes
     * the load callback open the matching dialog. All are cleared on error, and the showOnLoad
     * flags are also cleared once their dialog shows.
     */
    public boolean exchangesLoading;
    public boolean showExchangeOnLoad;
    public boolean pairsLoading;
    public boolean showPairOnLoad;
    public int entryMode;
    
    /**
     * Kept in fields so `onDestroy` can detach the same instances it attached.
     */
    public TextWatcher priceAboveWatcher, amountAboveWatcher, priceBelowWatcher, amountBelowWatcher;

    /**
     * Ticker cache per exchange name. The inner map is keyed "base:quote", as built in
     * `onTickersLoaded`. A missing or empty inner map counts as not loaded.
     */
    @NonNull
    public Map<String, Map<String, MarketTicker>> tickersByExchange;

    /**
     * Sets the initial values. `onCreate` replaces `alertConfig` again before reading the intent.
     */
    public AlertConfigActivity() {
        alertConfig = new AlertConfig();
        exchanges = new HashSet<>();
        fiatRate = -1d;
        exchangesLoading = false;
        showExchangeOnLoad = false;
        pairsLoading = false;
        showPairOnLoad = false;
        entryMode = 1;
        tickersByExchange = new HashMap<>();
    }

    /**
     * The "from" and "extra_config" keys must match the ones `readIntent` reads. With a null
     * config no extra is added, and the screen starts from exchange selection.
     */
    public static void start(Context context, String from, @Nullable AlertConfig config) {
        Intent intent = new Intent(context, AlertConfigActivity.class);
        intent.putExtra("from", from);
        if (config != null) {
            intent.putExtra("extra_config", config);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be bound before `setupViews`, because every row field comes from
        // `binding`.
        binding = DataBindingUtil.setContentView(this, R.layout.act_alert_config);

        // Starts each creation from a new config, which `readIntent` then fills from the extras.
        alertConfig = new AlertConfig();

        readIntent(getIntent());
        setupViews();

        // The observer is tied to this activity's lifecycle, so rate updates stop when it is
        // destroyed.
        CurrencyConfig.getInstance().getRateLiveData().observe(this, this::onCurrentPriceChanged);
        // A config that already names a coin and quote is treated as an edit and restored with its
        // saved prices. Otherwise the flow starts at exchange selection and fetches the exchange
        // list if it is empty.
        if (!TextUtils.isEmpty(alertConfig.getCoin()) && !TextUtils.isEmpty(alertConfig.getQuoteCurrency())) {
            entryMode = 2;
            restoreFromConfig();
        } else {
            restoreExchange(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // New extras are merged into the existing config and only the exchange restore runs again.
        // Unlike `onCreate`, this path never calls `restoreFromConfig`.
        readIntent(intent);
        restoreExchange(true);
    }

    @Override
    public void onDestroy() {
        // Detaches the four watchers. The null checks cover a destroy that comes before
        // `setupViews` created them.
        if (priceAboveWatcher != null) {
            aboveRow.price.removeTextChangedListener(priceAboveWatcher);
        }
        if (priceBelowWatcher != null) {
            belowRow.price.removeTextChangedListener(priceBelowWatcher);
        }
        if (amountAboveWatcher != null) {
            aboveRow.percent.removeTextChangedListener(amountAboveWatcher);
        }
        if (amountBelowWatcher != null) {
            belowRow.percent.removeTextChangedListener(amountBelowWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Closes any open list dialog so none outlives the visible activity.
        dismissDialogs();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_alert_config, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // `actionAlarm` opens the alert list. The result of super is still returned for every
        // item, including this one.
        switch (item.getItemId()) {
            case R.id.actionAlarm:
                startActivity(new Intent(this, AlertListActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * Must run before any label or field method, because those methods dereference the row fields
     * assigned here. The watchers are created before they are attached, and the labels and fields
     * are reset to the empty state last.
     */
    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The switch reflects `BubbleSettings` and writes each change straight back to it.
        binding.bubbleSwitch.setChecked(BubbleSettings.isShown());
        binding.bubbleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> BubbleSettings.setShown(isChecked));

        // 显示气泡提示
        boolean shown = PreferenceUtils.getBoolean("key_bubble_alert_config_menu", false);
        if (!shown) {
            // Posted so the tip is shown later on the UI thread, after this setup finishes.
            // `showMenuBubble` stores the flag, so the tip appears only once.
            toolbar.post(() -> showMenuBubble());
        }
        
        findViewById(R.id.tvDone).setOnClickListener((v -> onDoneClick(v)));
        // Each watcher recalculates the partner field only while its own field has focus. When
        // `updatePriceFields` writes the partner, the partner's watcher fires without focus and
        // only refreshes the hints. Without the focus check, the two fields would keep rewriting
        // each other.
        priceAboveWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aboveRow.price.hasFocus()) updatePriceFields(true, true);
                updateHints();
            }
        };
        amountAboveWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aboveRow.percent.hasFocus()) updatePriceFields(true, false);
                updateHints();
            }
        };
        priceBelowWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (belowRow.price.hasFocus()) updatePriceFields(false, true);
                updateHints();
            }
        };
        // The below-percent watcher also warns at 100 or more, because `updatePriceFields`
        // computes the price as reference × (1 − percent/100). For example, 100 gives 0. Text that
        // does not parse leaves 0, so no toast is shown.
        amountBelowWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (belowRow.percent.hasFocus()) updatePriceFields(false, false);
                updateHints();
                double amountBelow = 0d;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        amountBelow = Double.valueOf(s.toString());
                    } catch (Exception e) {
                    }
                    if (amountBelow >= 100) {
                        showToast(R.string.asset_value_percent_below_100, Toast.LENGTH_LONG);
                    }
                }
            }
        };
        exchangeRow = binding.rowExchange;
        exchangeRow.title.setText(R.string.manual_import_exchange);
        exchangeRow.getRoot().setOnClickListener((v -> onExchangeClick(v)));
        pairRow = binding.rowPair;
        pairRow.title.setText(R.string.alert_config_title_pair);
        pairRow.getRoot().setOnClickListener((v -> onPairClick(v)));
        currentPriceRow = binding.rowCurrentPrice;
        currentPriceRow.title.setText(R.string.alert_config_target_current);
        currentPriceRow.price.setEnabled(false);
        aboveRow = binding.rowAbove;
        aboveRow.title.setText(R.string.alert_config_target_above);
        aboveRow.price.setHint(R.string.import_manual_price_hint);
        belowRow = binding.rowBelow;
        belowRow.title.setText(R.string.alert_config_target_below);
        belowRow.price.setHint(R.string.import_manual_price_hint);
        hintRow = binding.rowHint;
        aboveRow.price.addTextChangedListener(priceAboveWatcher);
        belowRow.price.addTextChangedListener(priceBelowWatcher);
        aboveRow.percent.addTextChangedListener(amountAboveWatcher);
        belowRow.percent.addTextChangedListener(amountBelowWatcher);
        // On gaining focus, an empty field of the row is filled from its hints (see
        // `fillHintAndSelect`).
        aboveRow.price.setOnFocusChangeListener((v, hasFocus) -> onAbovePriceFocus(v, hasFocus));
        aboveRow.percent.setOnFocusChangeListener((v, hasFocus) -> onAboveAmountFocus(v, hasFocus));
        belowRow.price.setOnFocusChangeListener((v, hasFocus) -> onBelowAmountFocus(v, hasFocus));
        belowRow.percent.setOnFocusChangeListener((v, hasFocus) -> onBelowPriceFocus(v, hasFocus));
        frequencyRow = binding.rowFrequency;
        frequencyRow.title.setText(R.string.alert_config_title_frequency);
        frequencyRow.getRoot().setOnClickListener((v -> onFrequencyClick(v)));


        // Initial state: no exchange, no pair, and every price field cleared.
        setExchangeLabel(null);
        setPairLabel(null);
        resetFields();
    }

    private void onAbovePriceFocus(View v, boolean hasFocus) {
        if (!hasFocus) return;

        EditText et = (EditText) v;
        fillHintAndSelect(et, true);
    }

    private void onAboveAmountFocus(View v, boolean hasFocus) {
        if (!hasFocus) return;

        EditText et = (EditText) v;
        fillHintAndSelect(et, true);
    }

    private void onBelowPriceFocus(View v, boolean hasFocus) {
        if (!hasFocus) return;

        EditText et = (EditText) v;
        fillHintAndSelect(et, false);
    }

    private void onBelowAmountFocus(View v, boolean hasFocus) {
        if (!hasFocus) return;

        EditText et = (EditText) v;
        fillHintAndSelect(et, false);
    }

    /**
     * When the focused field is empty but has a hint, the price and percent hints of the same row
     * are both copied in as text. This turns the suggested values from `applyTicker` into editable
     * input. The cursor move is posted so it runs after the text and focus changes are done, which
     * puts it at the end of the text.
     */
    public final void fillHintAndSelect(EditText et, boolean isAbove) {
        if (TextUtils.isEmpty(et.getText()) && !TextUtils.isEmpty(et.getHint())) {
            if (isAbove) {
                aboveRow.percent.setText(aboveRow.percent.getHint());
                aboveRow.price.setText(aboveRow.price.getHint());
            } else {
                belowRow.percent.setText(belowRow.percent.getHint());
                belowRow.price.setText(belowRow.price.getHint());
            }
        } else if (!TextUtils.isEmpty(et.getText())) {
        }
        et.post(() -> et.setSelection(et.getText().length()));
    }

    private void onCurrentPriceChanged(Double currentPrice) {
        // A null rate is ignored, so the last known rate, or -1, is kept.
        if (currentPrice != null) this.fiatRate = currentPrice.doubleValue();
    }

    private void onExchangeClick(View v) {
        onClickExchange();
    }

    private void onPairClick(View v) {
        onPairDialogRequested();
    }

    private void onFrequencyClick(View v) { showFrequencyDialog(); }

    /**
     * The entered prices, or none for an empty field, are stored into the config in their
     * formatted form. The fields are then rewritten with the values the config now holds, and the
     * alert is submitted.
     */
    private void onDoneClick(View v) {
        alertConfig.setPriceThreshold(readPrice(aboveRow.price));
        alertConfig.setSecondaryThreshold(readPrice(belowRow.price));
        updateHints();
        // A field that `readPrice` rejected (empty, not a number, zero or negative) is emptied
        // here, because the config now holds null for it.
        aboveRow.price.setText(alertConfig.getPriceThreshold());
        belowRow.price.setText(alertConfig.getSecondaryThreshold());
        submitAlert();
    }

    private void showMenuBubble() {
        // The flag is stored before the tip is shown, so the tip counts as shown even if showing
        // it fails.
        PreferenceUtils.putBoolean("key_bubble_alert_config_menu", true);

        new BubbleTip(this).show();
    }

    /**
     * The selected state marks that a real value is shown. A null or empty value falls back to the
     * hint text.
     */
    public final void setExchangeLabel(@Nullable String exchange) {
        if (TextUtils.isEmpty(exchange)) {
            exchangeRow.value.setSelected(false);
            exchangeRow.value.setText(R.string.alert_config_exchange_hint);
        } else {
            exchangeRow.value.setSelected(true);
            exchangeRow.value.setText(exchange);
        }
    }

    /**
     * 1 means one-time, and any other value is shown as persistent. `onFrequencySelected` passes
     * -1 for persistent.
     */
    public final void setFrequency(int frequency) {
        alertConfig.setRepeatCount(frequency);
        frequencyRow.value.setSelected(true);
        if (frequency == 1) {
            frequencyRow.value.setText(R.string.alert_config_frequency_one_time);
        } else {
            frequencyRow.value.setText(R.string.alert_config_frequency_persistent);
        }
    }

    public final void setPairLabel(@Nullable String pair) {
        if (TextUtils.isEmpty(pair)) {
            pairRow.value.setSelected(false);
            pairRow.value.setText(R.string.alert_config_symbol_hint);
        } else {
            pairRow.value.setSelected(true);
            pairRow.value.setText(pair);
        }
    }

    public final void setQuote(String quote) {
        this.quoteLabel = quote;
        updateQuoteLabels();
    }

    public final void updateQuoteLabels() {
        aboveRow.quote.setText(quoteLabel);
        belowRow.quote.setText(quoteLabel);
    }

    /**
     * The subscription is not kept. Both callbacks begin by checking `isInactive` before they
     * touch the views.
     */
    @SuppressLint("CheckResult")
    public final void fetchExchanges() {
        exchangesLoading = true;
        AppServiceClient.getInstance().getTickerService().getExchanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExchangesLoaded, this::onExchangesError);
    }

    /**
     * Does nothing for an empty exchange, so `pairsLoading` stays false. The exchange and
     * `showOnLoad` are captured for the callback, so the result is cached under the exchange it
     * was requested for.
     */
    @SuppressLint("CheckResult")
    public final void fetchTickers(@Nullable String exchange, boolean showOnLoad) {
        if (TextUtils.isEmpty(exchange)) return;

        pairsLoading = true;
        AppServiceClient.getInstance().getTickerService().getTickers(exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onTickersLoaded(exchange, showOnLoad, list), this::onTickersError);
    }

    /**
     * Returns early when `currentTicker` already matches the config. Otherwise it clears
     * `currentTicker` so a ticker from an earlier pair is not used, and then queries the one
     * configured pair. Query errors are ignored, which leaves `currentTicker` null so
     * `applyTicker` falls back to the list ticker.
     */
    @MainThread
    public final void fetchCurrentTicker() {
        if (isCurrentTicker(currentTicker)) return;

        currentTicker = null;
        if (TextUtils.isEmpty(alertConfig.getMarket())
                || TextUtils.isEmpty(alertConfig.getCoin())
                || TextUtils.isEmpty(alertConfig.getQuoteCurrency())) {
            return;
        }
        MarketCurrencyPair pair = new MarketCurrencyPair(
                alertConfig.getCoin(), alertConfig.getQuoteCurrency(), alertConfig.getMarket());
        Set<MarketCurrencyPair> pairs = new HashSet<>();
        pairs.add(pair);
        AppServiceClient.getInstance().getTickerService().queryTickers(
                MarketCurrencyPairWrapper.getMarketCurrencyPairWrapper(pairs), System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTickerLoaded, e -> {});
    }

    /**
     * The result is used only if it still matches the config, since the pair may have changed
     * while the request was in flight. Setting `latest` to the queried price makes `applyTicker`
     * use that price as the reference.
     */
    private void onTickerLoaded(CoinTickerQueryResult queryResult) throws Exception {
        if (queryResult == null || queryResult.data == null || queryResult.data.size() <= 0) return;

        MarketTicker ticker = queryResult.data.get(0);
        if (isCurrentTicker(ticker)) {
            currentTicker = ticker;
            currentTicker.latest = currentTicker.price;
            applyTicker(ticker);
            updateHints();
        }
    }

    /**
     * Replaces the cached names and calls `restoreExchange(false)`, so a list without the
     * configured market does not trigger another fetch. The dialog opens only if the user asked
     * for it while loading.
     */
    private void onExchangesLoaded(List<String> exchanges) throws Exception {
        if (isInactive()) return;

        getProgressHud().dismiss();
        this.exchanges.clear();
        this.exchanges.addAll(exchanges);

        exchangesLoading = false;

        restoreExchange(false);

        if (showExchangeOnLoad) {
            showExchangeDialog();
        }
    }

    /**
     * Clears both flags, so a later click starts a new request instead of waiting on this failed
     * one.
     */
    private void onExchangesError(Throwable error) throws Exception {
        if (isInactive()) return;

        getProgressHud().dismiss();
        exchangesLoading = false;
        showExchangeOnLoad = false;

        showErrorDialog(error);
    }

    /**
     * Caches the tickers by "base:quote". A later ticker with the same base and quote replaces the
     * earlier one. `restoreTicker(false, …)` does not fetch again, so an empty response cannot
     * loop. With `showOnLoad` true it also resets the pair label and fields.
     */
    private void onTickersLoaded(String exchange, boolean showOnLoad, List<MarketTicker> tickers) throws Exception {
        if (isInactive()) return;

        getProgressHud().dismiss();

        Map<String, MarketTicker> byPair = new HashMap<>();
        for (MarketTicker ticker : tickers) {
            String pair = String.format(Locale.ENGLISH, "%s:%s", ticker.base, ticker.quote);
            byPair.put(pair, ticker);
        }
        tickersByExchange.put(exchange, byPair);

        pairsLoading = false;
        restoreTicker(false, showOnLoad);

        if (showPairOnLoad) {
            showPairDialog(exchange);
        }
    }

    private void onTickersError(Throwable error) throws Exception {
        if (isInactive()) return;

        getProgressHud().dismiss();
        pairsLoading = false;
        showPairOnLoad = false;

        showErrorDialog(error);
    }


    /**
     * While the list is not loaded, the progress HUD shows and the dialog is left to
     * `onExchangesLoaded`. A repeated click during loading does not start another request.
     */
    public final void onClickExchange() {
        if (exchanges.isEmpty()) {
            getProgressHud().show();
            showExchangeOnLoad = true;
            if (!exchangesLoading) {
                fetchExchanges();
            }
        } else {
            showExchangeDialog();
        }
    }

    /**
     * Items are sorted alphabetically, and the configured market is preselected. For example,
     * exchanges {"b","a"} with market "b" give items ["a","b"] and selection 1.
     */
    @MainThread
    public final void showExchangeDialog() {
        List<String> list = new ArrayList<>(exchanges);
        Collections.sort(list);

        int itemCount = list.size();
        String[] items = list.toArray(new String[itemCount]);
        final String currentItem = alertConfig.getMarket();
        int selectedItem = -1;
        if (exchanges.contains(currentItem)) {
            for (int i = 0; i < itemCount; i++) {
                if (TextUtils.equals(currentItem, items[i])) {
                    selectedItem = i;
                    break;
                }
            }
        }
        // Falls back to the first item when no market is set or it is not in the list. This only
        // sets the radio highlight. The config changes only when a different item is tapped.
        if (selectedItem == -1) selectedItem = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        builder.setSingleChoiceItems(items, selectedItem, (dialog, which) -> onExchangeSelected(items, currentItem, dialog, which));

        // Any open list dialog is dismissed first, so only one shows at a time.
        dismissDialogs();

        exchangeDialog = builder.create();
        exchangeDialog.show();
        showExchangeOnLoad = false;

        sizeDialog(exchangeDialog);
    }

    /**
     * Tapping the item that was already current just closes the dialog. Otherwise the market is
     * set and `restoreTicker(true, true)` clears the pair row and fields and fetches tickers if
     * they are not cached. Coin and quote stay in the config, so if the new exchange lists the
     * same pair it is restored at once.
     */
    private void onExchangeSelected(final String[] items, final String currentItem, DialogInterface dialog, int which) {
        dialog.dismiss();

        final String item = items[which];
        if (!TextUtils.equals(currentItem, item)) {
            alertConfig.setMarket(item);
            setExchangeLabel(item);
            restoreTicker(true, true);
        }
    }

    public final void showFrequencyDialog() {
        final String[] items = new String[] {
                getString(R.string.alert_config_frequency_one_time),
                getString(R.string.alert_config_frequency_persistent)
        };
        // Index 0 (one-time) when the repeat count is 1, otherwise index 1 (persistent).
        int selectedItem = (alertConfig.getRepeatCount() == 1) ? 0 : 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        builder.setSingleChoiceItems(items, selectedItem, (dialog, which) -> onFrequencySelected(dialog, which));

        dismissDialogs();

        frequencyDialog = builder.create();
        frequencyDialog.show();

        sizeDialog(frequencyDialog);
    }

    private void onFrequencySelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        setFrequency(which == 0 ? 1 : -1);
    }

    /**
     * A pair can only be chosen after an exchange. If the exchange's tickers are not cached, the
     * dialog waits for `onTickersLoaded`, the same way `onClickExchange` waits for exchanges.
     */
    public final void onPairDialogRequested() {
        String exchange = alertConfig.getMarket();
        if (TextUtils.isEmpty(exchange)) {
            showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_market_none)));
            return;
        }

        // A fetch is started when this exchange has no cached tickers.
        Map<String, MarketTicker> tickerMap = tickersByExchange.get(exchange);
        if (tickerMap == null || tickerMap.isEmpty()) {
            getProgressHud().show();
            showPairOnLoad = true;
            if (!pairsLoading) {
                fetchTickers(exchange, true);
            }
        } else {
            showPairDialog(exchange);
        }
    }

    /**
     * Returns silently when nothing is cached for the exchange. Items are sorted by base, then by
     * quote, using case-sensitive `compareTo`. For example, "B:X", "A:Y", "A:X" become "A:X",
     * "A:Y", "B:X". `items` and `list` keep the same order, so the dialog's index selects from
     * both.
     */
    @MainThread
    public final void showPairDialog(final String exchange) {
        Map<String, MarketTicker> tickerMap = tickersByExchange.get(exchange);
        if (tickerMap == null || tickerMap.isEmpty()) {
            return;
        }

        final String currentItem;
        String coin = alertConfig.getCoin();
        String quote = alertConfig.getQuoteCurrency();
        if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(quote)) {
            currentItem = String.format(Locale.ENGLISH, "%s:%s", coin, quote);
        } else {
            currentItem = null;
        }

        List<MarketTicker> list = new ArrayList<>(tickerMap.values());
        Collections.sort(list, (o1, o2) -> {
            int r1 = o1.base.compareTo(o2.base);
            if (r1 != 0) return r1;
            r1 = o1.quote.compareTo(o2.quote);
            if (r1 != 0) return r1;
            return 0;
        });

        int itemCount = list.size();
        String[] items = new String[itemCount];
        int selectedItem = -1;
        for (int i = 0; i < itemCount; ++i) {
            MarketTicker ticker = list.get(i);
            String symbol = String.format(Locale.ENGLISH, "%s:%s", ticker.base, ticker.quote);
            items[i] = symbol;

            if (TextUtils.equals(currentItem, symbol)) {
                selectedItem = i;
            }
        }
        if (selectedItem == -1) selectedItem = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        builder.setSingleChoiceItems(items, selectedItem, (dialog, which) -> onPairSelected(items, currentItem, list, dialog, which));

        dismissDialogs();

        pairDialog = builder.create();
        pairDialog.show();
        showPairOnLoad = false;

        sizeDialog(pairDialog);
    }

    /**
     * Coin and quote are written before `fetchCurrentTicker`, which compares and queries by the
     * config. That call usually clears `currentTicker`, so `applyTicker` first uses the list
     * ticker and `onTickerLoaded` applies the queried one later. Prices already entered are kept,
     * and their percentages are recalculated against the new reference.
     */
    private void onPairSelected(final String[] items, final String currentItem, final List<MarketTicker> list, DialogInterface dialog, int which) {
        dialog.dismiss();

        final String item = items[which];
        if (!TextUtils.equals(currentItem, item)) {
            MarketTicker ticker = list.get(which);
            alertConfig.setCoin(ticker.base);
            alertConfig.setQuoteCurrency(ticker.quote);
            fetchCurrentTicker();
            setPairLabel(item);
            alertConfig.setThreshold(0);
            applyTicker(ticker);
            updateHints();
            aboveRow.price.clearFocus();
            belowRow.price.clearFocus();
        }
    }

    /**
     * The label is cleared first and set again only when the configured market is in the loaded
     * set. After that the pair is restored, fetching tickers if needed.
     */
    @MainThread
    public final void restoreExchange(boolean fetchIfMiss) {
        setExchangeLabel(null);
        if (exchanges.isEmpty()) {
            if (fetchIfMiss) fetchExchanges();
            return;
        }

        String exchange = alertConfig.getMarket();
        if (TextUtils.isEmpty(exchange) || !exchanges.contains(exchange)) return;

        setExchangeLabel(exchange);

        restoreTicker(true, true);
    }

    /**
     * `showOnLoad` also acts as the reset switch: the pair label and all fields are cleared before
     * the lookup. When the exchange has no cached tickers they are fetched only if `fetchIfMiss`
     * is true. The lookup key is "coin:quote", for example "A:X" for coin "A" and quote "X",
     * matching the key used in `onTickersLoaded`.
     */
    @MainThread
    public final void restoreTicker(boolean fetchIfMiss, boolean showOnLoad) {
        if (showOnLoad) {
            setPairLabel(null);
            resetFields();
        }

        String exchange = alertConfig.getMarket();
        if (TextUtils.isEmpty(exchange)) return;
        if (tickersByExchange.isEmpty()) {
            if (fetchIfMiss) fetchTickers(exchange, showOnLoad);
            return;
        }

        Map<String, MarketTicker> tickerMap = tickersByExchange.get(exchange);
        if (tickerMap == null || tickerMap.isEmpty()) {
            if (fetchIfMiss) fetchTickers(exchange, showOnLoad);
            return;
        }

        String coin = alertConfig.getCoin();
        String quote = alertConfig.getQuoteCurrency();
        if (TextUtils.isEmpty(coin) || TextUtils.isEmpty(quote)) return;

        String symbol = String.format(Locale.ENGLISH, "%s:%s", coin, quote);
        MarketTicker ticker = tickerMap.get(symbol);
        if (ticker == null) return;
        fetchCurrentTicker();

        setPairLabel(symbol);
        binding.rowCurrentPrice.quote.setText(quote);
        // Shows the list ticker's price first. `applyTicker` overwrites it with `currentTicker`'s
        // price when that one is loaded.
        binding.rowCurrentPrice.price.setText(NumberFormatter.format(ticker.latest, 4, quote, "delete_end_zero", "non_format"));
        setQuote(quote);
        // Reset before `applyTicker`, which sets the reference from the ticker it uses.
        alertConfig.setThreshold(0d);
        applyTicker(ticker);
        updateHints();
    }

    /**
     * The reference price is taken from `currentTicker` when present, otherwise from the given
     * ticker. The hints suggest one step above and below it, where the step is the smallest unit
     * at the formatted precision. For example, "101.25" has scale 2, so the step is 0.01, the
     * hints are 101.26 and 101.24, and the percent hint is 0.01×100/101.25 ≈ 0.0099. If the
     * formatted text does not parse, the exception is swallowed and the previous hints stay.
     */
    public final void applyTicker(@NonNull MarketTicker ticker) {
        MarketTicker source = currentTicker;
        if (source == null) source = ticker;
        alertConfig.setThreshold(source.latest);

        String quote = source.quote;

        String currentPriceLabel = NumberFormatter.format(source.latest, 4, quote, "delete_end_zero", "non_format");
        currentPriceRow.price.setText(currentPriceLabel);
        currentPriceRow.quote.setText(quote);
        String currentPrice = NumberFormatter.format(source.latest, 4, quote, "delete_end_zero", "non_format");

        try {
            double price = Double.valueOf(currentPrice);
            BigDecimal bigDecimal = new BigDecimal(currentPrice);
            // smallest step at the precision of the formatted price
            double pow = Math.pow(10.0, bigDecimal.scale());
            double step = (double) 1 / pow;

            String priceAbove = NumberFormatter.format(price + step, 4, quote, "delete_end_zero", "non_format");
            aboveRow.price.setHint(priceAbove);

            String priceBelow = NumberFormatter.format(price - step, 4, quote, "delete_end_zero", "non_format");
            belowRow.price.setHint(priceBelow);
            double i = step * 100 / price;
            aboveRow.percent.setHint(NumberFormatter.formatPercent(i, true));
            belowRow.percent.setHint(NumberFormatter.formatPercent(i, true));
        } catch (Exception ignored) {
        }

        // Recalculate the percentages for prices already entered
        if (!TextUtils.isEmpty(aboveRow.price.getText().toString())) updatePriceFields(true, true);
        if (!TextUtils.isEmpty(belowRow.price.getText().toString())) updatePriceFields(false, true);

        setQuote(quote);
    }

    /**
     * Hides the hint row until a quote exists. Only non-empty valid prices are written into the
     * config here. An emptied field leaves its earlier value in the config until `onDoneClick` or
     * `submitAlert` overwrites it.
     */
    public final void updateHints() {
        String quote = alertConfig.getQuoteCurrency();
        if (TextUtils.isEmpty(quote)) {
            hintRow.getRoot().setVisibility(View.GONE);
            return;
        } else {
            hintRow.getRoot().setVisibility(View.VISIBLE);
        }

        String priceAbove = readPrice(aboveRow.price);
        String priceBelow = readPrice(belowRow.price);
        if (!TextUtils.isEmpty(priceAbove)) {
            alertConfig.setPriceThreshold(priceAbove);
            if (null != currentTicker && Double.compare(fiatRate, 0d) > 0) {
                try {
                    double executePriceNumber = Double.valueOf(priceAbove);
                    if (Double.compare(currentTicker.price, 0d) != 0) {
                        // The fiat estimate is price × ticker.fiat × fiatRate / ticker.price. For
                        // example, 110 × 2 × 3 / 100 gives ≈6.6. It is skipped when the ticker
                        // price is 0, which would divide by zero.
                        executePriceNumber = executePriceNumber * currentTicker.fiat * fiatRate;
                        executePriceNumber = executePriceNumber / currentTicker.price;
                        aboveRow.fiatValue.setText("≈" + NumberFormatter.format(executePriceNumber, 1, null, null, "non_format") + " " + CurrencyConfig.getCurrency());
                    }
                } catch (Exception e) {
                }
            }
        }
        if (!TextUtils.isEmpty(priceBelow)) {
            alertConfig.setSecondaryThreshold(priceBelow);
            if (null != currentTicker && Double.compare(fiatRate, 0d) > 0) {
                try {
                    double executePriceNumber = Double.valueOf(priceBelow);
                    if (Double.compare(currentTicker.price, 0d) != 0) {
                        executePriceNumber = executePriceNumber * currentTicker.fiat * fiatRate;
                        executePriceNumber = executePriceNumber / currentTicker.price;
                        belowRow.fiatValue.setText("≈" + NumberFormatter.format(executePriceNumber, 1, null, null, "non_format") + " " + CurrencyConfig.getCurrency());
                    }
                } catch (Exception e) {
                }
            }
        }

        // Each non-empty price becomes bold "price+quote" HTML, and `HtmlMerger` joins the two. An
        // empty merge shows the "none" text. Otherwise the merged HTML is placed into the hint
        // resource and parsed as HTML.
        priceAbove = formatPairHtml(priceAbove, quote);
        priceBelow = formatPairHtml(priceBelow, quote);
        String text = getString(R.string.alert_config_title_hint);
        String merged = HtmlMerger.merge(priceAbove, priceBelow);
        if (TextUtils.isEmpty(merged)) {
            text = String.format(Locale.ENGLISH, "%s: %s", text, getString(R.string.alert_config_hint_none));
            hintRow.hint.setText(text);
        } else {
            String hint = getString(R.string.alert_config_hint_desc, merged);
            hintRow.hint.setText(TextUtils.concat(text, ": ", Html.fromHtml(hint)));
        }
    }

    /**
     * Returns null for empty text, text that does not parse, and values of zero or less. For
     * example, "0", "-5" and "abc" all give null. Other values are formatted to 4 digits for the
     * config's quote, which is the form stored in the config.
     */
    @Nullable
    public final String readPrice(@NonNull EditText et) {
        String priceStr = et.getText().toString();
        if (TextUtils.isEmpty(priceStr)) return null;

        try {
            double price = Double.parseDouble(priceStr);
            if (Double.compare(price, 0d) <= 0) return null;
            return NumberFormatter.format(price, 4, alertConfig.getQuoteCurrency(), "delete_end_zero", "non_format");
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Price and quote are joined with no space. For example, "101.5" and "X" give "<b>101.5X</b>".
     */
    @Nullable
    public final String formatPairHtml(@Nullable String priceStr, @NonNull String quote) {
        if (TextUtils.isEmpty(priceStr)) {
            return null;
        } else {
            priceStr += quote;

            String token = "<b>%s</b>";
            return String.format(Locale.ENGLISH, token, priceStr);
        }
    }
    //main logic change when price change, amount percent would change with it
    //when amount percent change, price would change with it, calculate with saved config price
    public final void updatePriceFields(boolean isAbove, boolean isFromPriceChange) {
        // The reference price is the config threshold. The price-to-percent direction returns when
        // it is 0, because it divides by it. With reference 100, an above price of 110 gives 10
        // and a below price of 90 gives (100−90)×100/100 = 10. In the other direction, 5 gives 105
        // above and 95 below. Text that does not parse leaves the partner field unchanged.
        EditText priceView = isAbove ? aboveRow.price : belowRow.price;
        EditText amountView = isAbove ? aboveRow.percent : belowRow.percent;
        double defaultPrice = alertConfig.getThreshold();
        if (isFromPriceChange) {
            String priceNumberStr = priceView.getText().toString();
            if (TextUtils.isEmpty(priceNumberStr)) return;
            if (Double.compare(defaultPrice, 0d) == 0) return;

            try {
                double priceNumber = Double.valueOf(priceNumberStr);
                double amount;
                if (isAbove) {
                    amount = (priceNumber - defaultPrice) * 100 / defaultPrice;
                } else {
                    amount = (defaultPrice - priceNumber) * 100 / defaultPrice;
                }
                amountView.setText(NumberFormatter.formatPercent(amount, true));
            } catch (Exception e) {
            }
        } else {
            String amountStr = amountView.getText().toString();
            if (TextUtils.isEmpty(amountStr)) return;

            try {
                double amountValue = Double.valueOf(amountStr);
                amountValue = amountValue / 100;
                String priceLabel;
                if (isAbove) {
                    priceLabel = NumberFormatter.format((defaultPrice * (1 + amountValue)), 4, alertConfig.getQuoteCurrency(), "delete_end_zero", "non_format");
                    priceView.setText(priceLabel);
                } else {
                    priceLabel = NumberFormatter.format(defaultPrice * (1 - amountValue), 4, alertConfig.getQuoteCurrency(), "delete_end_zero", "non_format");
                    priceView.setText(priceLabel);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears every price row, restores the "N/A" and "0" hints, and hides the hint row. The config
     * and `currentTicker` are left as they are.
     */
    public final void resetFields() {
        currentPriceRow.quote.setText("");
        currentPriceRow.price.setText("");

        aboveRow.price.setText("");
        aboveRow.price.setHint("N/A");

        aboveRow.quote.setText("");
        aboveRow.price.clearFocus();

        aboveRow.percent.setText("");
        aboveRow.percent.setHint("0");
        aboveRow.percent.clearFocus();

        aboveRow.fiatValue.setText("");

        belowRow.price.setText("");
        belowRow.price.setHint("N/A");

        belowRow.quote.setText("");
        belowRow.price.clearFocus();

        belowRow.percent.setText("");
        belowRow.percent.setHint("0");
        belowRow.percent.clearFocus();

        belowRow.fiatValue.setText("");
        quoteLabel = "";

        hintRow.getRoot().setVisibility(View.GONE);
    }

    /**
     * Limits the dialog to two thirds of the display height; for example, 1920 px gives 1280. A
     * non-positive result falls back to `WRAP_CONTENT`.
     */
    public final void sizeDialog(@NonNull Dialog dialog) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int dialogHeight = (int) (dm.heightPixels * (2f / 3f));
        if (dialogHeight <= 0) dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window win = dialog.getWindow();
        ViewGroup.LayoutParams params = win.getAttributes();
        params.height = dialogHeight;
        win.setAttributes((WindowManager.LayoutParams) params);
    }

    /**
     * The dialogs are dismissed. Each new dialog replaces the stored reference.
     */
    public final void dismissDialogs() {
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
        }
        if (pairDialog != null && pairDialog.isShowing()) {
            pairDialog.dismiss();
        }
        if (priceDialog != null && priceDialog.isShowing()) {
            priceDialog.dismiss();
        }
        if (frequencyDialog != null && frequencyDialog.isShowing()) {
            frequencyDialog.dismiss();
        }
    }

    /**
     * True only for a non-null ticker whose base, quote and market all match the config.
     */
    public final boolean isCurrentTicker(MarketTicker ticker) {
        return ticker != null
                && TextUtils.equals(ticker.base, alertConfig.getCoin())
                && TextUtils.equals(ticker.quote, alertConfig.getQuoteCurrency())
                && TextUtils.equals(ticker.market, alertConfig.getMarket());
    }

    /**
     * Checks run in order and stop at the first failure: an exchange is set, a pair is set, at
     * least one price is valid, the above price is strictly greater than the reference, the below
     * price is strictly below it and above 0, and the below percent is under 100. With reference
     * 100, an above price of 100 or a below price of 100 is rejected.
     */
    public final void submitAlert() {
        aboveRow.price.clearFocus();
        aboveRow.percent.clearFocus();
        belowRow.price.clearFocus();
        belowRow.percent.clearFocus();

        String exchange = alertConfig.getMarket();
        if (TextUtils.isEmpty(exchange)) {//0 exchange
            showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_market_none)));
            return;
        }

        String coin = alertConfig.getCoin();
        String quote = alertConfig.getQuoteCurrency();
        if (TextUtils.isEmpty(coin) || TextUtils.isEmpty(quote)) {//0 pair
            showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_symbol_none)));
            return;
        }

        String priceAbove = readPrice(aboveRow.price);
        String priceBelow = readPrice(belowRow.price);
        String amountBelow = belowRow.percent.getText().toString();
        alertConfig.setPriceThreshold(priceAbove);
        alertConfig.setSecondaryThreshold(priceBelow);

        boolean isAboveEmpty = TextUtils.isEmpty(priceAbove);
        boolean isBelowEmpty = TextUtils.isEmpty(priceBelow);

        if (isAboveEmpty && isBelowEmpty) {//0 above and below both
            showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_price_none)));
            return;
        } else {
            // The reference price from the config, not a typed value.
            double aboveValue = alertConfig.getThreshold();
            //above
            double priceAboveValue = ParseUtils.parseDouble(priceAbove);
            if (!isAboveEmpty && Double.compare(priceAboveValue, aboveValue) <= 0) {
                showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_price_above)));
                return;
            }
            //below
            double priceBelowValue = ParseUtils.parseDouble(priceBelow);
            if (!isBelowEmpty && (Double.compare(priceBelowValue, aboveValue) >= 0 || Double.compare(priceBelowValue, 0) <= 0)) {
                showErrorDialog(new IllegalArgumentException(getString(R.string.alert_config_error_price_below)));
                return;
            }
            // Repeats the check from the below-percent watcher. Text that does not parse counts as
            // 0 and passes.
            if (!TextUtils.isEmpty(amountBelow)) {
                double amountBelowValue = 0d;
                try {
                    amountBelowValue = Double.valueOf(amountBelow);
                } catch (Exception e) {
                }
                if (amountBelowValue >= 100) {
                    showErrorDialog(new IllegalArgumentException(getString(R.string.asset_value_percent_below_100)));
                    return;
                }
            }

            // Analytics receives the reference price and both parsed target prices. The save then
            // runs on a plain thread, and the progress HUD stays up until `SaveConfigTask` posts
            // back.
            WalletAnalytics.logAlertSave(fromSource, exchange,
                    String.format("%s:%s", coin, quote), aboveValue, priceAboveValue, priceBelowValue);
            getProgressHud().show();
            Thread thread = new Thread(new SaveConfigTask(this, alertConfig));
            thread.start();
        }
    }

    /**
     * Dismisses the HUD first, because load and save errors arrive here while it is still showing.
     * An `IOException` gets the generic network message. Any other error shows its own message,
     * which for the input checks is the localized string wrapped in the exception.
     */
    @MainThread
    public final void showErrorDialog(Throwable e) {
        getProgressHud().dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.import_fail_dialog_title);
        String message;
        if (e instanceof IOException) {
            message = getString(R.string.import_fail_dialog_message_network);
        } else {
            message = e.getMessage();
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.import_fail_dialog_button, null);
        builder.show();
    }

    @MainThread
    public final void finishWithSuccess() {
        getProgressHud().dismiss();
        showToast(R.string.alert_config_toast_set_success, Toast.LENGTH_LONG);
        finish();
    }

    //restore e.g. pairRow, priceRow, etc,
    public final void restoreFromConfig() {
        if (alertConfig == null) return;

        String coin = alertConfig.getCoin();
        String quote = alertConfig.getQuoteCurrency();
        String market = alertConfig.getMarket();
        if (TextUtils.isEmpty(coin) || TextUtils.isEmpty(quote) || TextUtils.isEmpty(market)) {
            return;
        }

        setExchangeLabel(alertConfig.getMarket());
        aboveRow.price.setText(alertConfig.getPriceThreshold());
        belowRow.price.setText(alertConfig.getSecondaryThreshold());

        final String item = String.format(Locale.ENGLISH, "%s:%s", coin, quote);

        fetchCurrentTicker();
        setPairLabel(item);

        setQuote(quote);

        updateHints();

        restoreTicker(true, false);
    }

    /**
     * The "from" extra may be null. The parcelled config is merged into the existing `alertConfig`
     * object instead of replacing it.
     */
    public final void readIntent(@Nullable Intent intent) {
        if (intent == null) return;

        fromSource = intent.getStringExtra("from");

        AlertConfig configFromIntent = intent.getParcelableExtra("extra_config");
        alertConfig.copyFrom(configFromIntent);
    }

    /**
     * Holds the activity only weakly, so a pending save does not keep it in memory. The task works
     * on its own `AlertConfig` instance, built from the given one and stamped with the current
     * time in whole seconds.
     */
    public static final class SaveConfigTask
            implements Runnable {
        public Reference<AlertConfigActivity> activityRef;
        public AlertConfig config;

        public SaveConfigTask(@NonNull AlertConfigActivity activity, @NonNull AlertConfig config) {
            this.activityRef = new WeakReference<>(activity);
            this.config = new AlertConfig(config);
            this.config.setTimestamp((int) (System.currentTimeMillis() / 1000));
        }

        @Override
        public void run() {
            // `saveAlert` reports failure by returning an `Exception` and success by returning
            // null. The result goes back to the UI thread only while the activity still exists and
            // is not finishing; otherwise it is dropped.
            PushHistoryManager phm = PushHistoryManager.getInstance();
            Exception e = phm.getStore().saveAlert(config);

            AlertConfigActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (e == null) {
                    activity.runOnUiThread(activity::finishWithSuccess);
                } else {
                    activity.runOnUiThread(() -> activity.showErrorDialog(e));
                }
            }
        }
    }
}
