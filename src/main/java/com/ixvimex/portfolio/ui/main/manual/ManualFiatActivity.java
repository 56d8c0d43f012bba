/*
 * Screen for entering or editing a manual fiat deposit or withdrawal: the user picks a currency
 * from a sorted list, a quantity, and a date and time no later than now, then confirms. Confirming
 * builds one LedgerEntry holding an OrderInfo and hands it to RecordRepository on an io thread.
 * The result comes back on the main thread and is routed by status to a save step, an error
 * dialog, or a continue-or-discard prompt. When launched with the int extra "from" equal to 1,
 * applyIntentArguments fills the form from extras and locks direction and currency, and confirming
 * replaces the record named by the "tradeid" extra instead of inserting a new one.
 * selectedCalendar is the shared state that the pickers, the labels and the submitted time all
 * read.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.shared.core.ui.manual.time.CalendarUtils;
import app.core.common.util.ParseUtils;
import com.ixvario.util.DateFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ManualFiatActivity extends BaseActivity {

    // 0: unknown
    // 2: deposit
    // 3: withdrawal
    public int transactionType = 0;
    /**
     * Currency code taken from the dialog or from the "base" extra; confirming is refused while it
     * is null or empty.
     */
    public String selectedCoin = null;
    /**
     * The pickers change this only after a candidate copy passes isValidTime, so a rejected pick
     * leaves the previous value in place.
     */
    public Calendar selectedCalendar = CalendarUtils.newCalendar();

    @BindView(R.id.header_deposit)
    public TextView mHeaderDeposit;
    @BindView(R.id.header_withdraw)
    public TextView mHeaderWithdraw;
    @BindView(R.id.tvDate)
    public TextView mDateTv;
    @BindView(R.id.tvTime)
    public TextView mTimeTv;
    @BindView(R.id.tvCoin)
    public TextView mCoinTv;
    @BindView(R.id.etQuantity)
    public EditText mQuantityEdit;
    @BindView(R.id.coinLayout)
    public RelativeLayout mCoinLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_fiat_act);
        // Binding must happen before anything touches the @BindView fields, which
        // refreshDateTimeViews and applyIntentArguments below both use.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before applyIntentArguments: it forces the direction to deposit, and the
        // edit-mode branch there then overrides that value and the date and time labels.
        refreshDateTimeViews();

        applyIntentArguments();
    }

    @OnClick
    public void onDateClicked() {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no offset is
        // applied.
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this::onDatePicked, year, month, day);
        datePickerDialog.show();
    }

    @OnClick
    public void onTimeClicked() {
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalendar.get(Calendar.MINUTE);

        // The true flag asks for a 24-hour picker, matching the 0-23 HOUR_OF_DAY value passed in.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this::onTimePicked, hour, minute, true);
        timePickerDialog.show();
    }

    @OnClick
    public void onCoinClicked() {
        String[] values = getResources().getStringArray(R.array.exchange_rate);

        // Sorted in place because onCoinSelected indexes this same array with the position the
        // dialog reports.
        Arrays.sort(values);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Item 0 is shown as checked, but selectedCoin is set only when the user actually taps an
        // item.
        builder.setSingleChoiceItems(values, 0, (dialog, which) -> {
            this.onCoinSelected(values, dialog, which);
        });

        // The cancel button has no listener, so it only closes the dialog and leaves the selection
        // unchanged.
        builder.setPositiveButton(R.string.cancel, null);

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Checks currency, then quantity, then time, stopping at the first failure with a toast, and
     * then builds the record. In edit mode it hands the record to updateExistingTrade; otherwise
     * it shows the progress HUD and inserts on an io thread, and handleSubmitResult receives the
     * result on the main thread.
     */
    @OnClick
    @SuppressLint("CheckResult")
    public void onConfirmClicked() {

        final boolean deposit = this.transactionType == 2;

        if (TextUtils.isEmpty(this.selectedCoin)) {
            Toast.makeText(this, R.string.import_manual_toast_coin_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The -1 default is non-positive, so text that yields it is rejected by the check below
        // along with zero and negative input.
        double quantity = ParseUtils.parseDouble(mQuantityEdit.getText().toString(), -1d);

        // Double.compare orders -0.0 below 0.0, so zero of either sign is rejected here.
        if (Double.compare(quantity, 0) <= 0) {
            Toast.makeText(this, R.string.import_manual_toast_quantity_wrong, Toast.LENGTH_SHORT).show();
            return;
        }

        // Needed because applyIntentArguments sets selectedCalendar from the "times" extra without
        // checking it; isValidTime shows its own toast when it fails.
        if (!isValidTime(selectedCalendar)) {
            return;
        }

        final long ms = selectedCalendar.getTimeInMillis();

        LedgerEntry trade = new LedgerEntry();

        trade.market = "yahoo";
        trade.state = 0;

        OrderInfo detail = new OrderInfo();

        trade.order = detail;
        // OrderInfo.time is in seconds; for example, 1700000000123 ms becomes 1700000000, and the
        // milliseconds are dropped.
        detail.time = ms / 1000;
        // These are the same codes that transactionType uses: 2 for deposit and 3 for withdrawal.
        detail.type = deposit ? 2 : 3;
        // The id is the market string, a colon, the currency, a dash and the full millisecond
        // time, for example ending in "EUR-1700000000123"; two records for the same currency and
        // millisecond would share an id.
        detail.tradeId = "yahoo".concat(":").concat(selectedCoin).concat("-").concat(Long.toString(ms));
        detail.coin = selectedCoin;
        detail.amount = quantity;
        detail.fee = 0;
        // For a fiat record, coin and quote are both the selected coin.
        detail.quote = selectedCoin;

        // In edit mode the built record replaces the one whose id came in the "tradeid" extra, and
        // the insert path below is skipped.
        if (getIntent() != null && getIntent().getIntExtra("from", 0) == 1) {//update trade record
            String tradeId = getIntent().getStringExtra("tradeid");
            updateExistingTrade(tradeId, trade);
            return;
        }

        // Dismissed later by whichever handler ends the flow: onInsertTracked, the error branch,
        // or the discard button.
        getProgressHud().show();

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i -> {

                    List<LedgerEntry> trades = new ArrayList<>();

                    trades.add(trade);

                    // No history is passed here, whereas updateExistingTrade passes the record
                    // that prepareEdit returned.
                    RecordRepository.RecordResult result = RecordRepository.getInstance().insertRecords(trades, 2, null);

                    WalletAnalytics.trackImport(trade.market);

                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitResult, ManualFiatActivity::onSubmitError);
    }

    /**
     * Returns true when the calendar is not later than the current clock, so exactly now counts as
     * valid. When it returns false it shows the toast itself, and callers just return.
     */
    public final boolean isValidTime(@NonNull Calendar calendar) {

        boolean valid = calendar.getTimeInMillis() <= System.currentTimeMillis();

        if (!valid) {
            Toast.makeText(this, R.string.import_manual_toast_time_wrong, Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    // Common functions

    public final void refreshDateTimeViews() {
        // This method also resets the direction to deposit, but it does not call updateTypeToggle,
        // so the header colours are not repainted here.
        transactionType = 2;
        mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(selectedCalendar.getTimeInMillis())));
        mTimeTv.setText(DateFormatter.to_year_minute(selectedCalendar.getTimeInMillis()));
    }

    /**
     * Tests the new date on a copy that keeps the current hour and minute, so a pick of today
     * combined with a stored time later than now is rejected. It returns whether the date was
     * applied, and onDatePicked uses that result to decide whether to open the time picker.
     */
    public final boolean setSelectedDate(int year, int month, int day) {
        Calendar temp = buildSelectedCalendar();

        temp.set(Calendar.YEAR, year);
        temp.set(Calendar.MONTH, month);
        temp.set(Calendar.DAY_OF_MONTH, day);

        if (!isValidTime(temp)) {
            return false;
        }

        // The label is written from the copy before selectedCalendar is updated; afterwards both
        // hold the same year, month and day.
        mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(temp.getTimeInMillis())));

        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, month);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);

        return true;
    }

    /**
     * Copies only year, month, day, hour and minute into a calendar from
     * CalendarUtils.newCalendar; any other field keeps whatever that new calendar started with.
     */
    public final Calendar buildSelectedCalendar() {
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalendar.get(Calendar.MINUTE);

        Calendar temp = CalendarUtils.newCalendar();

        temp.set(Calendar.YEAR, year);
        temp.set(Calendar.MONTH, month);
        temp.set(Calendar.DAY_OF_MONTH, day);
        temp.set(Calendar.HOUR_OF_DAY, hour);
        temp.set(Calendar.MINUTE, minute);

        return temp;
    }

    /**
     * Works like setSelectedDate for hour and minute, but returns nothing. For example, picking
     * 23:59 on today's date at 10:00 shows the time toast and leaves the label and selection
     * unchanged.
     */
    public final void setSelectedTime(int hour, int minute) {
        Calendar temp = buildSelectedCalendar();
        temp.set(Calendar.HOUR_OF_DAY, hour);
        temp.set(Calendar.MINUTE, minute);

        if (!isValidTime(temp)) {
            return;
        }

        mTimeTv.setText(DateFormatter.to_year_minute(temp.getTimeInMillis()));

        selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        selectedCalendar.set(Calendar.MINUTE, minute);
    }

    /**
     * Reads "base" as the currency even outside edit mode, and shows the quantity field when it is
     * non-empty. When "from" is 1 it sets the direction from "actionway" (2 means deposit,
     * anything else withdrawal), disables the headers and the currency picker, and prefills
     * quantity and time.
     */
    public final void applyIntentArguments() {
        if (getIntent() == null) {
            return;
        }
        selectedCoin = getIntent().getStringExtra("base");
        mCoinTv.setText(selectedCoin);
        if (!TextUtils.isEmpty(selectedCoin)) {
            mQuantityEdit.setVisibility(View.VISIBLE);
        }

        if (getIntent().getIntExtra("from", 0) == 1) {// edit => update trade
            int action = getIntent().getIntExtra("actionway", 0);
            if (action == 2) {// update Deposit
                this.onClickDeposit();
            } else {//update Withdraw
                this.onClickWithdraw();
            }

            mHeaderDeposit.setEnabled(false);
            mHeaderWithdraw.setEnabled(false);
            mCoinLayout.setEnabled(false);

            // A quantity of 0 or less leaves the field empty rather than showing "0.0".
            double quantity = getIntent().getDoubleExtra("amount", 0);
            if (Double.compare(quantity, 0) > 0) {
                mQuantityEdit.setText(String.valueOf(quantity));
            }

            // Read as seconds, matching OrderInfo.time, and defaulting to now; a value of 0 leaves
            // the calendar and labels as they were.
            long second = getIntent().getLongExtra("times", System.currentTimeMillis() / 1000);
            if (second != 0) {
                selectedCalendar.setTimeInMillis(second * 1000);
                mDateTv.setText(String.format(Locale.ENGLISH, "%s,", DateFormatter.to_year_day(selectedCalendar.getTimeInMillis())));
                mTimeTv.setText(DateFormatter.to_year_minute(selectedCalendar.getTimeInMillis()));
            }
        }
    }

    /**
     * Last step of the new-record path after saveRecordTracked. The result can only have status 0
     * or 4 here, and status 4 (saved after the warning prompt) is logged as negative.
     */
    private void onInsertTracked(RecordRepository.RecordResult result, Integer tempo) throws Exception {
        getProgressHud().dismiss();

        Toast.makeText(this, R.string.import_manual_toast_insert_success, Toast.LENGTH_SHORT).show();

        setResult(Activity.RESULT_OK);
        finish();

        // finish() only schedules the close, so the field is still readable here.
        String type = transactionType == 2 ? "deposit" : "withdraw";

        if (result.status == 4) {
            WalletAnalytics.logManualRecord("fiat", "yahoo", "negative", "default", type);
        } else {
            WalletAnalytics.logManualRecord("fiat", "yahoo", "positive", "default", type);
        }
    }

    /**
     * Edit-path persistence: runs updateRecords on an io thread and then calls onInsertSucceeded
     * on the main thread, without logging analytics.
     */
    @SuppressLint("CheckResult")
    public final void saveRecord(RecordRepository.RecordResult result) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i -> {
                    RecordRepository.getInstance().updateRecords(result);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInsertSucceeded);
    }

    /**
     * New-record counterpart of saveRecord: it runs saveRecords instead of updateRecords and
     * finishes through onInsertTracked, which also dismisses the HUD.
     */
    @SuppressLint("CheckResult")
    public final void saveRecordTracked(RecordRepository.RecordResult result) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i -> {
                    RecordRepository.getInstance().saveRecords(result);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> this.onInsertTracked(result, data));
    }

    /**
     * Ends the edit path by reporting RESULT_OK and closing the screen.
     */
    private void onInsertSucceeded(Integer data) throws Exception {
        Toast.makeText(this, getString(R.string.import_manual_toast_insert_success), Toast.LENGTH_SHORT).show();

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Continue button of the edit-path warning dialog; the dialog and which arguments are not
     * used.
     */
    private void retryRecordSave(RecordRepository.RecordResult result, DialogInterface dialog, int which) {
        saveRecord(result);
    }

    /**
     * Discard button of the edit-path warning dialog: it only hides the HUD, nothing is saved, and
     * the form stays open.
     */
    private void dismissRetryDialog(DialogInterface dialog, int which) {
        getProgressHud().dismiss();
    }

    @SuppressLint("CheckResult")
    public final void updateExistingTrade(String tradeId, LedgerEntry trade) {
        // The map step below uses this list directly and ignores the item that the Observable
        // emits.
        List<LedgerEntry> trades = new ArrayList<>();
        trades.add(trade);

        getProgressHud().show();

        ManualOrderInfo order = new ManualOrderInfo();
        order.type = 3;
        order.tradeId = tradeId;

        Observable.just(trades)
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // Loads the stored record identified by the ManualOrderInfo id so that the
                    // insert below receives it as history.
                    RecordRepository.RecordResult history = RecordRepository.getInstance().prepareEdit(order);//get old record
                    RecordRepository.RecordResult result = RecordRepository.getInstance().insertRecords(trades, 2, history);
                    WalletAnalytics.trackImport(trade.market);
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleRecordResult(result));
    }

    // Direction functions

    @OnClick
    public void onClickDeposit() {
        // Reached both from the header click and from applyIntentArguments in edit mode.
        this.transactionType = 2;
        updateTypeToggle();
    }

    @OnClick
    public void onClickWithdraw() {
        this.transactionType = 3;
        updateTypeToggle();
    }

    /**
     * Highlights the active header with blue background and white text and paints the other with
     * the normal background and text colours; with transactionType 0 neither header is
     * highlighted. Colours come from SkinCompatResources, so the active skin applies.
     */
    public final void updateTypeToggle() {
        int colorBlue = SkinCompatResources.getColor(this, R.color.colorBlue);
        int colorBackground = SkinCompatResources.getColor(this, R.color.colorBackground);
        int colorWhite = SkinCompatResources.getColor(this, R.color.white);
        int colorText = SkinCompatResources.getColor(this, R.color.colorText);

        mHeaderDeposit.setBackgroundColor(transactionType == 2 ? colorBlue : colorBackground);
        mHeaderDeposit.setTextColor(transactionType == 2 ? colorWhite : colorText);
        mHeaderWithdraw.setBackgroundColor(transactionType == 3 ? colorBlue : colorBackground);
        mHeaderWithdraw.setTextColor(transactionType == 3 ? colorWhite : colorText);
    }

    // Click events

    private void onNavigationClicked(View view) {
        // Same effect as the system back button, which this class overrides to simply finish.
        onBackPressed();
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int day) {
        // The time picker opens only after the date has been accepted, so a rejected date ends the
        // flow at the toast.
        if (setSelectedDate(year, month, day)) {
            onTimeClicked();
        }
    }

    private void onTimePicked(TimePicker timePicker, int hour, int minute) {
        setSelectedTime(hour, minute);
    }

    private void onCoinSelected(String[] values, DialogInterface dialog, int which) {
        // which indexes the same sorted array shown in the dialog; choosing an item also reveals
        // the quantity field.
        mCoinTv.setText(values[which]);

        this.selectedCoin = values[which];
        mQuantityEdit.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Routes the insert result: status 0 saves immediately, 2 and 3 hide the HUD and show an
     * error, and 4 asks the user to continue or discard; any other status is ignored.
     */
    private void handleSubmitResult(RecordRepository.RecordResult result) throws Exception {
        switch (result.status) {
            case 0:
                saveRecordTracked(result);
                break;
            case 3:
            case 2:
                getProgressHud().dismiss();
                showInsertError(result);
                break;
            case 4: {
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setTitle(R.string.manual_record_failed_title)
                        .setMessage(getString(R.string.manual_record_failed_desc))
                        .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> saveRecordAfterPrompt(result, dialog, which))
                        .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> discardRecord(dialog, which))
                        .create();

                // Tapping outside does not close this prompt, so it is normally ended through one
                // of its two buttons.
                alert.setCanceledOnTouchOutside(false);
                alert.show();

                // getButton works only after show(), so the colours are set after the dialog is
                // displayed.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
            break;
        }
    }

    public static void onSubmitError(Throwable error) throws Exception {
        // Rethrows the error, wrapping it in a RuntimeException if it is checked, so the throw on
        // the next line is never reached.
        Exceptions.propagate(error);
        throw null;
    }

    /**
     * Continue button of the new-record warning dialog; it goes through the tracked save, which
     * logs the outcome as negative.
     */
    private void saveRecordAfterPrompt(RecordRepository.RecordResult result, DialogInterface dialog, int which) {
        saveRecordTracked(result);
    }

    /**
     * Discard button: hides the HUD and keeps the screen open without saving anything.
     */
    private void discardRecord(DialogInterface dialog, int which) {
        getProgressHud().dismiss();
    }

    /**
     * Edit-path counterpart of handleSubmitResult with the same status handling, except that
     * status 0 and the Continue button go through saveRecord, so the record is updated rather than
     * saved and no outcome is logged.
     */
    private void handleRecordResult(RecordRepository.RecordResult result) throws Exception {
        switch (result.status) {
            case 2:
            case 3:
                getProgressHud().dismiss();

                showInsertError(result);
                break;
            case 4: {
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setTitle(R.string.manual_record_failed_title)
                        .setMessage(getString(R.string.manual_record_failed_desc))
                        .setPositiveButton(R.string.wallet_pincode_success_btn_continue, (dialog, which) -> retryRecordSave(result, dialog, which))
                        .setNegativeButton(R.string.manual_record_discard, (dialog, which) -> dismissRetryDialog(dialog, which))
                        .create();

                alert.setCanceledOnTouchOutside(false);
                alert.show();

                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
            break;
            case 0:
                saveRecord(result);
                break;
        }
    }

    /**
     * Status 2 gets the unknown-history message, 3 the base-ticker message, any other status the
     * refresh message.
     */
    public final void showInsertError(RecordRepository.RecordResult result) {
        String title = getString(R.string.import_manual_dlg_fail_title);

        String message;

        if (result.status != 2) {
            if (result.status == 3) {
                message = getString(R.string.manual_record_baseticker_refresh_err);
            } else {
                message = getString(R.string.import_manual_dlg_fail_reresh_message);
            }
        } else {
            message = getString(R.string.manual_record_err_history_unknown);
        }

        showMessageDialog(title, message, 0);
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED unless a result was
     * set earlier.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
