/*
 * Records a mined deposit or a withdrawal of one coin by hand. The user picks a coin, a quantity,
 * a date and a time, plus a cost amount and cost coin for deposits, and then confirms.
 * onConfirmClicked checks the inputs and buildRecords turns them into ledger entries. The
 * repository call runs on an io thread, and its result comes back on the main thread, where the
 * status code decides between saving, a continue-or-discard prompt and a failure message. The
 * fields mode, coinSymbol and calendar carry the user's choices from the click handlers to the
 * record builder. When the intent has from=1, the screen is prefilled from an existing trade with
 * its type and coin locked, and confirming goes through prepareEdit and updateRecords under that
 * trade id.
 */
package com.ixvimex.portfolio.ui.main.manual;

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
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.search.BookkeepingSearchActivity;

import app.shared.core.model.OrderInfo;
import app.shared.core.model.record.ManualOrderInfo;
import app.shared.core.model.record.ledger.LedgerEntry;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.shared.core.repository.records.RecordRepository;
import app.shared.core.repository.records.RecordRepository.RecordResult;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.shared.core.ui.manual.time.CalendarUtils;
import com.ixvario.util.DateFormatter;
import app.core.common.util.ParseUtils;
import app.core.common.util.SymbolNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ManualMinedActivity extends BaseActivity {
    // mode: 0 deposit, 1 withdraw
    public int mode = 0;
    /**
     * Symbol of the coin being recorded. It stays null until the intent's "base" extra or the coin
     * search result sets it, and onConfirmClicked stops while it is empty.
     */
    public String coinSymbol = null;
    /**
     * Selected record time, shared by the date and time pickers, initFromIntent and
     * onConfirmClicked. The pickers only write to it after isFutureTime accepts a copy.
     */
    public Calendar calendar = CalendarUtils.newCalendar();

    @BindView(R.id.costLayout)
    public RelativeLayout mCostLayout;
    @BindView(R.id.header_deposit)
    public TextView mHeaderDeposit;
    @BindView(R.id.header_withdraw)
    public TextView mHeaderWithdraw;
    @BindView(R.id.etQuantity)
    public EditText mQuantityEdit;
    @BindView(R.id.tvDate)
    public TextView mDateTv;
    @BindView(R.id.tvTime)
    public TextView mTimeTv;
    @BindView(R.id.tvCoin)
    public TextView mCoinTv;
    @BindView(R.id.tvFeeCoin)
    public TextView mFeeTv;
    @BindView(R.id.etFeeQuantity)
    public EditText mFeeEdit;
    @BindView(R.id.coinLayout)
    public RelativeLayout mCoinLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_mined_act);
        ButterKnife.bind(this);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after binding because it writes to bound views. It runs before initFromIntent so
        // the intent values overwrite its defaults of deposit mode and a BTC cost coin.
        this.refreshDateTime();
        this.initFromIntent();
    }

    private void onNavigationClicked(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @OnClick(R.id.header_deposit)
    public void onClickDeposit() {
        this.mode = 0;
        this.updateTypeTabs();
        // In deposit mode the cost section is visible, and its amount and coin become the asset
        // side of the records.
        this.mCostLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.header_withdraw)
    public void onClickWithdraw() {
        this.mode = 1;
        this.updateTypeTabs();
        // Withdrawals hide the cost section, and onConfirmClicked then ignores its fields and uses
        // the coin and quantity in their place.
        this.mCostLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.coinLayout)
    public void onCoinClicked() {
        Intent intent3 = new Intent(this, BookkeepingSearchActivity.class);
        intent3.putExtra("extra_exclude_fiat", true);
        // Request code 1001 is the one onActivityResult matches, and extra_exclude_fiat is passed
        // as true to the search screen.
        this.startActivityForResult(intent3, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK. The chosen symbol is stored for the records, the display
        // name only fills the label, and the quantity field is shown once a coin is set.
        if(1001 == requestCode && -1 == resultCode && data != null) {
            this.coinSymbol = data.getStringExtra("extra_symbol");
            this.mCoinTv.setText(data.getStringExtra("extra_name"));
            Object tv = this.mQuantityEdit;
            int v = android.view.View.VISIBLE;
            ((View)tv).setVisibility(v);
        }
    }

    @OnClick(R.id.tvFeeCoin)
    public void onClickFeeCoinChange() {
        String value = this.mFeeTv.getText().toString();
        String[] items = this.getResources().getStringArray(R.array.exchange_rate);
        String[] coinItems = new String[items.length + 2];
        coinItems[0] = "BTC";
        coinItems[1] = "ETH";
        System.arraycopy(items, 0, coinItems, 2, items.length);
        // The choice list is BTC, ETH, then the exchange_rate array. The current label is
        // preselected, and index 0 (BTC) is used when the label is empty or not in the list.
        int index = 0;
        if(!TextUtils.isEmpty(value)) {
            int i = 0;
            while(i < coinItems.length) {
                if(value.equals(coinItems[i])) {
                    index = i;
                    break;
                }
                ++i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertConfigDialog));
        builder.setSingleChoiceItems(coinItems, index, (dialog, which) -> this.onFeeCoinSelected(coinItems, dialog, which));
        builder.setPositiveButton(R.string.cancel, null);
        Dialog dlg = builder.create();
        dlg.show();
        // Limits the choice dialog to two thirds of the screen height.
        this.resizeDialog(dlg);
    }

    @OnClick(R.id.tvDate)
    public void onDateClicked() {
        int year = this.calendar.get(Calendar.YEAR);
        int month = this.calendar.get(Calendar.MONTH);
        int day = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Picker months are zero-based like Calendar.MONTH, so they pass through unchanged.
        // onDateSet opens the time picker only after a date is accepted.
        new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> onDateSet(view, year1, month1, dayOfMonth), year, month, day).show();
    }

    @OnClick(R.id.tvTime)
    public void onTimeClicked() {
        int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = this.calendar.get(Calendar.MINUTE);
        // true makes it a 24-hour picker.
        new TimePickerDialog(this, (view, hourOfDay, minute1) -> onTimeSet(view, hourOfDay, minute1), hour, minute, true).show();
    }

    @OnClick(R.id.done)
    public void onConfirmClicked() {
        double quantity;
        double fee;
        String coin;
        if(TextUtils.isEmpty(this.coinSymbol)) {
            Toast.makeText(this, R.string.import_manual_toast_coin_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Unparsable text becomes -1, so it fails the same check as a zero or negative quantity.
        quantity = ParseUtils.parseDouble(this.mQuantityEdit.getText().toString(), -1);
        if(Double.compare(quantity, 0) <= 0) {
            Toast.makeText(this, R.string.import_manual_toast_quantity_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        coin = this.mFeeTv.getText().toString();
        if(this.mode == 0) {
            // A cost of 0 is allowed here, unlike the quantity, while blank or bad input becomes
            // -1 and is rejected.
            fee = ParseUtils.parseDouble(this.mFeeEdit.getText().toString(), -1);
            if(Double.compare(fee, 0) < 0) {
                Toast.makeText(this, R.string.import_manual_toast_quantity_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // For withdrawals the asset side reuses the coin and quantity. For example,
            // withdrawing 2 of the chosen coin passes that coin and passes 2 as both fee and
            // quantity to buildRecords.
            coin = this.coinSymbol;
            fee = quantity;
        }

        // isFutureTime shows its own toast on rejection, so this return adds no message.
        if(!this.isFutureTime(this.calendar)) {
            return;
        }
        long timestamp = this.calendar.getTimeInMillis();
        List records = this.buildRecords(coin, null, fee, timestamp, quantity);
        // from=1 means an existing trade was opened, so insertTradeRecord rebuilds the entries
        // with the intent's trade id in place of a generated one.
        if(this.getIntent() != null && this.getIntent().getIntExtra("from", 0) == 1) {
            this.insertTradeRecord(coin, this.getIntent().getStringExtra("tradeid"), fee, timestamp, quantity);
        } else {
            this.getProgressHud().show();
            Observable.just(records).subscribeOn(Schedulers.io()).map(entries -> {
                RecordResult result = RecordRepository.getInstance().insertRecords(entries, 3, null);
                // The built entries are appended to the result so that handleRecordResult, and
                // later saveRecords, see them along with whatever insertRecords put there.
                result.entries.addAll(entries);
                WalletAnalytics.trackMined("average");
                return result;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleRecordResult(result), ManualMinedActivity::onRecordError);
        }
    }

    private void onFeeCoinSelected(String[] coinItems, DialogInterface dialog, int which) {
        this.mFeeTv.setText(coinItems[which]);
        dialog.dismiss();
    }

    /**
     * The time picker follows only when the date was accepted, so a rejected date ends the flow
     * with the toast from isFutureTime.
     */
    private void onDateSet(DatePicker v, int year, int month, int day) {
        if(this.setDate(year, month, day)) {
            this.onTimeClicked();
        }
    }

    private void onTimeSet(TimePicker v, int hour, int minute) {
        this.setTime(hour, minute);
    }

    /**
     * Runs on an io thread from initFromIntent. A null full name becomes an empty string because
     * an RxJava 2 map step may not emit null, and showCoinName then leaves the label as it is.
     */
    private String loadCoinName(Integer aVoid) throws Exception {
        String name = SymbolNames.fullName(this.coinSymbol, "%");
        if(name == null) {
            name = "";
        }

        return name;
    }

    /**
     * Replaces the label with the symbol plus the name, so symbol BTC and name Foo give "BTC
     * (Foo)". The quantity field is shown even when no name was found.
     */
    private void showCoinName(String name) throws Exception {
        if(!TextUtils.isEmpty(name)) {
            this.mCoinTv.setText(String.format("%s (%s)", this.coinSymbol, name));
        }

        this.mQuantityEdit.setVisibility(View.VISIBLE);
    }

    // Rethrows errors raised while loading the coin name
    public static void onCoinNameError(Throwable error) throws Exception {
        Exceptions.propagate(error);
        throw null;
    }

    /**
     * Returns true when the calendar's time is at or before the current clock. Otherwise it shows
     * the time-wrong toast and returns false, so callers use it to reject times later than now.
     */
    public final boolean isFutureTime(@NonNull Calendar calendar) {
        Object flag = calendar.getTimeInMillis() <= System.currentTimeMillis() ? true : false;
        if(!((boolean)flag)) {
            Toast.makeText(this, R.string.import_manual_toast_time_wrong, Toast.LENGTH_SHORT).show();
        }

        return ((boolean)flag);
    }

    public final void finishWithSuccess() {
        this.showToast(R.string.import_manual_toast_insert_success);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Runs saveRecords off the main thread, then reportInsertResult closes the screen and logs
     * analytics on the main thread.
     */
    public final void saveRecord(final RecordResult result) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(value -> {
            RecordRepository.getInstance().saveRecords(result);
            return 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> reportInsertResult(result, value));
    }

    /**
     * Edit-path counterpart of saveRecord: updateRecords runs on an io thread, then
     * onInsertSuccess sets RESULT_OK and finishes.
     */
    public final void updateRecord(final RecordResult result) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(value -> {
            RecordRepository.getInstance().updateRecords(result);
            return 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> onInsertSuccess(value));
    }

    /**
     * The screen finishes before analytics are logged. Status 4, which reaches here only through
     * the continue button of the prompt, is tagged negative and other statuses positive, and mode
     * is reported as deposit or withdraw.
     */
    private void reportInsertResult(RecordResult result, Integer value) throws Exception {
        this.getProgressHud().dismiss();
        this.finishWithSuccess();
        String mode = "";
        if(this.mode == 0) {
            mode = "deposit";
        } else {
            mode = "withdraw";
        }
        if(result.status == 4) {
            WalletAnalytics.trackResult("mined", "average", "negative", "default", mode);
        } else {
            WalletAnalytics.trackResult("mined", "average", "positive", "default", mode);
        }
    }

    private void onInsertSuccess(Integer value) throws Exception {
        Toast.makeText(this, this.getString(R.string.import_manual_toast_insert_success), Toast.LENGTH_SHORT).show();
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Status 0 saves at once. Status 2 or 3 dismisses the progress indicator and shows
     * showFailureDialog. Status 4 asks whether to continue: continue saves the record, and discard
     * only dismisses the progress indicator.
     */
    private void handleRecordResult(RecordResult result) throws Exception {
        if(result.status == 0) {
            this.saveRecord(result);
        } else if(result.status != 3 && result.status != 3 && result.status != 2) {
            if(result.status == 4) {
                AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.manual_record_failed_title)
                        .setMessage(this.getString(R.string.manual_record_failed_desc))
                        .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> retryRecordFromDialog(result, dialog, which))
                        .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> cancelFailedRecord(dialog, which)).create();
                // A tap outside the prompt cannot close it; the user has to pick one of its two
                // buttons.
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
                // Buttons are recolored after show() because AlertDialog.getButton returns them
                // only once the dialog is shown.
                dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        } else {
            this.getProgressHud().dismiss();
            this.showFailureDialog(result);
        }
    }

    // Rethrows errors raised while building the record
    public static void onRecordError(Throwable error) throws Exception {
        Exceptions.propagate(error);
        throw null;
    }

    /**
     * Same status handling as handleRecordResult but for the trade-edit path: status 0 and a
     * confirmed continue go to updateRecord instead of saveRecord.
     */
    private void handleTradeResult(RecordResult result) throws Exception {
        if(result.status == 2 || result.status == 3 || result.status == 3) {
            this.getProgressHud().dismiss();
            this.showFailureDialog(result);
        } else if(result.status == 4) {
            AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.manual_record_failed_title)
                    .setMessage(this.getString(R.string.manual_record_failed_desc))
                    .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> retryInsertFromDialog(result, dialog, which))
                    .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> discardFailedRecord(dialog, which)).create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else if(result.status == 0) {
            this.updateRecord(result);
        }
    }

    private void retryInsertFromDialog(RecordResult result, DialogInterface dialog, int which) {
        this.updateRecord(result);
    }

    private void discardFailedRecord(DialogInterface dialog, int which) {
        this.getProgressHud().dismiss();
    }

    private void retryRecordFromDialog(RecordResult result, DialogInterface dialog, int which) {
        this.saveRecord(result);
    }

    private void cancelFailedRecord(DialogInterface dialog, int which) {
        this.getProgressHud().dismiss();
    }

    public final void refreshDateTime() {
        this.mode = 0;
        // Resets to deposit mode and a BTC cost coin, and shows the calendar's current value, with
        // a trailing comma after the date text.
        this.mDateTv.setText(String.format(Locale.ENGLISH, "%s,", new Object[]{DateFormatter.to_year_day(this.calendar.getTimeInMillis())}));
        this.mTimeTv.setText(DateFormatter.to_year_minute(this.calendar.getTimeInMillis()));
        this.mFeeTv.setText("BTC");
    }

    public final boolean setDate(int year, int month, int day) {
        // Checks the new date on a copy, so a rejected date leaves calendar and the label
        // untouched. Hour and minute are kept from the current selection, so picking a later day
        // fails isFutureTime.
        Calendar tempCalendar = this.copyCalendar();
        tempCalendar.set(Calendar.YEAR, year);
        tempCalendar.set(Calendar.MONTH, month);
        tempCalendar.set(Calendar.DAY_OF_MONTH, day);
        if(!this.isFutureTime(tempCalendar)) {
            return false;
        } else {
            this.mDateTv.setText(String.format(Locale.ENGLISH, "%s,", new Object[]{DateFormatter.to_year_day(tempCalendar.getTimeInMillis())}));
            this.calendar.set(Calendar.YEAR, year);
            this.calendar.set(Calendar.MONTH, month);
            this.calendar.set(Calendar.DAY_OF_MONTH, day);
            return true;
        }
    }

    public final void setTime(int hour, int minute) {
        // Same copy-then-commit steps as setDate, keeping the stored date and changing only hour
        // and minute.
        Calendar tempCalendar = this.copyCalendar();
        tempCalendar.set(Calendar.HOUR_OF_DAY, hour);
        tempCalendar.set(Calendar.MINUTE, minute);
        if(!this.isFutureTime(tempCalendar)) {
            return;
        } else {
            this.mTimeTv.setText(DateFormatter.to_year_minute(tempCalendar.getTimeInMillis()));
            this.calendar.set(Calendar.HOUR_OF_DAY, hour);
            this.calendar.set(Calendar.MINUTE, minute);
        }
    }

    /**
     * Builds a new calendar from the year through minute fields only, so changes to the copy never
     * reach calendar. Seconds and milliseconds are whatever CalendarUtils.newCalendar sets.
     */
    public final Calendar copyCalendar() {
        int year = this.calendar.get(Calendar.YEAR);
        int month = this.calendar.get(Calendar.MONTH);
        int day = this.calendar.get(Calendar.DAY_OF_MONTH);
        int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = this.calendar.get(Calendar.MINUTE);
        Calendar tempCalendar = CalendarUtils.newCalendar();
        tempCalendar.set(Calendar.YEAR, year);
        tempCalendar.set(Calendar.MONTH, month);
        tempCalendar.set(Calendar.DAY_OF_MONTH, day);
        tempCalendar.set(Calendar.HOUR_OF_DAY, hour);
        tempCalendar.set(Calendar.MINUTE, minute);
        return tempCalendar;
    }

    public final void initFromIntent() {
        if(this.getIntent() != null) {
            this.coinSymbol = this.getIntent().getStringExtra("base");
            // from=1 opens an existing trade. Its direction comes from actionway (0 deposit,
            // otherwise withdraw), and the type tabs and coin picker are disabled.
            if(this.getIntent().getIntExtra("from", 0) == 1) {
                if(this.getIntent().getIntExtra("actionway", 0) == 0) {
                    this.onClickDeposit();
                } else {
                    this.onClickWithdraw();
                }

                this.mHeaderDeposit.setEnabled(false);
                this.mHeaderWithdraw.setEnabled(false);
                this.mCoinTv.setText(this.coinSymbol);
                this.mCoinLayout.setEnabled(false);
                TextView tv = this.mQuantityEdit;
                int v = android.view.View.VISIBLE;
                tv.setVisibility(v);

                // A missing amount defaults to 0, which still passes the check and fills the field
                // with "0.0". Only a negative amount leaves the field empty.
                double volume = this.getIntent().getDoubleExtra("amount", 0);
                if(Double.compare(volume, 0) >= 0) {
                    this.mQuantityEdit.setText(String.valueOf(volume));
                }

                // times is in seconds (default: now) and is scaled to milliseconds, so 1700
                // becomes 1700000 ms. A value of 0 keeps the calendar's current time.
                long times = this.getIntent().getLongExtra("times", System.currentTimeMillis() / 1000);
                if(times != 0) {
                    this.calendar.setTimeInMillis(times * 1000);
                    this.mDateTv.setText(String.format(Locale.ENGLISH, "%s,", new Object[]{DateFormatter.to_year_day(this.calendar.getTimeInMillis())}));
                    this.mTimeTv.setText(DateFormatter.to_year_minute(this.calendar.getTimeInMillis()));
                }

                // The total and quote extras prefill the cost amount and the cost coin.
                double quote = this.getIntent().getDoubleExtra("total", 0);
                this.mFeeEdit.setText(String.valueOf(quote));
                String quoteCoin = this.getIntent().getStringExtra("quote");
                this.mFeeTv.setText(quoteCoin);
            }

            // Runs for every non-null intent, not only from=1, so the coin label gets the symbol's
            // full name when one is found.
            Observable.just(0).subscribeOn(Schedulers.io()).map(v -> this.loadCoinName(v)).observeOn(AndroidSchedulers.mainThread()).subscribe(name -> showCoinName(name), ManualMinedActivity::onCoinNameError);
        }
    }

    /**
     * Deposits produce a type 2 entry for the cost in assetCoin (only when assetQuantity > 0), a
     * gather entry for the mined coin priced in assetCoin, and its counterpart (again only when
     * assetQuantity > 0). Withdrawals produce a single type 3 entry. For example, depositing 2 ETH
     * with a cost of 0.5 BTC gives three entries, while a cost of 0 gives only the gather entry.
     */
    public final List<LedgerEntry> buildRecords(String assetCoin, String tradeId, double assetQuantity, long timestamp, double volume) {
        List entries = new ArrayList();
        if(this.mode == 0) {
            LedgerEntry gather;
            LedgerEntry extend;
            LedgerEntry receiver = new LedgerEntry();
            receiver.market = "average";
            receiver.state = 0;
            OrderInfo receiverOrder = new OrderInfo();
            receiver.order = receiverOrder;
            // Order time is in seconds, truncated from the millisecond timestamp.
            receiver.order.time = timestamp / 1000;
            receiver.order.type = 2;
            if(!TextUtils.isEmpty(tradeId)) {
                receiver.order.tradeId = tradeId;
            } else {
                // Without a trade id every entry gets the same generated id, so all entries of one
                // record share it. For example, coin ETH, asset BTC and timestamp 5000 give
                // "average:ETH:BTC-5000".
                receiver.order.tradeId = "average"
                        .concat(":")
                        .concat(this.coinSymbol)
                        .concat(":")
                        .concat(assetCoin)
                        .concat("-")
                        .concat(Long.toString(timestamp));
            }

            receiver.order.coin = assetCoin;
            receiver.order.quote = "USD";
            receiver.order.amount = assetQuantity;
            receiver.order.fee = 0;
            if(Double.compare(assetQuantity,0) > 0) {
                entries.add(receiver);
            }

            gather = new LedgerEntry();
            gather.market = "average";
            gather.state = 0;
            OrderInfo gatherOrder = new OrderInfo();
            gather.order = gatherOrder;
            gather.order.time = timestamp / 1000;
            // mode is 0 in this branch, so the gather entry gets type 0.
            gather.order.type = this.mode;
            if(!TextUtils.isEmpty(tradeId)) {
                gather.order.tradeId = tradeId;
            } else {
                gather.order.tradeId = "average"
                        .concat(":")
                        .concat(this.coinSymbol)
                        .concat(":")
                        .concat(assetCoin)
                        .concat("-")
                        .concat(Long.toString(timestamp));
            }

            gather.order.coin = this.coinSymbol;
            gather.order.quote = assetCoin;
            // amount is the mined quantity, and total is the cost in assetCoin.
            gather.order.amount = volume;
            gather.order.total = assetQuantity;
            gather.order.fee = 0;
            entries.add(gather);
            if(Double.compare(assetQuantity,0) > 0) {
                // The entry derived by counterpart() is added only when there is a cost.
                extend = gather.counterpart();
                entries.add(extend);
            }
        } else {
            LedgerEntry provider = new LedgerEntry();
            provider.market = "average";
            provider.state = 0;
            OrderInfo providerOrder = new OrderInfo();
            provider.order = providerOrder;
            provider.order.time = timestamp / 1000;
            provider.order.type = 3;
            if(!TextUtils.isEmpty(tradeId)) {
                provider.order.tradeId = tradeId;
            } else {
                provider.order.tradeId = "average"
                        .concat(":")
                        .concat(this.coinSymbol)
                        .concat(":")
                        .concat(assetCoin)
                        .concat("-")
                        .concat(Long.toString(timestamp));
            }

            // For withdrawals, assetCoin and assetQuantity are the coin and quantity themselves,
            // as onConfirmClicked sets them up.
            provider.order.coin = assetCoin;
            provider.order.quote = "USD";
            provider.order.amount = assetQuantity;
            provider.order.fee = 0;
            entries.add(provider);
        }

        return entries;
    }

    public final void insertTradeRecord(String assetCoin, String tradeId, double assetQuantity, long timestamp, double volume) {

        // The incoming trade id is passed on, so every rebuilt entry carries it in place of a
        // generated id.
        List records = this.buildRecords(assetCoin, tradeId, assetQuantity, timestamp, volume);
        this.getProgressHud().show();
        ManualOrderInfo orderInfo = new ManualOrderInfo();
        orderInfo.type = 4;
        orderInfo.tradeId = tradeId;
        Observable.just(records).subscribeOn(Schedulers.io()).map(entries -> {
            // Looks up the existing trade through a type 4 ManualOrderInfo with the same id, and
            // its result goes to insertRecords as the third argument. handleTradeResult then acts
            // on the status.
            RecordResult oldResult = RecordRepository.getInstance().prepareEdit(orderInfo);
            RecordResult nowResult = RecordRepository.getInstance().insertRecords(records, 3, oldResult);
            WalletAnalytics.trackMined("average");
            return nowResult;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleTradeResult(result));
    }

    public final void resizeDialog(@NonNull Dialog dlg) {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Two thirds of the screen height, so 1920 pixels gives 1280. A non-positive result falls
        // back to WRAP_CONTENT.
        int height = (int)(((float)metrics.heightPixels) * 0.6666667f);
        if(height <= 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        Window window = dlg.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.height = height;
        window.setAttributes(param);
    }

    public final void showFailureDialog(RecordResult result) {
        String message;
        // Status 2 shows the unknown-history message, 3 the base-ticker message, every other status
        // the refresh message.
        if(result.status != 2) {
            if(result.status == 3) {
                message = this.getString(R.string.manual_record_baseticker_refresh_err);
            } else {
                message = this.getString(R.string.import_manual_dlg_fail_reresh_message);
            }
        } else {
            message = this.getString(R.string.manual_record_err_history_unknown);
        }

        this.showMessageDialog(this.getString(R.string.import_manual_dlg_fail_title), message, 0);
    }

    public final void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives the tab that matches mode the blue background and white text, and the other tab the
     * background and normal text colors. Colors come from SkinCompatResources, so they follow the
     * active skin.
     */
    public final void updateTypeTabs() {
        int activeColor = SkinCompatResources.getColor(this, R.color.colorBlue);
        int inactiveColor = SkinCompatResources.getColor(this, R.color.colorBackground);
        int activeText = SkinCompatResources.getColor(this, R.color.white);
        int inactiveText = SkinCompatResources.getColor(this, R.color.colorText);
        this.mHeaderDeposit.setBackgroundColor(this.mode == 0 ? activeColor : inactiveColor);
        this.mHeaderDeposit.setTextColor(this.mode == 0 ? activeText : inactiveText);
        this.mHeaderWithdraw.setBackgroundColor(this.mode == 1 ? activeColor : inactiveColor);
        this.mHeaderWithdraw.setTextColor(this.mode == 1 ? activeText : inactiveText);
    }
}
