/*
 * Records a manual buy, sell, deposit or withdrawal and saves it as ledger entries. Picking a coin
 * loads its pairs from the local ticker database on an io thread and groups them by market in
 * pairsByMarket. That map drives a chain of single-choice dialogs: market, then pair, then fee
 * coin and deduction account, each rebuilt when the choice above it changes. A pair choice also
 * fetches the live ticker to suggest a price. Confirm validates the form, builds entries with
 * buildRecordList and inserts or edits them through RecordRepository, then acts on the returned
 * status with an error, a retry prompt, or a final write and finish.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerQueryResult;
import com.ixvimex.portfolio.database.MarketCurrencyPair;
import com.ixvimex.portfolio.database.MarketCurrencyPairWrapper;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.ui.search.BookkeepingSearchActivity;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.database.ticker.TradingPair;
import app.shared.core.model.OrderInfo;
import com.ixvimex.portfolio.database.dao.MarketTickerDao;
import com.ixvimex.portfolio.database.room.DeductRecord;
import app.shared.core.model.record.ManualOrderInfo;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import app.shared.core.model.record.ledger.LedgerEntry;
import app.shared.core.repository.records.RecordRepository;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.shared.core.ui.manual.time.CalendarUtils;
import com.ixvario.util.DateFormatter;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DecimalUtils;
import app.core.common.util.ParseUtils;
import app.core.common.util.SymbolNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Most state lives in public fields shared by the callbacks. actionType picks which rows are
 * visible and which entries are built. coinSymbol, marketName and currentPair are filled in that
 * order, and Confirm needs all three.
 */
public class ManualExchangeActivity extends BaseActivity {

    /**
     * Links the search launch in onCoinClicked to the result handled in onActivityResult; only the
     * match between the two matters.
     */
    private static final int REQUEST_CODE_SEARCH_SYMBOL = 0x1234;

    /**
     * The setup methods create these dialogs only once data exists, and they stay null before
     * that. The click handlers treat null as "nothing to choose yet" and show a toast instead.
     */
    public AlertDialog marketDialog;
    public AlertDialog pairDialog;

    @BindView(R.id.currentPriceTextview)
    public TextView mCurrentPriceTv;

    @BindView(R.id.tvCurrentPriceSymbol)
    public TextView mCurrentPriceSymbol;

    @BindView(R.id.currentPriceLayout)
    public RelativeLayout mCurrentPriceLayout;

    @BindView(R.id.tvCoin)
    public TextView mCoinTv;
    @BindView(R.id.coinLayout)
    public RelativeLayout mCoinLayout;

    @BindView(R.id.exchangeLayout)
    public RelativeLayout mExchangeLayout;
    @BindView(R.id.tvExchange)
    public TextView mPairMarketTv;
    @BindView(R.id.pairLayout)
    public RelativeLayout mPairLayout;
    @BindView(R.id.tvPair)
    public TextView mPairSymbolTv;
    @BindView(R.id.tvPriceSymbol)
    public TextView mPriceSymbolTv;

    @BindView(R.id.priceLayout)
    public RelativeLayout mPriceLayout;
    @BindView(R.id.priceEdit)
    public EditText mPriceEdit;
    @BindView(R.id.tvQuantitySymbol)
    public TextView mQuantityTv;
    @BindView(R.id.etQuantity)
    public EditText mQuantityEdit;
    @BindView(R.id.feeArrowLayout)
    public LinearLayout mFeeArrowLayout;
    @BindView(R.id.feeChoiceLayout)
    public LinearLayout mFeeChoiceLayout;
    @BindView(R.id.tvFeeCoin)
    public TextView mFeeCoinTv;
    @BindView(R.id.etFeeQuantity)
    public EditText mFeeQuantityEdit;

    public AlertDialog feeDialog;

    /**
     * Remember the last market and pair the user picked, so setupMarketOptions and
     * refreshPairDialog can preselect them next time. The pair key stores the "BASE/QUOTE" display
     * string, not the two symbols.
     */
    private static final String LAST_PAIR_MARKET_KEY = "key_import_manual_market";
    private static final String LAST_PAIR_NAME_KEY = "key_import_manual_pair";
    /**
     * Fee coin chosen in the fee dialog. onConfirmClicked reads the fee coin text view instead, so
     * refreshFeeCoinText must run after every change to keep the two equal.
     */
    public String feeCoin;
    public AlertDialog deductDialog;

    @BindView(R.id.header_buy)
    public TextView mBuyTextView;
    @BindView(R.id.header_sell)
    public TextView mSellTextView;
    @BindView(R.id.header_deposit)
    public TextView mDepositTextView;
    @BindView(R.id.header_withdraw)
    public TextView mWithdrawTextView;

    /** 0 = buy, 1 = sell, 2 = deposit, 3 = withdraw */
    public int actionType = 0;

    /**
     * Keys of the extras that the search screen returns with the chosen coin's symbol and display
     * name.
     */
    private static final String EXTRA_SYMBOL = "extra_symbol";
    private static final String EXTRA_NAME = "extra_name";

    /**
     * Extras for opening an existing record for editing. EXTRE_ACTION equal to 1 marks edit mode,
     * which onConfirmClicked, loadIntentData, reloadCoinData and prefillFromIntent all check.
     * EXTRE_TIMES is in seconds and is multiplied by 1000 before use.
     */
    private static final String EXTRE_ACTIONWAY = "actionway";
    private static final String EXTRE_AMOUNT = "amount";
    private static final String EXTRE_TIMES = "times";
    private static final String EXTRE_PRICE = "price";
    private static final String EXTRE_BASE_SYMBOL = "base";
    private static final String EXTRE_QUOTE_SYMBOL = "quote";
    private static final String EXTRE_FEE = "fee";
    private static final String EXTRE_FEE_COIN = "feecoin";
    private static final String EXTRE_ACTION = "from";
    private static final String EXTRE_TRADE_ID = "tradeid";
    private static final String EXTRE_MARKET = "market";

    /**
     * baseCoin comes only from the intent. coinSymbol is the coin the form is currently about, set
     * from the intent or from the search result.
     */
    public String baseCoin = null;
    public String coinSymbol;

    public String marketName;

    /**
     * first is the base and second is the quote. It is null until a pair is chosen, and every
     * pair-dependent step checks for null first.
     */
    public Pair<String, String> currentPair;

    /**
     * Holds the trade date and time. The pickers change only its fields, and only after a copy
     * with the new value has passed isNotFuture.
     */
    public Calendar tradeCalendar = CalendarUtils.newCalendar();
    public AlertDialog deductOtherDialog;
    /**
     * Records offered in the deduction dialogs. deductSource is the chosen one, and its market
     * becomes the other side of the transfer entries in buildRecordList.
     */
    public List<PortfolioRecord> deductOptions = null;
    public PortfolioRecord deductSource = null;

    /**
     * Maps market name to (base, quote) pairs. It is cleared and refilled on every load, and its
     * key set feeds both the market dialog and the withdraw deduction options.
     */
    public Map<String, List<Pair<String, String>>> pairsByMarket = new HashMap<>();

    @BindView(R.id.tvTime)
    public TextView mTimeTv;
    @BindView(R.id.tvDate)
    public TextView mDateTv;
    @BindView(R.id.deductSwitch)
    public SwitchCompat mDeductSwitch;
    @BindView(R.id.deductFrtomTv)
    public TextView mDeductFromTv;
    @BindView(R.id.deductFromLayout)
    public RelativeLayout mDeductFromLayout;
    @BindView(R.id.fromText)
    public TextView mFromText;
    @BindView(R.id.switchText)
    public TextView mSwitchText;
    @BindView(R.id.deductSwitchLayout)
    public RelativeLayout mDeductSwitchLayout;

    /**
     * Inflates the layout, binds views, sets up the toolbar, resets the form and applies any
     * intent data.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_exchange_activity);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(ManualExchangeActivity.this::onNavigateBack);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: loadIntentData may switch tabs and overwrite the trade time. Running
        // initForm afterwards would reset both to the buy tab and the current calendar.
        initForm();
        loadIntentData();

        // Stores a preference flag that this screen has been opened; nothing in this class reads
        // it.
        PreferenceUtils.putBoolean("key_have_been_to_manual_exchange_activity", true);
    }

    private void onNavigateBack(View view) {
        onBackPressed();
    }

    /**
     * Clears the coin, market and pair texts and hides the inputs. Shows tradeCalendar, which is
     * "now" at creation, in the date and time views. Wires the deduct switch and price focus
     * listeners, then selects the buy tab.
     */
    public final void initForm() {
        mCoinTv.setText("");
        mPairMarketTv.setText("");
        mPairSymbolTv.setText("");
        setPriceFieldsVisible(false);

        actionType = 0;
        // The date text ends in a comma because the time view is shown right after it.
        mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(tradeCalendar.getTimeInMillis())));
        mTimeTv.setText(DateFormatter.to_year_minute(tradeCalendar.getTimeInMillis()));

        mDeductSwitch.setOnCheckedChangeListener(ManualExchangeActivity.this::onDeductSwitchChanged);

        // The switch's starting state from the layout decides whether the deduct-from row shows.
        // After this, onDeductSwitchChanged keeps the row and the switch in step.
        if (mDeductSwitch.isChecked()) {
            mDeductFromLayout.setVisibility(View.VISIBLE);
        } else {
            mDeductFromLayout.setVisibility(View.GONE);
        }

        mPriceEdit.setOnFocusChangeListener(ManualExchangeActivity.this::onPriceFocusChanged);

        onClickHeaderBuy();
    }

    /**
     * Buy and sell show the pair, price and fee rows. If a coin is already chosen its pairs are
     * reloaded, because buy and sell offer trading pairs while transfers offer transfer pairs (see
     * selectCoin). Passing true selects the "deduct from" wording.
     */
    @OnClick
    public void onClickHeaderBuy() {
        actionType = 0;

        updateTabColors();

        mPairLayout.setVisibility(View.VISIBLE);
        mPriceLayout.setVisibility(View.VISIBLE);
        mCurrentPriceLayout.setVisibility(View.VISIBLE);
        mFeeArrowLayout.setVisibility(View.VISIBLE);
        mFeeChoiceLayout.setClickable(true);
        if (!TextUtils.isEmpty(coinSymbol)) {
            reloadCoinData();
        }

        updateDeductLabels(true);
    }

    /**
     * Same rows as buy. Passing false selects the "add to" wording for where the proceeds go.
     */
    @OnClick
    public void onClickHeaderSell() {
        actionType = 1;

        updateTabColors();

        mPairLayout.setVisibility(View.VISIBLE);
        mPriceLayout.setVisibility(View.VISIBLE);
        mCurrentPriceLayout.setVisibility(View.VISIBLE);
        mFeeArrowLayout.setVisibility(View.VISIBLE);
        mFeeChoiceLayout.setClickable(true);
        if (!TextUtils.isEmpty(coinSymbol)) {

            reloadCoinData();
        }
        updateDeductLabels(false);
    }

    /**
     * Transfers record only a quantity of coinSymbol, so the pair, price, current-price and fee
     * arrow rows are hidden and the fee row can't be clicked. With no coin there is no reload to
     * update the deduct row, so its visibility is synced to the switch here.
     */
    @OnClick
    public void onClickHeaderDeposit() {
        actionType = 2;

        updateTabColors();

        mPairLayout.setVisibility(View.GONE);
        mPriceLayout.setVisibility(View.GONE);
        mCurrentPriceLayout.setVisibility(View.GONE);
        mFeeArrowLayout.setVisibility(View.GONE);
        mFeeChoiceLayout.setClickable(false);

        if (!TextUtils.isEmpty(coinSymbol)) {
            reloadCoinData();
        } else {
            if (mDeductSwitch.isChecked()) {
                mDeductFromLayout.setVisibility(View.VISIBLE);
            } else {
                mDeductFromLayout.setVisibility(View.GONE);
            }
        }

        updateDeductLabels(true);
    }

    /**
     * Same rows as deposit, with the "add to" wording.
     */
    @OnClick
    public void onClickHeaderWithdraw() {
        actionType = 3;

        updateTabColors();

        mPairLayout.setVisibility(View.GONE);
        mPriceLayout.setVisibility(View.GONE);
        mCurrentPriceLayout.setVisibility(View.GONE);
        mFeeArrowLayout.setVisibility(View.GONE);
        mFeeChoiceLayout.setClickable(false);

        if (!TextUtils.isEmpty(coinSymbol)) {
            reloadCoinData();
        } else {
            if (mDeductSwitch.isChecked()) {
                mDeductFromLayout.setVisibility(View.VISIBLE);
            } else {
                mDeductFromLayout.setVisibility(View.GONE);
            }
        }

        updateDeductLabels(false);
    }

    /**
     * Opens coin search; the chosen coin comes back through onActivityResult into selectCoin.
     */
    @OnClick
    public void onCoinClicked() {
        startActivityForResult(new Intent(this, BookkeepingSearchActivity.class), REQUEST_CODE_SEARCH_SYMBOL);
    }

    /**
     * Checks coin, market, pair, price, quantity, fee and time in that order and stops at the
     * first failure with a toast. Blank or unparsable numbers become -1 and fail. Quantity "0"
     * fails because it must be above 0, while fee "0" and price "0" pass because they only need to
     * be 0 or more.
     */
    @OnClick
    @SuppressLint("CheckResult")
    public void onConfirmClicked() {
        if (TextUtils.isEmpty(coinSymbol)) {
            showToast(R.string.import_manual_toast_coin_empty);
            return;
        }

        if (TextUtils.isEmpty(marketName)) {
            showToast(R.string.import_manual_toast_market_empty);
            return;
        }

        // Deposits and withdrawals also need a pair: refreshPairDialog picks one from the transfer
        // pairs loaded for the coin.
        if (currentPair == null) {
            showToast(R.string.import_manual_toast_pair_empty);
            return;
        }

        // Price is read only while the price row is visible, so deposits and withdrawals keep 0
        // here and any text left in the hidden field is ignored.
        double price = 0;
        if (mPriceLayout.getVisibility() == View.VISIBLE) {
            String priceText = mPriceEdit.getText().toString();

            price = ParseUtils.parseDouble(priceText, -1);
            if (Double.compare(price, 0) < 0) {
                showToast(R.string.import_manual_toast_price_wrong);
                return;
            }
        }

        String quantityText = mQuantityEdit.getText().toString();

        double quantity = ParseUtils.parseDouble(quantityText, -1);
        if (Double.compare(quantity, 0) <= 0) {
            showToast(R.string.import_manual_toast_quantity_wrong);
            return;
        }

        String feeQuantityText = mFeeQuantityEdit.getText().toString();
        double feeQuantity = ParseUtils.parseDouble(feeQuantityText, -1);
        if (Double.compare(feeQuantity, 0) < 0) {
            showToast(R.string.import_manual_toast_fee_wrong);
            return;
        }

        // Takes the fee coin from the text view, which refreshFeeCoinText keeps equal to the
        // feeCoin field; this local shadows that field.
        String feeCoin = mFeeCoinTv.getText().toString();

        // isNotFuture shows its own toast, so a failed check needs only a return here.
        if (!isNotFuture(tradeCalendar)) {
            return;
        }

        long time = tradeCalendar.getTimeInMillis();

        // In edit mode the original tradeId from the intent is reused for every entry; otherwise
        // buildRecordList generates ids from market, coins and time.
        if (getIntent() != null && getIntent().getIntExtra(EXTRE_ACTION, 0) == 1) {
            saveEditedRecord(getIntent().getStringExtra(EXTRE_TRADE_ID), price, feeCoin, time, quantity, feeQuantity);
        } else {

            List<LedgerEntry> recordList = buildRecordList(null, price, feeCoin, time, quantity, feeQuantity);

            getProgressHud().show();
            // The insert runs on an io thread and the result is handled on the main thread. The
            // built entries are appended to the result's entries so that showCompleteTips can
            // inspect them later. The progress HUD stays up until a handler further down dismisses
            // it.
            Observable.just(recordList)
                .subscribeOn(Schedulers.io())
                .map((List<LedgerEntry> list) -> {
                    RecordRepository recordRepository = RecordRepository.getInstance();

                    RecordRepository.RecordResult recordResult = recordRepository.insertRecords(recordList, 1, null);
                    recordResult.entries.addAll(recordList);

                    WalletAnalytics.logImportMarket(marketName);

                    return recordResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSaveResultDialog);
        }
    }

    /**
     * Builds the entries with the original tradeId. On an io thread it asks the repository to
     * prepare an edit for that trade and passes that result into insertRecords with the new
     * entries. Unlike the new-record path, the built entries are not appended to the result, and
     * the outcome goes to showEditResultDialog.
     */
    @SuppressLint("CheckResult")
    public final void saveEditedRecord(String id, double price, String feeCoin, long time, double quantity, double feeQuantity) {
        List<LedgerEntry> recordList = buildRecordList(id, price, feeCoin, time, quantity, feeQuantity);

        getProgressHud().show();

        ManualOrderInfo orderInfo = new ManualOrderInfo();
        orderInfo.type = 2;
        orderInfo.tradeId = id;

        Observable.just(recordList)
                .subscribeOn(Schedulers.io())
                .map((List<LedgerEntry> list) -> {
                    RecordRepository recordRepository = RecordRepository.getInstance();

                    RecordRepository.RecordResult recordResult = recordRepository.prepareEdit(orderInfo);
                    RecordRepository.RecordResult result = recordRepository.insertRecords(recordList, 1, recordResult);

                    WalletAnalytics.logImportMarket(marketName);
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RecordRepository.RecordResult result) -> showEditResultDialog(result));
    }

    /**
     * Hides any open picker first so only one is on screen. A null marketDialog means no markets
     * are loaded yet: with no coin the coin-empty toast shows, otherwise a different toast string.
     */
    @OnClick
    public void onMarketClicked() {
        hideDialogs();
        if (marketDialog == null) {
            if (TextUtils.isEmpty(coinSymbol)) {
                showToast(R.string.import_manual_toast_coin_empty);
            } else {
                showToast(R.string.import_manual_toast_date_empty);
            }
        } else {
            marketDialog.show();
            setDialogHeight(marketDialog);
        }
    }

    /**
     * Same pattern as the market picker: the pair dialog exists only after refreshPairDialog found
     * pairs for marketName.
     */
    @OnClick
    public void onSymbolClicked() {
        hideDialogs();
        if (pairDialog == null) {
            if (TextUtils.isEmpty(marketName)) {
                showToast(R.string.import_manual_toast_market_empty);
            } else {
                showToast(R.string.import_manual_toast_date_empty);
            }
        } else {
            pairDialog.show();
            setDialogHeight(pairDialog);
        }
    }

    /**
     * The fee dialog exists only after setupFeeOptions ran with a pair chosen.
     */
    @OnClick
    public void onFeeClicked() {
        hideDialogs();
        if (feeDialog == null) {
            if (TextUtils.isEmpty(marketName)) {
                showToast(R.string.import_manual_toast_market_empty);
            } else {
                showToast(R.string.import_manual_toast_date_empty);
            }
        } else {
            feeDialog.show();
            setDialogHeight(feeDialog);
        }
    }

    /**
     * Buy and sell use deductDialog, built from records of the quote coin. Deposit and withdraw
     * use deductOtherDialog, built by setupTransferDeductOptions. A missing dialog shows a toast
     * and returns before the show step.
     */
    @OnClick
    public void onClickDeductFrom() {
        hideDialogs();
        if (actionType == 0 || actionType == 1) {

            if (deductDialog == null) {
                if (currentPair != null && !TextUtils.isEmpty(currentPair.second)) {
                    showToast(R.string.import_manual_toast_pair_empty);
                } else {
                    showToast(R.string.import_manual_toast_pair_empty);
                }
                return;
            }

        } else if (actionType == 3 || actionType == 2) {
            if (deductOtherDialog == null) {
                showToast(TextUtils.isEmpty(coinSymbol) ? R.string.import_manual_toast_coin_empty : R.string.import_manual_toast_date_empty);
                return;
            }
        }

        // Uses the same buy/sell versus transfer split as above, so the dialog shown here is the
        // one whose null check already passed.
        if (actionType == 1 || actionType == 0) {
            deductDialog.show();
            setDialogHeight(deductDialog);
        } else {
            deductOtherDialog.show();
            setDialogHeight(deductOtherDialog);
        }
    }

    /**
     * Opens a 24-hour time picker seeded from tradeCalendar; onTimeSet applies the pick through
     * applyTime.
     */
    @OnClick
    public void onTimeClicked() {
        int hour = tradeCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = tradeCalendar.get(Calendar.MINUTE);
        TimePickerDialog dlg = new TimePickerDialog(this, ManualExchangeActivity.this::onTimeSet, hour, minute, true);
        dlg.show();
    }

    /**
     * Calendar months and DatePickerDialog months are both zero-based, so the values pass through
     * unchanged. onDateSet chains into the time picker.
     */
    @OnClick
    public void onDateClicked() {
        int year = tradeCalendar.get(Calendar.YEAR);
        int month = tradeCalendar.get(Calendar.MONTH);
        int dayOfMonth = tradeCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(this, ManualExchangeActivity.this::onDateSet, year, month, dayOfMonth);
        dlg.show();
    }


    /**
     * Acts only on the search request with RESULT_OK and data. A cancelled search leaves the form
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_SEARCH_SYMBOL == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                String symbol = data.getStringExtra(EXTRA_SYMBOL);
                String name = data.getStringExtra(EXTRA_NAME);
                selectCoin(symbol, name);
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED unless
     * finishWithSuccess ran.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Reads the base coin and market from the intent. If either is empty the form stays blank for
     * a fresh entry. Otherwise, in edit mode the form is prefilled from the intent; in create mode
     * the coin's display name and trading pairs load on io and onCoinDetailsLoaded preselects the
     * intent's market.
     */
    @SuppressLint("CheckResult")
    public final void loadIntentData() {
        if (getIntent() == null) {
            return;
        }

        baseCoin = getIntent().getStringExtra(EXTRE_BASE_SYMBOL);
        marketName = getIntent().getStringExtra(EXTRE_MARKET);
        // coinSymbol is assigned inside the condition, so it takes the intent's base coin even
        // when the method returns early.
        if (TextUtils.isEmpty(coinSymbol = baseCoin) || TextUtils.isEmpty(marketName)) {
            return;
        }

        if (getIntent().getIntExtra(EXTRE_ACTION, 0) == 1) {
            prefillFromIntent();

        } else {
            getProgressHud().show();
            Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    MarketTickerDao marketTickerDao = PortfolioApplication.getInstance().getDatabase().marketTickerDao();

                    // The display name becomes the part in brackets of "BASE (name)" in the coin
                    // view.
                    String coinName = SymbolNames.fullName(baseCoin, marketName);
                    List<TradingPair> tradPairs = marketTickerDao.getTradingPairs(baseCoin);
                    CoinDetailResult result = new CoinDetailResult();
                    result.label = coinName;
                    result.pairs = tradPairs;
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoinDetailsLoaded, ManualExchangeActivity::onCoinDetailsLoadError);
        }
    }

    /**
     * Groups the pairs by market the same way onPairsLoaded does. It passes the intent's market as
     * the preferred one, so it wins over the saved preference when that market is in the list.
     * Example: BTC/USDT on m1, BTC/ETH on m2 and BTC/ETH on m1 give {m1: [BTC/USDT, BTC/ETH], m2:
     * [BTC/ETH]}.
     */
    private void onCoinDetailsLoaded(CoinDetailResult result) {
        getProgressHud().dismiss();
        if (!TextUtils.isEmpty(result.label)) {
            mCoinTv.setText(String.format("%s (%s)", baseCoin, result.label));
        }
        // Clears the map first so markets from an earlier coin don't remain.
        pairsByMarket.clear();
        List<TradingPair> tradingPairs = result.pairs;
        if (tradingPairs != null && !tradingPairs.isEmpty()) {
            for (TradingPair tradingPair : result.pairs) {
                String market = tradingPair.market;
                List<Pair<String, String>> pairs = pairsByMarket.get(market);
                if (pairs == null) {
                    pairs = new ArrayList<>();
                    pairsByMarket.put(market, pairs);
                }
                pairs.add(new Pair<>(tradingPair.base, tradingPair.quote));
            }
        }
        hideDialogs();
        setupMarketOptions(marketName);
    }

    /**
     * Rethrows the load error from the error consumer, wrapping checked exceptions in a
     * RuntimeException, so the failure is not silently dropped. The two handlers below do the
     * same.
     */
    public static void onCoinDetailsLoadError(Throwable e) throws Exception {
        Exceptions.propagate(e);
    }

    /**
     * Gives the tab matching actionType the highlight background and text colours and resets the
     * other three. Colours are resolved through the skin library's resources so they follow the
     * active skin.
     */
    public final void updateTabColors() {
        int colorPrimary = skin.support.content.res.SkinCompatResources.getColor(this, R.color.colorBlue);
        int colorWhite = skin.support.content.res.SkinCompatResources.getColor(this, R.color.colorBackground);
        int color1 = skin.support.content.res.SkinCompatResources.getColor(this, R.color.white);
        int color2 = skin.support.content.res.SkinCompatResources.getColor(this, R.color.colorText);
        mBuyTextView.setBackgroundColor(actionType == 0 ? colorPrimary : colorWhite);
        mBuyTextView.setTextColor(actionType == 0 ? color1 : color2);
        mSellTextView.setBackgroundColor(actionType == 1 ? colorPrimary : colorWhite);
        mSellTextView.setTextColor(actionType == 1 ? color1 : color2);
        mDepositTextView.setBackgroundColor(actionType == 2 ? colorPrimary : colorWhite);
        mDepositTextView.setTextColor(actionType == 2 ? color1 : color2);
        mWithdrawTextView.setBackgroundColor(actionType == 3 ? colorPrimary : colorWhite);
        mWithdrawTextView.setTextColor(actionType == 3 ? color1 : color2);
    }

    /**
     * Sets coinSymbol and shows the name, then loads pairs on an io thread. Results go to
     * onPairsLoaded, errors to onPairsLoadError.
     */
    @SuppressLint("CheckResult")
    public final void selectCoin(String symbol, String name) {
        coinSymbol = symbol;
        mCoinTv.setText(name);

        getProgressHud().show();
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(integer -> {
                MarketTickerDao marketTickerDao = PortfolioApplication.getInstance().getDatabase().marketTickerDao();
                List<TradingPair> tradingPairs;
                // actionType is read when the io task runs. Buy and sell get trading pairs,
                // transfers get transfer pairs, so switching tabs changes which markets are
                // offered.
                if (actionType == 0 || actionType == 1) {
                    tradingPairs = marketTickerDao.getTradingPairs(coinSymbol);
                } else {
                    tradingPairs = marketTickerDao.getTransferPairs(coinSymbol);
                }
                return tradingPairs;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPairsLoaded, ManualExchangeActivity::onPairsLoadError);
    }

    /**
     * Rebuilds pairsByMarket from the loaded pairs, then rebuilds the market dialog and everything
     * below it.
     */
    private void onPairsLoaded(List<TradingPair> tradingPairs) {
        pairsByMarket.clear();
        if (tradingPairs != null && !tradingPairs.isEmpty()) {
            for (TradingPair tradingPair : tradingPairs) {
                String market = tradingPair.market;
                List<Pair<String, String>> pairs = pairsByMarket.get(market);
                if (pairs == null) {
                    pairs = new ArrayList<>();
                    pairsByMarket.put(market, pairs);
                }
                pairs.add(new Pair<>(tradingPair.base, tradingPair.quote));
            }
        }
        hideDialogs();
        // No preferred market here, so setupMarketOptions falls back to the saved preference and
        // then to the first market alphabetically.
        setupMarketOptions(null);
        getProgressHud().dismiss();
    }

    public static void onPairsLoadError(Throwable e) throws Exception {
        Exceptions.propagate(e);
    }

    /**
     * Sort order: pairs whose base is the selected coin first, then by base, then by quote.
     * Example with coin ETH: ETH/BTC, ETH/USDT, BTC/ETH.
     */
    private int comparePairs(Pair<String, String> p1, Pair<String, String> p2) {

        boolean p1ContainSymbol = TextUtils.equals(coinSymbol, p1.first);
        boolean p2ContainSymbol = TextUtils.equals(coinSymbol, p2.first);

        // pairs whose base is the selected coin come first
        if (p1ContainSymbol != p2ContainSymbol) {
            // Gives 1 when only p2 matches, so p1 sorts after it, and -1 when only p1 matches.
            return (p2ContainSymbol ? 1 : 0) - (p1ContainSymbol ? 1 : 0);
        }

        int cmpResult = p1.first.compareTo(p2.first);
        if (cmpResult != 0) {
            return cmpResult;
        }

        return p1.second.compareTo(p2.second);
    }

    /**
     * In edit mode the coin, market and pair are fixed from the intent, so nothing is reloaded.
     * Otherwise selectCoin runs again with the name already shown, keeping that text.
     */
    public final void reloadCoinData() {
        if (getIntent() != null) {

            if (getIntent().getIntExtra(EXTRE_ACTION, 0) == 1) {
                return;
            }
        }

        String coinName = mCoinTv.getText().toString();
        selectCoin(coinSymbol, coinName);
    }

    /**
     * With no pair, clears the pair text and hides the symbol labels and inputs. With a pair,
     * labels price and current price with the quote, and quantity with the base (or coinSymbol for
     * transfers). It then rebuilds the fee options and fetches the ticker. Passing true means a
     * fresh pair choice: the price field is cleared and deduction options reload. Prefill passes
     * false to keep the intent's values.
     */
    public final void refreshPairUi(boolean loadDefaultPrice) {
        if (currentPair == null) {
            mPairSymbolTv.setText(null);
            mPriceSymbolTv.setVisibility(View.GONE);
            mQuantityTv.setVisibility(View.GONE);
            setPriceFieldsVisible(false);
        } else {
            mPairSymbolTv.setText(String.format(Locale.ENGLISH, "%s/%s", currentPair.first, currentPair.second));

            mPriceSymbolTv.setVisibility(View.VISIBLE);
            mPriceSymbolTv.setText(currentPair.second);

            mCurrentPriceSymbol.setVisibility(View.VISIBLE);
            mCurrentPriceSymbol.setText(currentPair.second);

            mQuantityTv.setVisibility(View.VISIBLE);
            // Transfers count coinSymbol itself, while trades count the pair's base.
            if (actionType == 3 || actionType == 2) {
                mQuantityTv.setText(coinSymbol);
            } else {
                mQuantityTv.setText(currentPair.first);
            }

            setPriceFieldsVisible(true);
            setupFeeOptions();

            loadCurrentPrice(loadDefaultPrice);

            // Deduction options depend on the pair's quote coin and on marketName, so they reload
            // only on a real pair change.
            if (loadDefaultPrice) {
                loadDeductOptions();
            }
        }
    }

    /**
     * Shows or hides the price, quantity and fee inputs together.
     */
    public final void setPriceFieldsVisible(boolean visible) {
        if (visible) {
            mPriceSymbolTv.setVisibility(View.VISIBLE);
            mPriceEdit.setVisibility(View.VISIBLE);

            mQuantityTv.setVisibility(View.VISIBLE);
            mQuantityEdit.setVisibility(View.VISIBLE);

            mFeeCoinTv.setVisibility(View.VISIBLE);
            mFeeQuantityEdit.setVisibility(View.VISIBLE);
            // Showing the inputs resets the fee quantity to "0.0", so a prefilled fee must be set
            // after this runs.
            mFeeQuantityEdit.setText("0.0");
        } else {
            mPriceSymbolTv.setVisibility(View.GONE);
            mPriceEdit.setVisibility(View.GONE);

            mQuantityTv.setVisibility(View.GONE);
            mQuantityEdit.setVisibility(View.GONE);

            mFeeCoinTv.setVisibility(View.GONE);
            mFeeQuantityEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for buy and sell with a market and pair set. It queries the ticker service for
     * that single market, base and quote with the current time. Results arrive on the main thread
     * in onTickerLoaded or onTickerError, which first check that the activity is still active.
     */
    @SuppressLint("CheckResult")
    public final void loadCurrentPrice(final boolean loadDefaultPrice) {
        if (currentPair == null || TextUtils.isEmpty(marketName)) {
            return;
        }
        if (actionType != 1 && actionType != 0) {
            return;
        }

        getProgressHud().show();
        // Moves focus to quantity, so the price field's focus listener fires only when the user
        // taps price.
        mQuantityEdit.requestFocus();

        // The query takes a set of market pairs; here it holds exactly one.
        Set<MarketCurrencyPair> mcpSet = new HashSet<>();
        MarketCurrencyPair mcp = new MarketCurrencyPair();
        mcp.market = marketName;
        mcp.base = currentPair.first;
        mcp.quote = currentPair.second;
        mcpSet.add(mcp);

        MarketCurrencyPairWrapper marketCurrencyPairWrapper = MarketCurrencyPairWrapper.getMarketCurrencyPairWrapper(mcpSet);

        AppServiceClient
            .getInstance()
            .getTickerService()
            .queryTickers(marketCurrencyPairWrapper, System.currentTimeMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(coinTickerQueryResult -> onTickerLoaded(loadDefaultPrice, coinTickerQueryResult),
                e -> onTickerError(loadDefaultPrice, e));
    }

    /**
     * A time equal to now passes; anything later shows a toast and returns false, so callers only
     * need to return.
     */
    public final boolean isNotFuture(@NonNull Calendar calendar) {
        boolean result = calendar.getTimeInMillis() <= System.currentTimeMillis();
        if (!result) {
            showToast(R.string.import_manual_toast_time_wrong);
        }
        return result;
    }

    /**
     * Checks a copy from buildTradeCalendar, so a rejected date leaves tradeCalendar unchanged.
     * The copy keeps the stored hour and minute. Example: the stored time is 15:00 and it is now
     * 10:00; picking today gives today 15:00, which is in the future and is rejected.
     */
    public final boolean applyDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar dateCalendar = buildTradeCalendar();
        dateCalendar.set(Calendar.YEAR, year);
        dateCalendar.set(Calendar.MONTH, monthOfYear);
        dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (!isNotFuture(dateCalendar)) {
            return false;
        }

        mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(dateCalendar.getTimeInMillis())));
        tradeCalendar.set(Calendar.YEAR, year);
        tradeCalendar.set(Calendar.MONTH, monthOfYear);
        tradeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return true;
    }

    /**
     * Same check-on-a-copy pattern as applyDate, keeping the stored date.
     */
    public final boolean applyTime(int hourOfDay, int minute) {
        Calendar timeCalendar = buildTradeCalendar();
        timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        timeCalendar.set(Calendar.MINUTE, minute);
        if (!isNotFuture(timeCalendar)) {
            return false;
        }

        mTimeTv.setText(DateFormatter.to_year_minute(timeCalendar.getTimeInMillis()));
        tradeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        tradeCalendar.set(Calendar.MINUTE, minute);
        return true;
    }

    /**
     * Copies year, month, day, hour and minute onto a new calendar so the pickers can test a
     * change without touching tradeCalendar. Fields finer than a minute are not copied.
     */
    @NonNull
    public final Calendar buildTradeCalendar() {
        int year = tradeCalendar.get(Calendar.YEAR);
        int month = tradeCalendar.get(Calendar.MONTH);
        int day = tradeCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = tradeCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = tradeCalendar.get(Calendar.MINUTE);
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    /**
     * true selects the "deduct … from" texts and false the "add … to" texts.
     */
    public final void updateDeductLabels(boolean deduct) {
        if (deduct) {
            if (actionType == 0) {
                mSwitchText.setText(R.string.import_manual_check_deduct);
                mFromText.setText(R.string.manual_deduct_from);
            } else {
                mSwitchText.setText(R.string.import_manual_check_deduct);
                mFromText.setText(R.string.manual_deduct_from);
            }
        } else if (actionType == 1) {
            mSwitchText.setText(R.string.import_manual_check_add);
            mFromText.setText(R.string.manual_deduct_to);
        } else {
            mSwitchText.setText(R.string.import_manual_check_add);
            mFromText.setText(R.string.manual_deduct_to);
        }
    }

    /**
     * Edit mode: selects the tab from EXTRE_ACTIONWAY and disables the other three so the action
     * can't change; a value outside 0..3 leaves the buy tab from initForm. It fills price,
     * quantity, time, pair, market and fee from the extras and locks the coin, market and pair
     * rows. It then looks up which account the original record deducted from.
     */
    @SuppressLint("CheckResult")
    public final void prefillFromIntent() {
        if (getIntent().getIntExtra(EXTRE_ACTION, 0) != 1) {
            return;
        }
        int action = getIntent().getIntExtra(EXTRE_ACTIONWAY, 0);
        if (action == 0) {
            onClickHeaderBuy();
            mSellTextView.setEnabled(false);
            mDepositTextView.setEnabled(false);
            mWithdrawTextView.setEnabled(false);
        } else if (action == 1) {
            onClickHeaderSell();
            mBuyTextView.setEnabled(false);
            mDepositTextView.setEnabled(false);
            mWithdrawTextView.setEnabled(false);
        } else if (action == 2) {
            onClickHeaderDeposit();
            mBuyTextView.setEnabled(false);
            mSellTextView.setEnabled(false);
            mWithdrawTextView.setEnabled(false);
        } else if (action == 3) {
            onClickHeaderWithdraw();
            mBuyTextView.setEnabled(false);
            mSellTextView.setEnabled(false);
            mDepositTextView.setEnabled(false);
        }
        // Only a positive price or amount is copied into the form. The price is shown with two
        // fixed decimals.
        double price = getIntent().getDoubleExtra(EXTRE_PRICE, 0);
        if (Double.compare(price, 0) > 0) {
            mPriceEdit.setText(DecimalUtils.formatFixed(price, 2, true));
        }
        double amount = getIntent().getDoubleExtra(EXTRE_AMOUNT, 0);
        if (Double.compare(amount, 0) > 0) {
            mQuantityEdit.setText(String.valueOf(amount));
        }
        // The extra is in seconds and defaults to now; 0 leaves the calendar alone. Example: 1500
        // becomes 1,500,000 ms.
        long times = getIntent().getLongExtra(EXTRE_TIMES, System.currentTimeMillis() / 1000);
        if (times != 0) {
            tradeCalendar.setTimeInMillis(times * 1000);
            mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(tradeCalendar.getTimeInMillis())));
            mTimeTv.setText(DateFormatter.to_year_minute(tradeCalendar.getTimeInMillis()));
        }
        String baseSymbol = getIntent().getStringExtra(EXTRE_BASE_SYMBOL);
        String quoteSymbol = getIntent().getStringExtra(EXTRE_QUOTE_SYMBOL);
        // currentPair is set directly rather than through refreshPairDialog. So in edit mode no
        // pair or market dialog is built, and pairsByMarket stays empty.
        currentPair = new Pair<>(baseSymbol, quoteSymbol);
        mCoinTv.setText(coinSymbol);
        mCoinLayout.setEnabled(false);
        mPairMarketTv.setText(marketName);
        mExchangeLayout.setEnabled(false);
        mPairSymbolTv.setText(String.format("%s/%s", baseSymbol, quoteSymbol));
        mPairLayout.setEnabled(false);
        // Passing false keeps the prefilled price and skips loading deduction options. This call
        // resets the fee field to "0.0", which is why the fee extras are applied after it.
        refreshPairUi(false);
        String feeCoin = getIntent().getStringExtra(EXTRE_FEE_COIN);
        if (!TextUtils.isEmpty(feeCoin)) {
            mFeeCoinTv.setText(feeCoin);
        }
        double fee = getIntent().getDoubleExtra(EXTRE_FEE, 0);
        if (Double.compare(fee, 0) > 0) {
            mFeeQuantityEdit.setText(String.valueOf(fee));
        }
        // Starts as a blank record and gets a market and coin only if the lookup below finds a
        // deduct account.
        String tradeId = getIntent().getStringExtra(EXTRE_TRADE_ID);
        deductSource = new PortfolioRecord();
        if (action == 0 || action == 1) {
            // Trade ids from buildRecordList look like "market:base:quote-time". The second part
            // after splitting on "-" is the timestamp shared by the linked transfer entries. With
            // fewer than two parts no lookup runs.
            String[] str = tradeId.split("-");
            if (str.length < 2) {
                return;
            }

            Observable.just(str[1])
                .subscribeOn(Schedulers.io())
                .map((String id) -> {

                    // Buy searches asset type 1 first and sell type 0. If that finds no market,
                    // the other type is tried. A hit on the retry clears the market (null for buy,
                    // "" for sell), which leaves the switch off. No hit in either lookup yields a
                    // new record on marketName.
                    int assetType = 0;
                    if (action == 0) {
                        assetType = 1;
                    }

                    // Mirrors the tail of the transfer entries' tradeIds, "market:COIN:-time",
                    // with "%" in place of the market prefix.
                    String symble = "%" + String.format("%s:-%s", quoteSymbol, id);

                    DeductRecord deductRecord = PortfolioApplication.getInstance().getDatabase().assetDao()
                            .findDeductRecord(quoteSymbol, symble, assetType);

                    if (deductRecord == null || TextUtils.isEmpty(deductRecord.market)) {

                        if (action == 0) {
                            deductRecord = PortfolioApplication.getInstance().getDatabase().assetDao()
                                    .findDeductRecord(quoteSymbol, symble, 0);
                            if (deductRecord != null) {
                                deductRecord.market = null;
                            } else {
                                deductRecord = new DeductRecord();
                                deductRecord.market = marketName;
                            }
                        } else {
                            deductRecord = PortfolioApplication.getInstance().getDatabase().assetDao()
                                    .findDeductRecord(quoteSymbol, symble, 1);
                            if (deductRecord == null) {
                                deductRecord = new DeductRecord();
                                deductRecord.market = marketName;
                            } else {
                                deductRecord.market = "";
                            }
                        }
                    }
                    if (deductRecord == null) {
                        deductRecord = new DeductRecord();
                    }
                    return deductRecord;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DeductRecord d) -> {
                    // Only a non-empty market turns the switch on and fills the label. If the
                    // record has an API key, account types 3 and 2 show the ICO or mined tab name
                    // instead of the market.
                    if (d != null && !TextUtils.isEmpty(d.market)) {

                        mDeductSwitch.setChecked(true);
                        String market = d.market;
                        if (!TextUtils.isEmpty(d.apiKey)) {
                            int deductAccountType = ApiKeyInfo.typeOf(d.apiKey);
                            if (deductAccountType == 3) {
                                market = getString(R.string.import_manual_ico_tab);
                            } else if (deductAccountType == 2) {
                                market = getString(R.string.manual_import_mined_tab);
                            } else {
                                market = d.market;
                            }
                        }
                        mDeductFromTv.setText(String.format("%s(%s)", quoteSymbol, market));
                        mDeductFromLayout.setEnabled(false);

                        deductSource.market = d.market;
                        deductSource.setCoin(baseSymbol);
                    }
                    // A touch listener that consumes every touch locks the switch in edit mode,
                    // whatever the lookup found.
                    mDeductSwitch.setOnTouchListener((v, event) -> true);
                });
        } else {

            // Transfers look the deduct record up by the full tradeId, with type 1 for a deposit
            // and 0 for a withdrawal.
            Observable.just(tradeId)
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    int type = action == 2 ? 1 : 0;
                    DeductRecord deductRecord = PortfolioApplication.getInstance().getDatabase().assetDao()
                            .findTransferDeductRecord(s, type);
                    if (deductRecord == null) {
                        deductRecord = new DeductRecord();
                    }
                    return deductRecord;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DeductRecord d) -> {
                    if (d != null && !TextUtils.isEmpty(d.market)) {

                        mDeductSwitch.setChecked(true);

                        String market = d.market;
                        if (!TextUtils.isEmpty(d.apiKey)) {
                            int deductAccountType = ApiKeyInfo.typeOf(d.apiKey);
                            if (deductAccountType == 3) {
                                market = getString(R.string.import_manual_ico_tab);
                            } else if (deductAccountType == 2) {
                                market = getString(R.string.manual_import_mined_tab);
                            } else {
                                market = d.market;
                            }
                        }
                        // Transfer labels show only the account name, matching the labels in
                        // setupTransferDeductOptions.
                        mDeductFromTv.setText(String.format("%s", market));
                        mDeductFromLayout.setEnabled(false);

                        deductSource.market = d.market;
                        deductSource.setCoin(baseSymbol);
                    }
                    mDeductSwitch.setOnTouchListener((v, event) -> true);
                });
        }
    }

    public final void showToast(@StringRes int textResId) {
        Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Carries the coin's display name and its pairs from the io thread to the main thread in one
     * emission.
     */
    public static class CoinDetailResult {
        public String label;
        public List<TradingPair> pairs;
    }

    public final void hideDialogs() {
        // hide() rather than dismiss() keeps each dialog for reuse; the setup methods dismiss each
        // dialog they replace, and null it when its data goes away.
        if (marketDialog != null && marketDialog.isShowing()) {
            marketDialog.hide();
        }
        if (pairDialog != null && pairDialog.isShowing()) {
            pairDialog.hide();
        }
        if (feeDialog != null && feeDialog.isShowing()) {
            feeDialog.hide();
        }
        if (deductDialog != null && deductDialog.isShowing()) {
            deductDialog.hide();
        }
        if (deductOtherDialog != null && deductOtherDialog.isShowing()) {
            deductOtherDialog.hide();
        }
    }

    /**
     * An empty map clears marketName and drops the dialog. Otherwise the markets are sorted and
     * the selection is the preferred market, then the saved one, then the first. Example: markets
     * {b, a, c}, saved "c", none preferred: sorted [a, b, c], index 2, marketName "c". It always
     * ends by refreshing the market text and the pair dialog, which cascades down to the pair UI.
     */
    public final void setupMarketOptions(String preferredMarket) {
        if (pairsByMarket.isEmpty()) {
            marketName = null;

            if (marketDialog != null) {
                marketDialog.dismiss();
                marketDialog = null;
            }
        } else {
            List<String> markets = new ArrayList<>(pairsByMarket.keySet());
            Collections.sort(markets);

            String[] headerValues = new String[markets.size()];
            // An empty argument falls back to the market last picked in the dialog.
            if (TextUtils.isEmpty(preferredMarket)) {
                preferredMarket = PreferenceUtils.getString(LAST_PAIR_MARKET_KEY);
            }

            int prefSelectedIndex = -1;
            for (int i = 0; i < headerValues.length; i++) {
                headerValues[i] = markets.get(i);
                if (TextUtils.equals(preferredMarket, headerValues[i])) {
                    prefSelectedIndex = i;
                }
            }

            if (prefSelectedIndex == -1) {
                prefSelectedIndex = 0;
            }
            marketName = headerValues[prefSelectedIndex];

            AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));

            // The listener captures this array, so a later rebuild can't shift the indices it
            // sees.
            ab.setSingleChoiceItems(headerValues, prefSelectedIndex, (dialog, which) -> onMarketSelected(headerValues, dialog, which));

            // The old dialog is dismissed before the reference is replaced, so a showing dialog
            // isn't left orphaned.
            if (marketDialog != null) {
                marketDialog.dismiss();
            }
            marketDialog = ab.create();
        }

        refreshMarketText();
        refreshPairDialog();
    }

    public final void refreshMarketText() {
        mPairMarketTv.setText(marketName);
    }

    /**
     * Chooses currentPair for marketName. A market without pairs clears the pair and the dialog;
     * with pairs, the saved "BASE/QUOTE" string is preselected if present, otherwise the first
     * pair. It always ends with refreshPairUi(true), which reloads the price, fee and deduction
     * options.
     */
    public final void refreshPairDialog() {
        if (TextUtils.isEmpty(marketName)) {
            currentPair = null;

            if (pairDialog != null) {
                pairDialog.dismiss();
                pairDialog = null;
            }
        } else {
            List<Pair<String, String>> pairs = pairsByMarket.get(marketName);
            if (pairs != null && !pairs.isEmpty()) {
                // Sorts the map's own list in place. The dialog listener holds that same list, so
                // a clicked index maps to the same pair.
                Collections.sort(pairs, (p1, p2) -> comparePairs(p1, p2));

                String[] pairValues = new String[pairs.size()];
                int prefSelectedIndex = -1;
                String preferredPair = PreferenceUtils.getString(LAST_PAIR_NAME_KEY);
                for (int i = 0; i < pairValues.length; i++) {
                    Pair<String, String> pair = pairs.get(i);
                    pairValues[i] = String.format(Locale.ENGLISH, "%s/%s", pair.first, pair.second);

                    if (TextUtils.equals(preferredPair, pairValues[i])) {
                        prefSelectedIndex = i;
                    }
                }
                if (prefSelectedIndex == -1) {
                    prefSelectedIndex = 0;
                }
                // Example with coin ETH, no saved pair and pairs [BTC/ETH, ETH/USDT]: sorting
                // gives [ETH/USDT, BTC/ETH], so ETH/USDT is chosen.
                currentPair = pairs.get(prefSelectedIndex);

                AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
                ab.setSingleChoiceItems(pairValues, prefSelectedIndex, (dialog, which) -> onPairSelected(pairs, pairValues
                    , dialog, which));
                if (pairDialog != null) {
                    pairDialog.dismiss();
                }
                pairDialog = ab.create();
            } else {
                currentPair = null;
                if (pairDialog != null) {
                    pairDialog.dismiss();
                    pairDialog = null;
                }
            }
        }

        refreshPairUi(true);
    }

    /**
     * Offers the base and quote as fee coins. For buy and sell on the one market named in the
     * literal, a third fixed coin is added when neither side is that coin. The coin already shown
     * is kept if it is still offered; otherwise base, unless the old feeCoin equals the quote.
     * Example: pair ETH/USDT with "USDT" shown gives index 1.
     */
    public final void setupFeeOptions() {
        if (currentPair == null) {
            feeCoin = null;

            if (feeDialog != null) {
                feeDialog.dismiss();
                feeDialog = null;
            }
        } else {
            String[] feeValues;
            // Evaluated only with a pair set, but marketName must also be non-null, which
            // refreshPairDialog guarantees before it builds a pair.
            if ((actionType == 0 || actionType == 1) && marketName.equals("binance")
                && !currentPair.first.equals("BNB") && !currentPair.second.equals("BNB")) {
                feeValues = new String[]{currentPair.first, currentPair.second, "BNB"};
            } else {
                feeValues = new String[]{currentPair.first, currentPair.second};
            }

            int pairIndex = 0;
            String currentFeeCoin = mFeeCoinTv.getText().toString();
            if (!TextUtils.isEmpty(currentFeeCoin)) {
                for (int i = 0; i < feeValues.length; i++) {
                    if (currentFeeCoin.equals(feeValues[i])) {
                        pairIndex = i;
                        break;
                    }
                }
            } else {

                // Reached only when the text view is empty; feeCoin may still hold the coin left
                // from the previous pair.
                if (!TextUtils.equals(currentPair.first, feeCoin) && TextUtils.equals(currentPair.second, feeCoin)) {
                    pairIndex = 1;
                }
            }

            // Transfers always use coinSymbol as the fee coin, whatever index the dialog starts
            // at.
            if (actionType == 0 || actionType == 1) {
                feeCoin = feeValues[pairIndex];
            } else {
                feeCoin = coinSymbol;
            }

            AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));

            ab.setSingleChoiceItems(feeValues, pairIndex, (dialog, which) -> onFeeCoinSelected(feeValues, dialog, which));

            if (feeDialog != null) {
                feeDialog.dismiss();
            }
            feeDialog = ab.create();
        }

        refreshFeeCoinText();
    }

    public final void refreshFeeCoinText() {
        mFeeCoinTv.setText(feeCoin);
    }

    /**
     * Statuses 2 and 3 each get their own message; any other status gets the generic
     * refresh-failure text under the shared failure title.
     */
    public final void showRetryError(RecordRepository.RecordResult result) {
        String message;
        if (result.status == 2) {
            message = getString(R.string.manual_record_err_history_unknown);
        } else if (result.status == 3) {
            message = getString(R.string.manual_record_baseticker_refresh_err);
        } else {
            message = getString(R.string.import_manual_dlg_fail_reresh_message);
        }
        showMessageDialog(getString(R.string.import_manual_dlg_fail_title), message, 0);
    }

    /**
     * Statuses 2 and 3 show an error. Status 4 asks the user: continue writes anyway through
     * updateRecordAsync, and discard only hides the HUD and leaves the form open. Status 0 writes
     * directly. Other statuses take no branch here.
     */
    private void showEditResultDialog(RecordRepository.RecordResult result) {
        if (result.status == 2 || result.status == 3) {

            getProgressHud().dismiss();
            showRetryError(result);

        } else if (result.status == 4) {
            AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.manual_record_failed_title)
                .setMessage(getString(R.string.manual_record_failed_desc))
                .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> onRetryRecord(result, dialog, which))
                .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> onCancelRecord(dialog, which)).create();
            // Touching outside doesn't close the dialog, so the user must pick one of its buttons.
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();

            // AlertDialog returns its buttons only after show(), so the colours are set
            // afterwards.
            dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else if (result.status == 0) {
            updateRecordAsync(result);
        }
    }

    private void onRetryRecord(RecordRepository.RecordResult result, DialogInterface dlg, int which) {
        updateRecordAsync(result);
    }

    private void onCancelRecord(DialogInterface dlg, int which) {
        getProgressHud().dismiss();
    }

    /**
     * Final write for the edit path: updateRecords runs on an io thread, then finishWithSuccess.
     * No completion tip and no analytics call happen here, unlike saveRecordAsync.
     */
    @SuppressLint("CheckResult")
    public final void updateRecordAsync(RecordRepository.RecordResult result) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map((Integer input) -> {

                    RecordRepository repository = RecordRepository.getInstance();
                    repository.updateRecords(result);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer input) -> {
                    onRecordSaved(input);
                });
    }

    private void onRecordSaved(Integer result) {
        finishWithSuccess();
    }

    /**
     * Final write for a new record: saveRecords runs on an io thread, then onRecordsSaved shows
     * the completion tip and logs the result.
     */
    @SuppressLint("CheckResult")
    public final void saveRecordAsync(RecordRepository.RecordResult result) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map((Integer input) -> {

                    RecordRepository repository = RecordRepository.getInstance();
                    repository.saveRecords(result);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer input) -> onRecordsSaved(result, input));
    }

    /**
     * Logs "negative" when the user continued past status 4. The source is classified only when
     * the user explicitly picked a deduct record from a dialog.
     */
    private void onRecordsSaved(RecordRepository.RecordResult result, Integer input) {
        getProgressHud().dismiss();
        showCompleteTips(result);

        // Status 4 can reach this point only through the continue button, so it marks a record
        // saved after a warning.
        String outcome = result.status == 4 ? "negative" : "positive";
        String source;
        // The selected flag is set only by the deduction dialog callbacks, so the account
        // preselected by default still counts as "default".
        if (deductSource != null && deductSource.selected != 0) {
            if (!deductSource.market.equals("yahoo") && !deductSource.market.equals("average")) {
                source = "exchange";
            } else if (!TextUtils.isEmpty(deductSource.apiKey)) {
                int accountType = ApiKeyInfo.typeOf(deductSource.apiKey);
                if (accountType == 1) {
                    source = "fiat";
                } else if (accountType == 2) {
                    source = "mined";
                } else if (accountType == 3) {
                    source = "ico";
                } else {
                    source = "default";
                }
            } else {
                source = "default";
            }
        } else {
            source = "default";
        }
        // Maps the tab to its analytics name; any value other than 0, 1 or 2 is logged as a
        // withdrawal.
        String action = actionType == 0 ? "buy" : actionType == 1 ? "sell" : actionType == 2 ? "deposit" : "withdraw";
        WalletAnalytics.logManualRecord("exchange", marketName, outcome, source, action);
    }

    /**
     * Same status handling as showEditResultDialog, but continue and status 0 lead to saveRecord
     * instead of an update.
     */
    private void showSaveResultDialog(RecordRepository.RecordResult result) {
        if (result.status == 2 || result.status == 3) {
            getProgressHud().dismiss();
            showRetryError(result);
        } else if (result.status == 4) {
            AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.manual_record_failed_title)
                .setMessage(getString(R.string.manual_record_failed_desc))
                .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> retryRecordSave(result, dialog, which))
                .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> onDiscardRecord(dialog, which)).create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();

            dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else if (result.status == 0) {
            saveRecord(result);
        }
    }

    private void onDiscardRecord(DialogInterface dlg, int which) {
        getProgressHud().dismiss();
    }

    private void retryRecordSave(RecordRepository.RecordResult result, DialogInterface dlg, int which) {
        saveRecord(result);
    }

    public final void saveRecord(RecordRepository.RecordResult result) {
        saveRecordAsync(result);
    }

    /**
     * A result with fewer than three entries finishes at once. So does a result with any entry
     * marked not confirmable, such as the fee-only entry from buildRecordList. Otherwise a dialog
     * shows the deposit and withdrawal accounts as "COIN(market)" and finishes on OK.
     */
    public final void showCompleteTips(RecordRepository.RecordResult result) {
        if (result.entries.size() >= 3) {
            for (LedgerEntry entity : result.entries) {
                if (!entity.confirmable) {
                    finishWithSuccess();
                    return;
                }
            }

            String withdrawStr = null;
            String depositStr = null;
            // If several entries share a type, the last one found sets the text.
            for (LedgerEntry entity : result.entries) {
                OrderInfo transaction = entity.order;
                if (transaction.type == 2) {
                    depositStr = String.format("%s(%s)", transaction.coin, entity.market);
                } else if (transaction.type == 3) {
                    withdrawStr = String.format("%s(%s)", transaction.coin, entity.market);
                }
            }

            // Picks one of three messages: deposit only, withdrawal only, or both.
            String text = null;
            if (TextUtils.isEmpty(withdrawStr)) {
                text = getString(R.string.manual_complete_tips_single, depositStr);
            } else if (TextUtils.isEmpty(depositStr)) {
                text = getString(R.string.manual_complete_tips_withdraw, withdrawStr);
            } else {
                text = getString(R.string.manual_complete_tips, depositStr, withdrawStr);
            }
            AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(R.string.manual_record_failed_title)
                .setMessage(text)
                .setPositiveButton(R.string.ok, (dialog, which) -> onRecordConfirmed(dialog, which))
                .create();
            dlg.show();
        } else {
            finishWithSuccess();
        }
    }

    private void onRecordConfirmed(DialogInterface dlg, int which) {
        finishWithSuccess();
    }

    /**
     * Sets RESULT_OK so the caller can tell the record was stored.
     */
    public final void finishWithSuccess() {
        showToast(R.string.import_manual_toast_insert_success);
        setResult(Activity.RESULT_OK);

        finish();
    }

    /**
     * Shows the deduct-from row only while the switch is on.
     */
    private void onDeductSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mDeductFromLayout.setVisibility(View.VISIBLE);
        } else {
            mDeductFromLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the dialog window to two thirds of the screen height, for example 1920 px becomes
     * 1280. A non-positive result falls back to wrap content. Callers run this after show() so the
     * size applies to the displayed window.
     */
    public final void setDialogHeight(@NonNull Dialog dialog) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = (int) (displayMetrics.heightPixels * 0.66666667f);
        if (height <= 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        Window win = dialog.getWindow();
        WindowManager.LayoutParams attr = win.getAttributes();
        attr.height = height;

        win.setAttributes(attr);
    }

    /**
     * Picking the current market does nothing. A new market is saved as the preference and
     * cascades through the pair dialog into the pair UI.
     */
    private void onMarketSelected(String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();

        String selectedMarket = values[which];
        if (TextUtils.equals(selectedMarket, marketName)) {
            return;
        }
        PreferenceUtils.putString(LAST_PAIR_MARKET_KEY, selectedMarket);

        marketName = selectedMarket;
        refreshMarketText();
        refreshPairDialog();
    }

    /**
     * Pairs are compared by content, because the dialog's pair objects are the map's own objects
     * while currentPair may have come from the intent. A new pair is saved as the preference, then
     * the price, fee and deduction options reload.
     */
    private void onPairSelected(List<Pair<String, String>> pairs, String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();

        Pair<String, String> selectedPair = pairs.get(which);
        if (currentPair != null) {
            if (TextUtils.equals(currentPair.first, selectedPair.first) &&
                TextUtils.equals(currentPair.second, selectedPair.second)) {

                return;
            }
        }

        PreferenceUtils.putString(LAST_PAIR_NAME_KEY, values[which]);
        currentPair = selectedPair;

        refreshPairUi(true);
    }

    /**
     * Reselecting the same coin does nothing; otherwise the field and the text view are updated
     * together.
     */
    private void onFeeCoinSelected(final String[] values, final DialogInterface di, int which) {
        di.dismiss();

        String selectedFeeCoin = values[which];
        if (TextUtils.equals(selectedFeeCoin, feeCoin)) {
            return;
        }

        feeCoin = selectedFeeCoin;
        refreshFeeCoinText();
    }

    /**
     * When the price field gains focus, the suggestion is filled in on a later pass of the message
     * queue, after focus handling finishes. The current-price text is captured now.
     */
    private void onPriceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText et = (EditText) v;
            String price = mCurrentPriceTv.getText().toString();
            et.post(() -> fillPriceHint(et, price));
        }
    }

    /**
     * Copies the hint into the field only when the field is empty, a live price was shown, and the
     * hint is not the default placeholder. The placeholder is what onTickerError sets, so a failed
     * ticker never fills the field. The cursor is placed at the end.
     */
    private void fillPriceHint(@NonNull EditText editText, String currentPrice) {
        String hint = editText.getHint().toString();
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (!TextUtils.isEmpty(currentPrice)) {
                if (!TextUtils.isEmpty(hint) && !hint.equals(getString(R.string.import_manual_price_hint))) {
                    editText.setText(editText.getHint());
                    editText.setSelection(editText.getHint().length());
                }
            }
        }
    }

    /**
     * Buy and sell deduct in the quote coin; transfers deduct in coinSymbol. Every portfolio
     * record of that coin loads on an io thread, and a null result becomes an empty list.
     */
    @SuppressLint("CheckResult")
    public final void loadDeductOptions() {
        if (currentPair == null) {
            return;
        }

        // The value stays null for an actionType outside 0..3, which makes the method return
        // below.
        String withPair = null;
        if ((actionType == 0 || actionType == 1)) {
            withPair = currentPair.second;
        } else if (actionType == 3 || actionType == 2) {
            withPair = coinSymbol;
        }
        if (TextUtils.isEmpty(withPair) || TextUtils.isEmpty(marketName)) {
            return;
        }

        final String currencyName = withPair;
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(integer -> {
                List<PortfolioRecord> recordList = PortfolioApplication.getInstance().getDatabase().assetDao()
                        .getRecordsByCoin(currencyName);
                if (recordList == null) {
                    recordList = new ArrayList<>();
                }
                return recordList;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDeductOptionsLoaded, ManualExchangeActivity::onDeductOptionsLoadError);
    }

    /**
     * Labels the records, then turns the switch on and enables it. A deposit with no records, or a
     * withdrawal with no markets, disables the switch and hides the row, because there is nothing
     * to move funds from or to. Buy starts with the switch off, sell with it on, then the matching
     * dialog is built.
     */
    private void onDeductOptionsLoaded(List<PortfolioRecord> records) {
        deductOptions = records;
        updateRecordLabels();
        hideDialogs();
        mDeductSwitch.setChecked(true);
        mDeductSwitch.setEnabled(true);
        if (actionType != 0 && actionType != 1) {
            if (actionType == 2) {
                if (deductOptions.isEmpty()) {
                    mDeductSwitch.setChecked(false);
                    mDeductSwitch.setEnabled(false);
                    mDeductFromLayout.setVisibility(View.GONE);
                    return;
                }
            } else if (actionType == 3 && pairsByMarket.keySet().isEmpty()) {
                mDeductSwitch.setChecked(false);
                mDeductSwitch.setEnabled(false);
                mDeductFromLayout.setVisibility(View.GONE);
                return;
            }
            setupTransferDeductOptions();
        } else {
            if (actionType == 0) {
                mDeductSwitch.setChecked(false);
            }
            setupBuyDeductOptions();
        }
    }

    public static void onDeductOptionsLoadError(Throwable e) throws Exception {
        Exceptions.propagate(e);
    }

    /**
     * Account types 3 and 2 get the ICO and mined tab names; every other record shows its market.
     */
    public final void updateRecordLabels() {
        if (deductOptions == null || deductOptions.isEmpty()) {
            return;
        }

        for (PortfolioRecord record : deductOptions) {
            int type = record.getType();
            if (type == 3) {
                record.label = getString(R.string.import_manual_ico_tab);
            } else if (type == 2) {
                record.label = getString(R.string.manual_import_mined_tab);
            } else {
                record.label = record.market;
            }
        }
    }

    /**
     * Adds a zero-amount record for the quote coin on the current market if none exists, so the
     * trade's own account is always offered. It then sorts by market and picks the preselected
     * record. The added record goes into deductOptions, the list the DAO returned.
     */
    public final void setupBuyDeductOptions() {
        boolean hasDefaultSource = false;
        for (PortfolioRecord record : deductOptions) {
            if (record.market.equals(marketName) && record.getCoin().equals(currentPair.second)) {
                hasDefaultSource = true;
                break;
            }
        }

        if (!hasDefaultSource) {
            PortfolioRecord defaultSource = new PortfolioRecord();
            defaultSource.market = marketName;
            defaultSource.label = marketName;
            defaultSource.setCoin(currentPair.second);
            defaultSource.amount = 0.0;
            deductOptions.add(defaultSource);
        }

        Collections.sort(deductOptions, (o1, o2) -> o1.market.compareTo(o2.market));

        // prefer a funded record on this market, then any funded record, then any record on this market
        int sourceIndex = -1;
        int marketIndex = -1;
        int emptyIndex = -1;
        // Example with marketName B: [A(0), B(0), C(5)] has no funded B, so emptyIndex 2 (C) wins.
        // With [A(3), B(2)] the loop stops at B, index 1. With no funded records the last B is
        // used.
        for (int i = 0; i < deductOptions.size(); ++i) {
            if (TextUtils.equals(deductOptions.get(i).market, marketName)) {
                marketIndex = i;
            }

            if (Double.compare(deductOptions.get(i).amount, 0) > 0) {
                if (TextUtils.equals(deductOptions.get(i).market, marketName)) {
                    sourceIndex = i;
                    break;
                } else {
                    emptyIndex = i;
                }
            }
        }
        if (sourceIndex == -1) {
            sourceIndex = emptyIndex;
        }

        if (deductOptions == null || deductOptions.isEmpty()) {
            return;
        }

        if (sourceIndex == -1) {
            sourceIndex = marketIndex;
        }
        if (sourceIndex == -1) {
            sourceIndex = 0;
        }
        deductSource = deductOptions.get(sourceIndex);
        // Labels read "COIN(label)", for example "USDT(m1)".
        mDeductFromTv.setText(String.format("%s(%s)", deductSource.getCoin(), deductSource.label));

        String[] headerValues = new String[deductOptions.size()];
        for (int i = 0; i < deductOptions.size(); ++i) {
            headerValues[i] = String.format("%s(%s)", deductOptions.get(i).getCoin(), deductOptions.get(i).label);
        }

        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        ab.setSingleChoiceItems(headerValues, sourceIndex, (dialog, which) ->
            onDeductOptionSelected(headerValues, dialog, which));

        if (deductDialog != null) {
            deductDialog.dismiss();
        }
        deductDialog = ab.create();
    }

    /**
     * Setting selected records an explicit choice, which onRecordsSaved uses to classify the
     * analytics source.
     */
    private void onDeductOptionSelected(String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();

        deductSource = deductOptions.get(which);
        deductSource.selected = 1;
        mDeductFromTv.setText(values[which]);
    }

    /**
     * Withdraw replaces the records with one record per market that trades the coin, plus an
     * "average" record labelled as mined that stays first after sorting. Deposit keeps the loaded
     * records. Records on the current market are then removed. Example: withdrawing on m2 with
     * markets {m1, m2} gives [average, m1, m2], then [average, m1].
     */
    public final void setupTransferDeductOptions() {

        if (actionType == 3) {
            deductOptions.clear();
            List<String> pairMarkets = new ArrayList<>(pairsByMarket.keySet());

            for (String pm : pairMarkets) {

                PortfolioRecord record = new PortfolioRecord();
                record.market = pm;
                record.label = pm;
                record.setCoin(coinSymbol);
                deductOptions.add(record);
            }
        }

        Collections.sort(deductOptions, (o1, o2) -> o1.market.compareTo(o2.market));

        // Inserted after the sort so it stays at index 0.
        if (actionType == 3) {
            PortfolioRecord record = new PortfolioRecord();
            record.market = "average";
            record.label = getString(R.string.manual_import_mined_tab);
            record.setCoin(coinSymbol);
            deductOptions.add(0, record);
        }

        // An iterator is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator<PortfolioRecord> iterator = deductOptions.iterator(); iterator.hasNext(); ) {
            PortfolioRecord record = iterator.next();
            if (record.market.equals(marketName)) {
                iterator.remove();
            }
        }

        if (deductOptions.isEmpty()) {
            mDeductSwitch.setChecked(false);
            mDeductSwitch.setEnabled(false);

            return;
        }

        int sourceIndex = -1;
        for (int i = 0; i < deductOptions.size(); ++i) {
            if (TextUtils.equals(deductOptions.get(i).market, marketName)) {
                sourceIndex = i;
            }
        }

        if (sourceIndex == -1) {
            sourceIndex = 0;
        }
        deductSource = deductOptions.get(sourceIndex);
        mDeductFromTv.setText(String.format("%s", deductSource.label));

        String[] headerValues = new String[deductOptions.size()];
        for (int i = 0; i < deductOptions.size(); ++i) {
            headerValues[i] = String.format("%s", deductOptions.get(i).label);
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        ab.setSingleChoiceItems(headerValues, sourceIndex, (dialog, which) ->
            onDeductOtherSelected(headerValues, dialog, which));

        if (deductOtherDialog != null) {
            deductOtherDialog.dismiss();
        }
        deductOtherDialog = ab.create();
    }

    private void onDeductOtherSelected(String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();

        deductSource = deductOptions.get(which);
        deductSource.selected = 1;

        mDeductFromTv.setText(values[which]);
    }

    /**
     * The activity may have closed while the request was running, so no views are touched then.
     */
    private void onTickerLoaded(boolean loadDefaultPrice, CoinTickerQueryResult coinTickerQueryResult) {
        if (isInactive()) {
            return;
        }
        getProgressHud().dismiss();
        updateCurrentPrice(coinTickerQueryResult, loadDefaultPrice);

    }

    /**
     * On a fresh pair choice the price is cleared and the hint reset to the default placeholder,
     * which fillPriceHint then refuses to copy. In edit mode only the current-price text is
     * cleared, keeping the prefilled price.
     */
    private void onTickerError(boolean loadDefaultPrice, Throwable e) throws Exception {
        if (isInactive()) {
            return;
        }

        getProgressHud().dismiss();
        if (loadDefaultPrice) {
            mCurrentPriceTv.setText("");
            mPriceEdit.setText("");
            mPriceEdit.setHint(getString(R.string.import_manual_price_hint));
        } else {
            mCurrentPriceTv.setText("");
        }
        e.printStackTrace();
    }

    /**
     * Finds the ticker for the exact market, base and quote and shows its price with four decimals
     * and the quote symbol. On a fresh pair the price field is cleared and the value put in its
     * hint for fillPriceHint. If no ticker matches, nothing changes.
     */
    public final void updateCurrentPrice(CoinTickerQueryResult r, boolean loadDefaultPrice) {
        if (r == null || r.data == null) {
            return;
        }

        for (MarketTicker ticker : r.data) {
            if (ticker.market.equals(marketName) && ticker.base.equals(currentPair.first)
                && ticker.quote.equals(currentPair.second)) {
                if (loadDefaultPrice) {
                    mPriceEdit.setText("");
                    mCurrentPriceTv.setText(NumberFormatter.format(ticker.price, 4, ticker.quote));
                    mPriceEdit.setHint(DecimalUtils.formatFixed(ticker.price, 4, true));
                } else {
                    mCurrentPriceTv.setText(NumberFormatter.format(ticker.price, 4, ticker.quote));
                }
                return;
            }

        }
    }

    /**
     * A date that passes the check opens the time picker next, so both are set in one flow. A
     * rejected date stops there.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (applyDate(year, monthOfYear, dayOfMonth)) {
            onTimeClicked();
        }

    }

    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        applyTime(hourOfDay, minute);
    }

    /**
     * Builds the ledger entries for the current action. Order types: 1 = fee, 2 = deposit, 3 = withdraw,
     * otherwise the action type itself.
     */
    public final List<LedgerEntry> buildRecordList(String tradeId, double price, String feeCoin, long time, double quantity, double feeQuantity) {
        // Times are stored in seconds (time / 1000), while generated tradeIds embed milliseconds.
        // Example: buying 2 BTC at 100 USDT with a 1 USDT fee and no deduction gives a 201 USDT
        // deposit on the market, the trade (amount 2, total 200, fee 1) and its counterpart.
        List<LedgerEntry> list = new ArrayList<>();
        boolean hasDeduction = mDeductSwitch.isChecked();
        if (actionType == 0) {
            String baseCoin = currentPair.first;
            final String currencyName = currentPair.second;

            // Deducting from another account records a withdrawal there and a deposit on the trade
            // market for the same amount. Deducting from the trade market itself, or with no
            // source, adds no funding entries.
            if (hasDeduction) {
                if (deductSource != null && !deductSource.market.equals(marketName)) {
                    LedgerEntry deductEntity = new LedgerEntry();
                    deductEntity.market = deductSource.market;
                    deductEntity.deducted = hasDeduction ? 1 : 0;
                    deductEntity.order = new OrderInfo();
                    deductEntity.order.time = time / 1000;
                    deductEntity.order.type = 3;
                    if (TextUtils.isEmpty(tradeId)) {
                        deductEntity.order.tradeId = deductEntity.market.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                    } else {
                        deductEntity.order.tradeId = tradeId;
                    }
                    deductEntity.order.coin = currencyName;
                    deductEntity.order.fee = 0;
                    deductEntity.order.feeCoin = feeCoin;
                    // When the fee is paid in the quote coin it is added on top, so the funding
                    // covers total plus fee: 2 × 100 + 1 = 201.
                    if (feeCoin.equals(currencyName)) {
                        deductEntity.order.amount = quantity * price + feeQuantity;
                    } else {
                        deductEntity.order.amount = quantity * price;
                    }
                    deductEntity.primary = false;
                    list.add(deductEntity);

                    LedgerEntry entity3 = new LedgerEntry();
                    entity3.market = marketName;
                    entity3.deducted = mDeductSwitch.isChecked() ? 1 : 0;
                    entity3.order = new OrderInfo();
                    entity3.order.time = time / 1000;
                    entity3.order.type = 2;
                    if (TextUtils.isEmpty(tradeId)) {
                        entity3.order.tradeId = marketName.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                    } else {
                        entity3.order.tradeId = tradeId;
                    }
                    entity3.order.coin = currencyName;
                    entity3.order.fee = 0;
                    entity3.order.feeCoin = feeCoin;
                    if (feeCoin.equals(currencyName)) {
                        entity3.order.amount = quantity * price + feeQuantity;
                    } else {
                        entity3.order.amount = quantity * price;
                    }
                    entity3.primary = false;
                    list.add(entity3);
                }
            } else {
                // With the switch off, only a deposit funding the trade on its own market is
                // recorded.
                LedgerEntry entity3 = new LedgerEntry();
                entity3.market = marketName;
                entity3.deducted = mDeductSwitch.isChecked() ? 1 : 0;
                entity3.order = new OrderInfo();
                entity3.order.time = time / 1000;
                entity3.order.type = 2;
                if (TextUtils.isEmpty(tradeId)) {
                    entity3.order.tradeId = marketName.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                } else {
                    entity3.order.tradeId = tradeId;
                }
                entity3.order.coin = currencyName;
                entity3.order.fee = 0;
                entity3.order.feeCoin = feeCoin;
                if (feeCoin.equals(currencyName)) {
                    entity3.order.amount = quantity * price + feeQuantity;
                } else {
                    entity3.order.amount = quantity * price;
                }
                entity3.primary = false;
                list.add(entity3);
            }

            // The trade entry is the primary one, and counterpart() adds its paired entry right
            // after it.
            LedgerEntry entity = new LedgerEntry();
            entity.market = marketName;
            entity.deducted = mDeductSwitch.isChecked() ? 1 : 0;
            entity.order = new OrderInfo();
            entity.order.time = time / 1000;
            entity.order.type = actionType;
            if (TextUtils.isEmpty(tradeId)) {
                // Trade ids are "market:base:quote-ms"; transfer ids are "market:coin:-ms".
                // prefillFromIntent splits on "-" to recover the timestamp.
                entity.order.tradeId = marketName.concat(":").concat(baseCoin).concat(":").concat(currencyName).concat("-").concat(Long
                    .toString(time));
            } else {
                entity.order.tradeId = tradeId;
            }
            entity.order.coin = baseCoin;
            entity.order.quote = currencyName;
            entity.order.amount = quantity;
            entity.order.total = quantity * price;
            entity.order.fee = feeQuantity;
            entity.order.feeCoin = feeCoin;
            entity.primary = true;

            list.add(entity);
            list.add(entity.counterpart());

            // On the one market named in the literal, paying the fee in its fixed fee coin when
            // neither side is that coin adds a fee-only entry. That entry is quoted in USD with
            // zero total and marked not confirmable, so showCompleteTips finishes without a tip.
            if (marketName.equals("binance") && feeCoin.equals("BNB") && !baseCoin.equals("BNB") && !currencyName.equals
                ("BNB")) {
                LedgerEntry binanceFeeEntry = new LedgerEntry();
                binanceFeeEntry.market = "binance";
                binanceFeeEntry.deducted = 0;
                binanceFeeEntry.order = new OrderInfo();
                binanceFeeEntry.order.time = time / 1000;
                binanceFeeEntry.order.type = 1;
                binanceFeeEntry.order.coin = "BNB";
                binanceFeeEntry.order.quote = "USD";
                binanceFeeEntry.order.amount = feeQuantity;
                binanceFeeEntry.order.total = 0;
                binanceFeeEntry.order.fee = feeQuantity;
                binanceFeeEntry.order.feeCoin = feeCoin;
                binanceFeeEntry.primary = false;
                binanceFeeEntry.confirmable = false;
                list.add(binanceFeeEntry);
            }
        } else if (actionType == 1) {
            // Sell records the trade first, then moves the proceeds out of the trade market.
            String baseCoin = currentPair.first;
            final String currencyName = currentPair.second;
            LedgerEntry tradeEntry = new LedgerEntry();
            tradeEntry.market = marketName;
            tradeEntry.deducted = mDeductSwitch.isChecked() ? 1 : 0;
            tradeEntry.order = new OrderInfo();
            tradeEntry.order.time = time / 1000;
            tradeEntry.order.type = actionType;
            if (TextUtils.isEmpty(tradeId)) {
                tradeEntry.order.tradeId = marketName.concat(":").concat(baseCoin).concat(":").concat(currencyName).concat("-").concat(Long
                    .toString(time));
            } else {
                tradeEntry.order.tradeId = tradeId;
            }
            tradeEntry.order.coin = baseCoin;
            tradeEntry.order.quote = currencyName;
            tradeEntry.order.amount = quantity;
            tradeEntry.order.total = quantity * price;
            tradeEntry.order.fee = feeQuantity;
            tradeEntry.order.feeCoin = feeCoin;
            tradeEntry.primary = true;

            list.add(tradeEntry);
            list.add(tradeEntry.counterpart());
            // With a source on another market, a withdrawal from the trade market and a deposit
            // into the source share the same amount.
            if (hasDeduction) {
                if (deductSource != null && !deductSource.market.equals(marketName)) {
                    LedgerEntry entity3 = new LedgerEntry();
                    entity3.market = marketName;
                    entity3.deducted = mDeductSwitch.isChecked() ? 1 : 0;
                    entity3.order = new OrderInfo();
                    entity3.order.time = time / 1000;
                    entity3.order.type = 3;
                    if (TextUtils.isEmpty(tradeId)) {
                        entity3.order.tradeId = marketName.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                    } else {
                        entity3.order.tradeId = tradeId;
                    }
                    entity3.order.coin = currencyName;
                    entity3.order.fee = 0;
                    entity3.order.feeCoin = feeCoin;
                    if (feeCoin.equals(currencyName)) {
                        // A fee in the quote coin reduces the proceeds: 2 × 100 − 1 = 199.
                        entity3.order.amount = quantity * price - feeQuantity;
                    } else {
                        entity3.order.amount = quantity * price;
                    }
                    entity3.primary = false;
                    list.add(entity3);

                    LedgerEntry deductEntity = new LedgerEntry();
                    deductEntity.market = deductSource.market;
                    deductEntity.deducted = hasDeduction ? 1 : 0;
                    deductEntity.order = new OrderInfo();
                    deductEntity.order.time = time / 1000;
                    deductEntity.order.type = 2;
                    if (TextUtils.isEmpty(tradeId)) {
                        deductEntity.order.tradeId = deductEntity.market.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                    } else {
                        deductEntity.order.tradeId = tradeId;
                    }
                    deductEntity.order.coin = currencyName;
                    deductEntity.order.fee = 0;
                    deductEntity.order.feeCoin = feeCoin;
                    if (feeCoin.equals(currencyName)) {
                        deductEntity.order.amount = quantity * price - feeQuantity;
                    } else {
                        deductEntity.order.amount = quantity * price;
                    }
                    deductEntity.primary = false;
                    list.add(deductEntity);
                }
            } else {
                // With the switch off, only the withdrawal of proceeds from the trade market is
                // recorded.
                LedgerEntry entity3 = new LedgerEntry();
                entity3.market = marketName;
                entity3.deducted = mDeductSwitch.isChecked() ? 1 : 0;
                entity3.order = new OrderInfo();
                entity3.order.time = time / 1000;
                entity3.order.type = 3;
                if (TextUtils.isEmpty(tradeId)) {
                    entity3.order.tradeId = marketName.concat(":").concat(currencyName).concat(":").concat("-").concat(Long.toString(time));
                } else {
                    entity3.order.tradeId = tradeId;
                }
                entity3.order.coin = currencyName;
                entity3.order.fee = 0;
                entity3.order.feeCoin = feeCoin;
                if (feeCoin.equals(currencyName)) {
                    entity3.order.amount = quantity * price - feeQuantity;
                } else {
                    entity3.order.amount = quantity * price;
                }
                entity3.primary = false;
                list.add(entity3);
            }
            // Same fee-only entry as in the buy branch.
            if (marketName.equals("binance") && feeCoin.equals("BNB") && !baseCoin.equals("BNB") && !currencyName.equals("BNB")) {
                LedgerEntry entity4 = new LedgerEntry();
                entity4.market = "binance";
                entity4.deducted = 0;
                entity4.order = new OrderInfo();
                entity4.order.time = time / 1000;
                entity4.order.type = 1;
                entity4.order.coin = "BNB";
                entity4.order.quote = "USD";
                entity4.order.amount = feeQuantity;
                entity4.order.total = 0;
                entity4.order.fee = feeQuantity;
                entity4.order.feeCoin = feeCoin;
                entity4.primary = false;
                entity4.confirmable = false;
                list.add(entity4);
            }
        } else {
            // Transfers record quantity only. With the switch on, the first entry is the opposite
            // transfer on deductSource's market: a deposit pairs with a withdrawal there and the
            // other way round.
            String coin = coinSymbol;
            if (hasDeduction) {
                String fromMarket = deductSource.market;
                LedgerEntry fromEntity = new LedgerEntry();
                fromEntity.market = fromMarket;
                fromEntity.deducted = 1;
                fromEntity.order = new OrderInfo();
                fromEntity.order.time = time / 1000;
                // On either side, the withdrawal entry is the primary one.
                fromEntity.order.type = actionType == 2 ? 3 : 2;
                if (TextUtils.isEmpty(tradeId)) {
                    // Built from marketName rather than fromMarket, so both entries share one
                    // tradeId; prefillFromIntent relies on that id to find this entry.
                    fromEntity.order.tradeId = marketName.concat(":").concat(coin).concat(":").concat("-").concat(Long.toString(time));
                } else {
                    fromEntity.order.tradeId = tradeId;
                }
                fromEntity.order.coin = coin;
                fromEntity.order.fee = feeQuantity;
                fromEntity.order.feeCoin = feeCoin;
                if (fromEntity.order.type == 3) {
                    fromEntity.order.amount = quantity;
                    fromEntity.primary = true;
                } else {
                    fromEntity.order.amount = quantity;
                    fromEntity.primary = false;
                }
                list.add(fromEntity);
            }

            // The entry on marketName itself, with the tab's own type.
            LedgerEntry historyEntity = new LedgerEntry();
            coin = coinSymbol;
            final String toMarket = marketName;
            historyEntity.market = toMarket;
            historyEntity.deducted = mDeductSwitch.isChecked() ? 1 : 0;
            historyEntity.order = new OrderInfo();
            historyEntity.order.time = time / 1000;
            historyEntity.order.type = actionType;
            if (TextUtils.isEmpty(tradeId)) {
                historyEntity.order.tradeId = marketName.concat(":").concat(coin).concat(":").concat("-").concat(Long.toString(time));
            } else {
                historyEntity.order.tradeId = tradeId;
            }
            historyEntity.order.coin = coin;
            historyEntity.order.fee = feeQuantity;
            historyEntity.order.feeCoin = feeCoin;
            // With the switch on, only a withdrawal here is primary, because its pair on the other
            // market is primary for a deposit. With the switch off, this single entry is primary.
            if (mDeductSwitch.isChecked()) {
                if (historyEntity.order.type == 3) {
                    historyEntity.order.amount = quantity;
                    historyEntity.primary = true;
                } else {
                    historyEntity.order.amount = quantity;
                    historyEntity.primary = false;
                }
            } else {
                historyEntity.order.amount = quantity;
                historyEntity.primary = true;
            }
            list.add(historyEntity);
        }
        return list;
    }
}
