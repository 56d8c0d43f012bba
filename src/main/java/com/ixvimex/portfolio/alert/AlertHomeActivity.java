/*
 * Shows notification settings. The portfolio and watchlist push switches must be confirmed by the
 * server, the message push switch is stored locally through MessagePushHandler, and two entries
 * link to the alert list and a notification module. A server switch sends the device's push tokens
 * and a 1 or 0 value on a background thread. It records the new state and logs analytics only on a
 * successful reply, and it reverts the switch on failure. The suppress flags make that revert skip
 * the next listener call. A progress HUD covers each request and is dismissed on the result or on
 * destroy.
 */
package com.ixvimex.portfolio.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.push.BatchSetPushSwitchParam;
import com.ixvimex.portfolio.push.MessagePushHandler;
import com.ixvimex.portfolio.push.RegisterPushResult;
import com.ixvimex.portfolio.react.RNBaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.core.base.rx.SchedulerProvider;
import com.ixvimex.portfolio.databinding.ActAlertHomeBinding;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.client.core.push.PushHistoryManager;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.text.HtmlMerger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.util.List;

public class AlertHomeActivity extends BaseActivity {
    public ActAlertHomeBinding binding;
    public KProgressHUD progressHud;

    /**
     * Set just before a programmatic revert of portfolioSwitch, so the listener call that the
     * revert fires clears the flag instead of sending another request.
     */
    public boolean suppressAlertListener = false;
    /**
     * Plays the same role for watchlistSwitch.
     */
    public boolean suppressWatchlistListener = false;

    /**
     * Sends two independent requests that set both the portfolio and the watchlist switches to 0.
     * Each one updates its local flag and logs only if its own reply succeeds, and results and
     * errors are ignored, so one can succeed while the other fails.
     */
    public static void disableAllPushes() {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(trigger -> {
                    List<String> pushTokens = PushHistoryManager.getPushTokens();
                    BatchSetPushSwitchParam switchParam = new BatchSetPushSwitchParam();
                    switchParam.name = "portfolio";
                    switchParam.tokens = pushTokens;
                    switchParam.value = 0;

                    Response<RegisterPushResult> response = AppServiceClient.getInstance().getOrderService().batchSetPushSwitch(switchParam).execute();

                    // Success means a non-null response, an HTTP 2xx status, a non-null body and
                    // error_code 0; anything else returns false and leaves the local state
                    // unchanged.
                    if (response != null && response.isSuccessful()) {
                        RegisterPushResult result = response.body();
                        if (result != null && result.error_code == 0) {
                            PushHistoryManager.setPortfolioPushEnabled(false);
                            WalletAnalytics.logPushSwitch("turn_off", "portfolio");

                            return true;
                        }
                    }

                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                }, e -> {
                });

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(trigger -> {
                    List<String> pushTokens = PushHistoryManager.getPushTokens();
                    BatchSetPushSwitchParam switchParam = new BatchSetPushSwitchParam();
                    switchParam.name = "watchlist";
                    switchParam.tokens = pushTokens;
                    switchParam.value = 0;

                    Response<RegisterPushResult> response = AppServiceClient.getInstance().getOrderService().batchSetPushSwitch(switchParam).execute();

                    if (response != null && response.isSuccessful()) {
                        RegisterPushResult result = response.body();
                        if (result != null && result.error_code == 0) {
                            PushHistoryManager.setWatchlistPushEnabled(false);
                            WalletAnalytics.logPushSwitch("turn_off", "watchlist");

                            return true;
                        }
                    }

                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                }, e -> {
                });
    }

    /**
     * Does nothing when no HUD is showing, so the result callbacks and onDestroy can all call it.
     */
    public final void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    /**
     * Each checked state is set before its listener is attached, so loading the saved state does
     * not send a request.
     */
    public final void setupSwitches() {
        binding.portfolioSwitch.setChecked(PushHistoryManager.isPortfolioPushEnabled());
        binding.portfolioSwitch.setOnCheckedChangeListener(this::onAlertSwitchChanged);

        binding.watchlistSwitch.setChecked(PushHistoryManager.isWatchlistPushEnabled());
        binding.watchlistSwitch.setOnCheckedChangeListener(this::onWatchlistSwitchChanged);

        binding.messageSwitch.setChecked(MessagePushHandler.isPushTypeEnabled("uri_message"));
        // No server call is made here: the message switch is stored and logged at once, with no
        // revert path.
        binding.messageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MessagePushHandler.setPushSwitch("uri_message", isChecked);
            WalletAnalytics.logPushSwitch(isChecked ? "turn_on" : "turn_off", "message");
        });

        binding.alertListEntry.setOnClickListener(this::onAlertListClick);

        binding.notificationTitle.setText(getString(R.string.link_setting_notification_title, getString(R.string.app_name)));
        binding.notificationEntry.setOnClickListener(this::onNotificationClick);
    }

    /**
     * A set flag means this call came from a revert, so it only clears the flag. Otherwise the HUD
     * blocks input while the request runs with enabled as the target value.
     */
    private void onAlertSwitchChanged(CompoundButton compoundButton, boolean enabled) {
        if (suppressAlertListener) {
            suppressAlertListener = false;
        } else {
            showProgress("");

            Observable.just(0)
                    .subscribeOn(SchedulerProvider.background())
                    .map(trigger -> {
                        List<String> pushTokens = PushHistoryManager.getPushTokens();
                        BatchSetPushSwitchParam switchParam = new BatchSetPushSwitchParam();
                        switchParam.name = "portfolio";
                        switchParam.tokens = pushTokens;
                        switchParam.value = enabled ? 1 : 0;

                        Response<RegisterPushResult> response = AppServiceClient.getInstance().getOrderService().batchSetPushSwitch(switchParam).execute();

                        if (response != null && response.isSuccessful()) {
                            RegisterPushResult result = response.body();
                            if (result != null && result.error_code == 0) {
                                PushHistoryManager.setPortfolioPushEnabled(enabled);
                                WalletAnalytics.logPushSwitch(enabled ? "turn_on" : "turn_off", "portfolio");

                                return true;
                            }
                        }

                        return false;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(replied -> onAlertSwitchResult(enabled, replied), e -> onAlertSwitchError(enabled, e));
        }
    }

    /**
     * Runs on the main thread. On false, the flag is raised before setChecked(!enabled) because
     * setChecked fires the listener again; without the flag the revert would send a second
     * request. Example: turning the switch on fails, the switch goes back off, and the resulting
     * listener call only clears the flag.
     */
    private void onAlertSwitchResult(boolean enabled, Boolean success) throws Exception {
        dismissProgress();

        if (!success) {
            suppressAlertListener = true;
            binding.portfolioSwitch.setChecked(!enabled);

            Toast.makeText(this, "Failed to set alert switch, please try later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An exception from the request, such as a network error, is handled the same way as a false
     * result.
     */
    private void onAlertSwitchError(boolean enabled, Throwable e) throws Exception {
        dismissProgress();

        suppressAlertListener = true;
        binding.portfolioSwitch.setChecked(!enabled);

        Toast.makeText(this, "Failed to set alert switch, please try later", Toast.LENGTH_LONG).show();
    }

    /**
     * Mirrors onAlertSwitchChanged for the watchlist switch, using suppressWatchlistListener.
     */
    private void onWatchlistSwitchChanged(CompoundButton compoundButton, boolean enabled) {
        if (suppressWatchlistListener) {
            suppressWatchlistListener = false;
        } else {
            showProgress("");

            Observable.just(0)
                    .subscribeOn(SchedulerProvider.background())
                    .map(trigger -> {
                        List<String> pushTokens = PushHistoryManager.getPushTokens();
                        BatchSetPushSwitchParam switchParam = new BatchSetPushSwitchParam();
                        switchParam.name = "watchlist";
                        switchParam.tokens = pushTokens;
                        switchParam.value = enabled ? 1 : 0;

                        Response<RegisterPushResult> response = AppServiceClient.getInstance().getOrderService().batchSetPushSwitch(switchParam).execute();

                        if (response != null && response.isSuccessful()) {
                            RegisterPushResult result = response.body();
                            if (result != null && result.error_code == 0) {
                                PushHistoryManager.setWatchlistPushEnabled(enabled);
                                WalletAnalytics.logPushSwitch(enabled ? "turn_on" : "turn_off", "watchlist");

                                return true;
                            }
                        }

                        return false;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(replied -> onWatchlistSwitchResult(enabled, replied), e -> onWatchlistSwitchError(enabled, e));
        }
    }

    /**
     * Follows the same revert order as onAlertSwitchResult: the flag first, then setChecked.
     */
    private void onWatchlistSwitchResult(boolean enabled, Boolean success) throws Exception {
        dismissProgress();

        if (!success) {
            suppressWatchlistListener = true;
            binding.watchlistSwitch.setChecked(!enabled);

            Toast.makeText(this, "Failed to set alert switch, please try later", Toast.LENGTH_LONG).show();
        }
    }

    private void onWatchlistSwitchError(boolean enabled, Throwable e) throws Exception {
        dismissProgress();

        suppressWatchlistListener = true;
        binding.watchlistSwitch.setChecked(!enabled);

        Toast.makeText(this, "Failed to set alert switch, please try later", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the alert list only when HtmlMerger.checkAccess returns true for this activity.
     */
    private void onAlertListClick(View view) {
        if (HtmlMerger.checkAccess(this)) {
            Intent intent = new Intent(this, AlertListActivity.class);

            startActivity(intent);
        }
    }

    /**
     * Starts the LinkNotification module through RNBaseActivity with an empty bundle.
     */
    private void onNotificationClick(View view) {
        Bundle bundle = new Bundle();
        RNBaseActivity.startModule("LinkNotification", bundle, this);
    }

    /**
     * Toolbar back navigation calls onBackPressed; setupSwitches runs last because it needs
     * binding.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_alert_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupSwitches();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Dismisses the HUD before the activity is torn down, so it is not left showing.
     */
    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Replaces any HUD already showing, so only one is referenced at a time. The user cannot
     * cancel it, and a null or empty text leaves it without a label, as with every call here,
     * which passes an empty string.
     */
    public final void showProgress(@Nullable String text) {
        dismissProgress();

        KProgressHUD hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);

        progressHud = hud;

        if (!TextUtils.isEmpty(text)) {
            progressHud.setLabel(text);
        }
        progressHud.show();
    }
}
