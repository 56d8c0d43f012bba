/*
 * Screen for entering a manual buy or sell entry. The user picks a coin, an amount, a second coin
 * from a fixed list, that coin's amount, and a past date and time; confirming turns these into
 * ledger entries written through RecordRepository on an IO thread. The chosen moment lives in
 * selectedTime, and tradeType (0 buy, 1 sell) drives the tab colours, the entry layout in
 * buildRecords and the logged action. When the launching intent carries from=1, loadIntentExtras
 * prefills and locks the form, and confirm takes the edit path: prepareEdit, then insertRecords,
 * finishing through updateRecords. Otherwise confirm inserts new entries and finishes through
 * saveRecords.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;

import app.shared.core.model.OrderInfo;
import app.shared.core.model.record.ManualOrderInfo;
import app.shared.core.model.record.ledger.LedgerEntry;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.shared.core.repository.records.RecordRepository;
import app.shared.core.repository.records.RecordRepository.RecordResult;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.shared.core.ui.manual.time.CalendarUtils;
import app.core.common.util.ParseUtils;
import com.ixvario.util.DateFormatter;

import skin.support.content.res.SkinCompatResources;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ManualIcoActivity extends BaseActivity {
  @BindView(R.id.header_buy) public TextView mHeaderBuy;
  @BindView(R.id.header_sell) public TextView mHeaderSell;

  @BindView(R.id.etQuantity) public EditText mQuantityEdit;
  @BindView(R.id.tvQuantitySymbol) public TextView mQuantitySymbol;
  @BindView(R.id.tvDate) public TextView mDateTv;
  @BindView(R.id.tvTime) public TextView mTimeTv;
  @BindView(R.id.etCoin) public TextView mCoinEdit;
  @BindView(R.id.tvFeeCoin) public TextView mFeeCoinTv;
  @BindView(R.id.etFeeQuantity) public EditText mQuoteQuantity;
  @BindView(R.id.costTv) public TextView mCostTv;
  @BindView(R.id.coinLayout) public RelativeLayout mCoinLayout;

  /**
   * 0 selects buy and 1 sell. onClickBuy and onClickSell set it, buildRecords branches on it (any
   * value other than 0 takes the sell branch), and onRecordSaved logs it as the action.
   */
  public int tradeType = 0;

  /**
   * Date and time that will be stored. onDateSelected and onTimeSelected change it only after a
   * not-in-future check; loadIntentExtras changes it without one, so onConfirmClicked checks it
   * again.
   */
  public Calendar       selectedTime = CalendarUtils.newCalendar();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.manual_ico_act);
    // Binding must run before initViews and loadIntentExtras, which read the bound fields;
    // ButterKnife fills them through ManualIcoActivity_ViewBinding.
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    initViews();
    // Runs after initViews so intent values replace its defaults (BTC fee coin, buy mode, labels
    // for the current time).
    loadIntentExtras();
  }

  /**
   * Finishes without calling setResult, so the caller gets the default cancelled result unless a
   * save already set RESULT_OK.
   */
  @Override public void onBackPressed() {
    finish();
  }

  private void onNavigationClicked(View view) {
    onBackPressed();
  }

  @OnClick public void onClickBuy() {
    tradeType = 0;
    updateTypeTabs();
    // Buy and sell show different texts in the cost label; the tab colours are refreshed first
    // from the new tradeType.
    mCostTv.setText(getString(R.string.ico_cost_tip));
  }

  @OnClick public void onClickSell() {
    tradeType = 1;
    updateTypeTabs();
    mCostTv.setText(getString(R.string.ico_cost_text));

  }

  @OnClick public void onClickFeeCoinChange() {
    String currFeeCoin = mFeeCoinTv.getText().toString();
    final String coins[] = {
      "BTC", "ETH", "LTC", "NEO", "WAVES", "USD", "EUR"
    };
    // Falls back to the first entry, BTC, when the label is empty or holds a coin not in the list,
    // such as a quote prefilled from the intent.
    int checkedIndex = 0;
    if (!TextUtils.isEmpty(currFeeCoin)) {
      for (int i = 0; i < coins.length; i++) {
        if (currFeeCoin.equals(coins[i])) {
          checkedIndex = i;
          break;
        }
      }
    }
    AlertDialog.Builder builder =
      new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
    builder.setSingleChoiceItems(coins, checkedIndex,
      (dialog, which) -> onFeeCoinSelected(coins, dialog, which));
    // The only button closes the dialog without changing the fee coin; a choice is applied by
    // onFeeCoinSelected.
    builder.setPositiveButton(R.string.cancel, null);
    AlertDialog dialog = builder.create();
    dialog.show();
    // Runs after show() so the height is set on the window being displayed.
    setDialogHeight(dialog);
  }

  public final void setDialogHeight(@NonNull Dialog dialog) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Caps the dialog at two thirds of the screen height, e.g. 1920 px gives 1280. A non-positive
    // result falls back to wrap-content.
    int maxHeight = (int) (displayMetrics.heightPixels * 0.6666667f);
    if (maxHeight <= 0) {
      maxHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.height = maxHeight;
    window.setAttributes(params);
  }

  @OnClick public void onDateClicked() {
    int year = selectedTime.get(Calendar.YEAR);
    int month = selectedTime.get(Calendar.MONTH);
    int day = selectedTime.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(this,
      (view, y, m, d) -> onDatePicked(view, y, m, d), year, month, day);
    datePickerDialog.show();
  }

  @OnClick public void onTimeClicked() {
    int currHour = selectedTime.get(Calendar.HOUR_OF_DAY);
    int currMin = selectedTime.get(Calendar.MINUTE);
    TimePickerDialog timePickerDialog = new TimePickerDialog(this,
      (view, h, m) -> onTimePicked(view, h, m), currHour, currMin, true);
    timePickerDialog.show();
  }

  @OnClick public void onConfirmClicked() {
    String coin = mCoinEdit.getText().toString();
    if (TextUtils.isEmpty(coin)) {
      Toast.makeText(this, R.string.import_manual_toast_coin_empty, Toast.LENGTH_SHORT).show();
      return;
    }
    // The amount in the quantity field must be positive; unparsable text becomes the -1 fallback
    // and is rejected.
    double quoteQuantity = ParseUtils.parseDouble(mQuantityEdit.getText().toString(), -1);
    if (Double.compare(quoteQuantity, 0) <= 0) {
      Toast.makeText(this, R.string.import_manual_toast_quantity_wrong, Toast.LENGTH_SHORT).show();
      return;
    }
    // The amount in the fee-coin field may be zero but not negative or unparsable. Zero makes
    // buildRecords write only the main entry.
    double quantity = ParseUtils.parseDouble(mQuoteQuantity.getText().toString(), -1);
    if (Double.compare(quantity, 0) < 0) {
      Toast.makeText(this, R.string.import_manual_toast_quantity_wrong, Toast.LENGTH_SHORT).show();
      return;
    }
    Calendar time = selectedTime;
    // Checked again because loadIntentExtras can set selectedTime from the intent without
    // validation.
    if (!isNotFuture(time)) {
      return;
    }
    // Holds milliseconds. buildRecords divides by 1000 for order times but puts the millisecond
    // value into generated trade IDs.
    long timeInSec = time.getTimeInMillis();
    // Arguments go in by position, so the fee-field amount becomes buildRecords' quoteQuantity and
    // the quantity-field amount its quantity.
    final List<LedgerEntry> records =
      buildRecords(coin, null, quantity, timeInSec, quoteQuantity);

    // from=1 takes the edit path, which builds its own entries and ties them to the intent's
    // tradeid. The list built above is used only on the other path.
    if (getIntent() != null
      && getIntent().getIntExtra("from", 0) == 1) {
      String id = getIntent().getStringExtra("tradeid");
      saveImportedRecord(coin, id, quantity, timeInSec, quoteQuantity);
      return;
    }

    // The progress HUD stays up until a result handler dismisses it or the screen finishes.
    getProgressHud().show();

    Observable.just(records).subscribeOn(Schedulers.io())
      .map(i -> {
        // Runs on the IO thread; errors from insertRecords or tracking reach handleRxError on the
        // main thread.
        RecordResult result = RecordRepository.getInstance().insertRecords(records, 4, null);
        WalletAnalytics.trackImport("average");

        return result;
      }).observeOn(AndroidSchedulers.mainThread())
      .subscribe(result -> onRecordSaveResult(result), throwable -> handleRxError(throwable));
  }

  private void onFeeCoinSelected(String[] coins, DialogInterface dialog, int which) {
    // which indexes the same coins array the dialog was built from.
    mFeeCoinTv.setText(coins[which]);
    dialog.dismiss();
  }

  private void onTimePicked(TimePicker view, int h, int m) {
    onTimeSelected(h, m);
  }

  public final boolean isNotFuture(@NonNull Calendar time) {
    // A time equal to now passes; only strictly later times are rejected, with a toast.
    boolean output = time.getTimeInMillis() <= System.currentTimeMillis();
    if (!output) {
      Toast.makeText(this, R.string.import_manual_toast_time_wrong, Toast.LENGTH_SHORT).show();
    }
    return output;
  }

  private void onDatePicked(DatePicker view, int y, int m, int d) {
    // A valid date opens the time picker next, so date and time are picked in one flow. A rejected
    // date stops there.
    if (onDateSelected(y, m, d)) {
      onTimeClicked();
    }
  }

  public final boolean onDateSelected(int y, int m, int d) {
    // Works on a copy so a future date is rejected without touching selectedTime, which is updated
    // only after the check passes.
    Calendar newTime = copySelectedTime();

    newTime.set(Calendar.YEAR, y);
    newTime.set(Calendar.MONTH, m);
    newTime.set(Calendar.DAY_OF_MONTH, d);

    if (!isNotFuture(newTime)) {
      return false;
    }

    mDateTv.setText(String.format(Locale.ENGLISH, "%s,",
      DateFormatter.to_year_day(newTime.getTimeInMillis())));

    selectedTime.set(Calendar.YEAR, y);
    selectedTime.set(Calendar.MONTH, m);
    selectedTime.set(Calendar.DAY_OF_MONTH, d);
    return true;

  }

  public final void onTimeSelected(int h, int m) {
    // Uses the same copy, check, commit order as onDateSelected. The picked hour and minute are
    // tried against the current date, so a later hour today is refused until that time has passed.
    Calendar newTime = copySelectedTime();
    newTime.set(Calendar.HOUR_OF_DAY, h);
    newTime.set(Calendar.MINUTE, m);
    if (!isNotFuture(newTime)) {
      return;
    }

    mTimeTv.setText(DateFormatter.to_year_minute(newTime.getTimeInMillis()));

    selectedTime.set(Calendar.HOUR_OF_DAY, h);
    selectedTime.set(Calendar.MINUTE, m);
  }

  /**
   * Copies only year, month, day, hour and minute. Other fields, such as seconds, keep whatever
   * CalendarUtils.newCalendar() gives the new instance.
   */
  public final Calendar copySelectedTime() {
    int year = selectedTime.get(Calendar.YEAR);
    int month = selectedTime.get(Calendar.MONTH);
    int day = selectedTime.get(Calendar.DAY_OF_MONTH);
    int h = selectedTime.get(Calendar.HOUR_OF_DAY);
    int m = selectedTime.get(Calendar.MINUTE);
    Calendar c = CalendarUtils.newCalendar();
    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, day);
    c.set(Calendar.HOUR_OF_DAY, h);
    c.set(Calendar.MINUTE, m);

    return c;
  }

  public final void initViews() {
    mDateTv.setText(String.format(Locale.ENGLISH, "%s,",
      DateFormatter.to_year_day(selectedTime.getTimeInMillis())));
    mTimeTv.setText(DateFormatter.to_year_minute(selectedTime.getTimeInMillis()));
    // Ties the quantity row to the coin field: an empty coin hides the amount input and its
    // symbol, and a non-empty one shows them with the coin text as the symbol. Setting the coin
    // from the intent in loadIntentExtras also fires this.
    mCoinEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        String coin = s.toString();
        if (TextUtils.isEmpty(coin)) {
          mQuantitySymbol.setVisibility(View.INVISIBLE);
          mQuantityEdit.setVisibility(View.INVISIBLE);
        } else {
          mQuantitySymbol.setVisibility(View.VISIBLE);
          mQuantityEdit.setVisibility(View.VISIBLE);
          mQuantitySymbol.setText(coin);
        }
      }
    });
    // Default fee coin and buy mode; loadIntentExtras may overwrite both.
    mFeeCoinTv.setText("BTC");
    tradeType = 0;
  }

  public final void updateTypeTabs() {
    // Colours come through SkinCompatResources so they follow the active skin. The selected tab
    // gets a blue background and white text, the other gets the background and text colours.
    int blueColor = SkinCompatResources.getColor(this, R.color.colorBlue);
    int grayColor = SkinCompatResources.getColor(this, R.color.colorBackground);
    int whiteColor = SkinCompatResources.getColor(this, R.color.white);
    int darkColor = SkinCompatResources.getColor(this, R.color.colorText);
    mHeaderBuy.setBackgroundColor(tradeType == 0 ? blueColor : grayColor);
    mHeaderBuy.setTextColor(tradeType == 0 ? whiteColor : darkColor);
    mHeaderSell.setBackgroundColor(tradeType == 1 ? blueColor : grayColor);
    mHeaderSell.setTextColor(tradeType == 1 ? whiteColor : darkColor);
  }

  /**
   * Builds the ledger entries for one confirm. With tradeType 0 it first writes, when
   * quoteQuantity > 0, a type-2 entry of quoteQuantity feeCoin against USD. Then comes the main
   * type-0 entry of quantity coin against feeCoin with total quoteQuantity, then that entry's
   * counterpart(). Any other tradeType writes the main entry and its counterpart() first and the
   * feeCoin/USD entry, as type 3, last. So the list holds 3 entries when quoteQuantity > 0 and 1
   * when it is 0. A non-empty id replaces every generated trade ID.
   */
  public final List<LedgerEntry> buildRecords(String coin, String id, double quoteQuantity, long time, double quantity) {
    List<LedgerEntry> records = new ArrayList<>();

    String feeCoin = mFeeCoinTv.getText().toString();
    // Coin codes are upper-cased for the entries and generated IDs. For example, coin eth with fee
    // BTC at time 5000 gives the ID ico:ETH-BTC-5000 and order time 5.
    if (!TextUtils.isEmpty(coin)) coin = coin.toUpperCase();
    if (!TextUtils.isEmpty(feeCoin)) feeCoin = feeCoin.toUpperCase();

    LedgerEntry record = new LedgerEntry();
    if (tradeType == 0) {
      // The fee-coin leg is written only for a positive amount of it.
      if (Double.compare(quoteQuantity, 0) > 0) {
        record.market = "average";
        record.state = 0;
        record.order = new OrderInfo();
        record.order.time = (time / 1000);
        record.order.type = 2;
        if (!TextUtils.isEmpty(id)) {
          record.order.tradeId = id;
        } else {
          // Generated IDs for this leg use average:COIN:FEECOIN-millis, unlike the ico: form of
          // the main entry.
          record.order.tradeId = "average"
            + ":" + coin
            + ":" + feeCoin
            + "-" + Long.toString(time);
        }
        record.order.coin = feeCoin;
        record.order.quote = "USD";
        record.order.amount = (quoteQuantity);
        record.order.fee = (0.0);
        records.add(record);
      }

      {
        record = new LedgerEntry();
        record.order = new OrderInfo();
        record.market = "average";
        record.state = 0;

        record.order.quote = feeCoin;
        long timeInSec = time / 1000;
        record.order.time = timeInSec;
        record.order.type = tradeType;
        if (!TextUtils.isEmpty(id)) {
          record.order.tradeId = id;
        } else {
          record.order.tradeId = "ico"
            + ":" + coin
            + "-" + feeCoin
            + "-" + Long.toString(time);
        }
        record.order.coin = coin.toUpperCase();
        record.order.amount = (quantity);
        record.order.fee = (0);
        record.order.total = quoteQuantity;
        records.add(record);

        // counterpart() is added under the same positive-amount condition as the type-2 entry
        // above.
        if (Double.compare(quoteQuantity, 0) > 0) {
          records.add(record.counterpart());
        }
      }
    } else {
      {
        record = new LedgerEntry();
        record.order = new OrderInfo();
        record.market = "average";
        record.state = 0;

        // coin was upper-cased above.
        record.order.coin = coin;
        long timeInSec = time / 1000;
        record.order.time = timeInSec;
        record.order.type = tradeType;
        if (!TextUtils.isEmpty(id)) {
          record.order.tradeId = id;
        } else {
          record.order.tradeId = "ico"
            + ":" + coin
            + "-" + feeCoin
            + "-" + Long.toString(time);
        }
        record.order.quote = feeCoin;
        record.order.amount = (quantity);
        record.order.fee = (0);
        record.order.total = quoteQuantity;
        records.add(record);

        if (Double.compare(quoteQuantity, 0) > 0) {
          records.add(record.counterpart());
        }
      }

      // On the sell side this leg comes last, after the main entry and its counterpart, with type
      // 3 instead of 2.
      if (Double.compare(quoteQuantity, 0) > 0) {
        record = new LedgerEntry();
        record.market = "average";
        record.state = 0;
        record.order = new OrderInfo();
        record.order.time = (time / 1000);
        record.order.type = 3;
        if (!TextUtils.isEmpty(id)) {
          record.order.tradeId = id;
        } else {
          record.order.tradeId = "average"
            + ":" + coin
            + ":" + feeCoin
            + "-" + Long.toString(time);
        }
        record.order.coin = feeCoin;
        record.order.quote = "USD";
        record.order.amount = (quoteQuantity);
        record.order.fee = (0.0);
        records.add(record);
      }
    }
    return records;
  }

  public final void saveImportedRecord(String coin, String id, double quoteQuantity, long time, double quantity) {
    // id is not passed here, so the entries carry generated trade IDs. The intent's trade ID
    // reaches the repository only through the ManualOrderInfo below.
    List<LedgerEntry> records = buildRecords(coin, null, quoteQuantity, time, quantity);

    getProgressHud().show();
    ManualOrderInfo manualOrderInfo = new ManualOrderInfo();
    manualOrderInfo.type = 5;
    manualOrderInfo.tradeId = id;

    Observable.just(records).subscribeOn(Schedulers.io())
      .map(i -> {
        // prepareEdit runs first and its result goes into insertRecords, so both happen in order
        // on the same IO thread.
        RecordResult orderResult = RecordRepository.getInstance().prepareEdit(manualOrderInfo);
        RecordResult result = RecordRepository.getInstance().insertRecords(records, 4, orderResult);
        WalletAnalytics.trackImport("average");

        return result;
      }).observeOn(AndroidSchedulers.mainThread())
      .subscribe(result -> onRecordInsertResult(result));

  }


  /**
   * Routes results on the edit path: 2 and 3 dismiss the HUD and show an error, 4 asks the user, 0
   * saves at once. Other statuses match no case and leave the HUD shown.
   */
  private void onRecordInsertResult(RecordResult result) throws Exception {
    switch (result.status) {
      // fall through
      case 2:
      case 3: {
        getProgressHud().dismiss();
        showSaveError(result);
        break;
      }

      case 4:
        AlertDialog dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.manual_record_failed_title)
          .setMessage(getString(R.string.manual_record_failed_desc))
          .setPositiveButton(R.string.wallet_pincode_success_btn_continue,
            (dialog1, which) -> onRetryRecordInsert(result, dialog1,
              which))
          .setNegativeButton(R.string.manual_record_discard,
            (dialog1, which) -> onDiscardRecordClicked(dialog1, which)).create();

        // Outside taps are ignored, so the choice normally comes from one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
          .setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

        break;

      case 0:
        saveRecordAndFinish(result);
        break;
    }
  }

  private void onRetryRecordInsert(RecordResult result, DialogInterface dialog, int which) {
    // Continuing commits the same result despite status 4.
    saveRecordAndFinish(result);
  }

  private void onDiscardRecordClicked(DialogInterface dialog, int which) {
    // Discarding only drops the HUD; the screen stays open with the form intact, so the user can
    // edit and confirm again.
    getProgressHud().dismiss();
  }

  /**
   * Commits on the edit path: updateRecords on the IO thread, then onInsertFinished closes the
   * screen.
   */
  public final void saveRecordAndFinish(RecordResult result) {
    Observable.just(0).subscribeOn(Schedulers.io())
      .map(i -> {
        RecordRepository.getInstance().updateRecords(result);
        return 0;
      }).observeOn(AndroidSchedulers.mainThread())
      .subscribe(i -> onInsertFinished(i));
  }

  private void onInsertFinished(Integer i) throws Exception {
    Toast.makeText(this, getString(R.string.import_manual_toast_insert_success), Toast.LENGTH_SHORT)
      .show();
    // RESULT_OK tells the caller a save happened.
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Same status routing as onRecordInsertResult, for the new-entry path, whose commit goes through
   * saveRecords and logs analytics.
   */
  private void onRecordSaveResult(RecordResult result) throws Exception {
    switch (result.status) {
      // fall through
      case 2:
      case 3: { // history error
        getProgressHud().dismiss();
        showSaveError(result);
        break;
      }

      case 4: {
        AlertDialog dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.manual_record_failed_title)
          .setMessage(getString(R.string.manual_record_failed_desc))
          .setPositiveButton(R.string.wallet_pincode_success_btn_continue,
            (dialog1, which) -> onRetryRecordClicked(result, dialog1, which))
          .setNegativeButton(R.string.manual_record_discard,
            (dialog1, which) -> onCancelRecordClicked(dialog1, which)).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
          .setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        break;
      } case 0: {
        saveRecordAndReport(result);
        break;
      }
    }

  }

  private void onCancelRecordClicked(DialogInterface dialog, int which) {
    getProgressHud().dismiss();
  }

  private void onRetryRecordClicked(RecordResult result,
                                    DialogInterface dialog,
                                    int which) {
    saveRecordAndReport(result);
  }

  public final void saveRecordAndReport(RecordResult result) {
    Observable.just(0).subscribeOn(Schedulers.io())
      .map(i -> {
        // Commits the result that insertRecords produced in onConfirmClicked.
        RecordRepository.getInstance().saveRecords(result);
        return 0;
      }).observeOn(AndroidSchedulers.mainThread())
      .subscribe(i -> onRecordSaved(result, i));
  }

  private void onRecordSaved(RecordResult result, Integer integer) throws Exception {
    getProgressHud().dismiss();
    Toast.makeText(this, R.string.import_manual_toast_insert_success, Toast.LENGTH_SHORT).show();
    setResult(RESULT_OK);
    finish();

    // Any tradeType other than 0 logs as sell. An entry kept after the status-4 prompt logs as
    // negative, every other as positive.
    String action = tradeType == 0 ? "buy" : "sell";
    if (result.status == 4) {
      WalletAnalytics.logManualRecord("ico", "average", "negative", "default", action);
    } else {
      WalletAnalytics.logManualRecord("ico", "average", "positive", "default", action);
    }
  }

  public static void handleRxError(Throwable throwable) throws Exception {
    // Exceptions.propagate always throws: it rethrows runtime exceptions and errors and wraps
    // checked ones. The line below is therefore never reached, and the error leaves the
    // subscriber's error callback instead of being swallowed.
    Exceptions.propagate(throwable);
    throw null;
  }

  /**
   * Status 2 gets the history message, 3 the base-ticker message, any other status keeps the
   * refresh message.
   */
  public final void showSaveError(RecordResult result) {
    String desc = getString(R.string.import_manual_dlg_fail_reresh_message);
    int result1 = result.status;
    if (result1 != 2) {
      if (result1 == 3) {
        desc = getString(R.string.manual_record_baseticker_refresh_err);
      }
    } else {
      desc = getString(R.string.manual_record_err_history_unknown);
    }
    showMessageDialog(getString(R.string.import_manual_dlg_fail_title), desc, 0);
  }

  public final void loadIntentExtras() {
    // base fills the coin field for any caller; from=1 also prefills and locks the rest of the
    // form.
    if (getIntent() != null) {
      String coin = getIntent().getStringExtra("base");
      mCoinEdit.setText(coin);

      int from = getIntent().getIntExtra("from", 0);
      if (from == 1) {
        // Coin and side are locked so the submitted entry keeps the prefilled values.
        mCoinLayout.setEnabled(false);
        mCoinEdit.setEnabled(false);

        // buy/sell click
        int actionWay = getIntent().getIntExtra("actionway", 0);
        // actionway 0 means buy and any other value sell. Calling the click handlers also sets the
        // tab colours and cost text.
        if (actionWay == 0) onClickBuy();
        else onClickSell();
        mHeaderBuy.setEnabled(false);
        mHeaderSell.setEnabled(false);

        double amount = getIntent().getDoubleExtra("amount", 0);
        if (Double.compare(amount, 0) > 0) {
          mQuantityEdit.setText(String.valueOf(amount));
        }

        // times is in seconds and defaults to now when absent; 0 leaves selectedTime as it is.
        // Nothing checks it against the clock here, so confirm rechecks it.
        long time = getIntent().getLongExtra("times", System.currentTimeMillis() / 1000L);
        if (time != 0) {
          selectedTime.setTimeInMillis(time * 1000L);
          mDateTv.setText(String.format(Locale.ENGLISH, "%s,",
            DateFormatter.to_year_day(selectedTime.getTimeInMillis())));
          mTimeTv.setText(DateFormatter.to_year_minute(selectedTime.getTimeInMillis()));
        }

        double total = getIntent().getDoubleExtra("total", 0);
        // Written even when absent, showing 0.0, which confirm accepts as a zero fee-coin amount.
        mQuoteQuantity.setText(String.valueOf(total));

        String quote = getIntent().getStringExtra("quote");
        // A missing quote extra leaves the fee coin label empty, and the fee-coin dialog then
        // preselects BTC.
        mFeeCoinTv.setText(quote);
      }
    }
  }
}
