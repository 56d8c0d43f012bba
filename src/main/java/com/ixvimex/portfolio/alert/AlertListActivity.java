/*
 * Shows the user's price alerts as a list and lets them open, add or delete one. onCreate binds
 * the layout, initViews builds the progress dialog, toolbar, RecyclerView and adapter callbacks,
 * and observeAlerts then passes every emission from AlertListViewModel to updateAlertList, which
 * merges raw PriceAlarmSetting rows into one AlertConfig per alert. A delete runs DeleteAlertTask
 * on a new thread while the progress dialog is up, and the task reaches back to the activity only
 * through a weak reference and on the UI thread. initViews must run before observeAlerts and
 * before any delete, because adapter and progressHud are created there.
 */
package com.ixvimex.portfolio.alert;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.push.alarm.PriceAlarmSetting;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.client.core.alert.AlertListAdapter;
import app.client.core.alert.AlertListViewModel;
import com.ixvimex.portfolio.databinding.ActivityAlertListBinding;
import app.client.core.push.PushHistoryManager;
import com.ixvimex.portfolio.ui.base.BaseActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlertListActivity extends BaseActivity {

    /**
     * Created in initViews; its item count decides what updateEmptyView shows.
     */
    public AlertListAdapter adapter;
    public KProgressHUD progressHud;
    public ActivityAlertListBinding binding;

    /**
     * Background job for one delete. It holds the activity weakly so a running thread does not
     * keep a closed activity alive, and it skips all UI work once the activity is gone or
     * finishing.
     */
    public static final class DeleteAlertTask implements Runnable {

        public AlertConfig config;
        public Reference<AlertListActivity> activityRef;

        public DeleteAlertTask(@NonNull final AlertListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Must be called before the thread starts, because run reads config with no null check.
         */
        public void setConfig(final AlertConfig config) {
            this.config = config;
        }

        @Override
        public void run() {
            try {
                // Blocking store call that names the alarm by coin, quote currency, market and
                // timestamp; it runs on the worker thread started in deleteAlert.
                PushHistoryManager.getInstance().getStore().deleteAlarm(
                        config.getCoin(), config.getQuoteCurrency(),
                        config.getMarket(), config.getTimestampSeconds());
            } catch (final RuntimeException e) {
                // On failure only the dialog is dismissed, with no message, and the return skips
                // the success path below.
                final AlertListActivity failedActivity = activityRef.get();
                if (failedActivity != null && !failedActivity.isFinishing()) {
                    failedActivity.runOnUiThread(() -> failedActivity.progressHud.dismiss());
                }
                return;
            }

            // The activity is read again after the blocking call because it may have been
            // destroyed in the meantime; UI work is posted with runOnUiThread because this is not
            // the main thread.
            final AlertListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> activity.onDeleteSucceeded());
        }
    }

    /**
     * Rows whose valid is not 1 are dropped. The rest are grouped by buildAlarmKey: alarmway 2
     * fills the primary slot and alarmway 1 the secondary slot, and a later row with the same key
     * and way replaces an earlier one. Each group becomes one AlertConfig. Null or empty input
     * clears the adapter.
     */
    private void updateAlertList(@Nullable final List<PriceAlarmSetting> settings) {
        if (settings == null || settings.isEmpty()) {
            adapter.setItems(null);
            updateEmptyView();
            return;
        }

        // parse settings
        final Set<String> keys = new HashSet<>();
        final Map<String, PriceAlarmSetting> primarySettings = new HashMap<>();
        final Map<String, PriceAlarmSetting> secondarySettings = new HashMap<>();
        for (final PriceAlarmSetting setting : settings) {
            if (setting.valid != 1) continue;

            final String key = buildAlarmKey(setting);
            keys.add(key);
            if (2 == setting.alarmway) {
                primarySettings.put(key, setting);
            } else if (1 == setting.alarmway) {
                secondarySettings.put(key, setting);
            }
        }

        final List<AlertConfig> configs = new ArrayList<>();
        for (final String key : keys) {
            final PriceAlarmSetting primary = primarySettings.get(key);
            final PriceAlarmSetting secondary = secondarySettings.get(key);
            // A missing half counts as 0 so that Math.max picks the one that is present: primary
            // times 100 with no secondary gives timestamp 100. Since times is part of the key, two
            // halves of one group carry the same times.
            final int timestamp1 = primary == null ? 0 : primary.times;
            final int timestamp2 = secondary == null ? 0 : secondary.times;
            // Market, coin and quote come from the primary row when there is one, otherwise from
            // the secondary row.
            final String market = primary == null ? secondary.market : primary.market;
            final String coin = primary == null ? secondary.base : primary.base;
            final String quoteCurrency = primary == null ? secondary.quote : primary.quote;

            AlertConfig config = new AlertConfig();
            config.setTimestamp(Math.max(timestamp1, timestamp2));
            if (primary != null) {
                config.setRank(primary.id);
            }
            if (secondary != null) {
                config.setLevel(secondary.id);
            }
            config.setMarket(market);
            config.setCoin(coin);
            config.setQuoteCurrency(quoteCurrency);
            if (primary != null) {
                config.setPriceThreshold(primary.price);
                config.setRepeatCount(primary.alarm_times);
            }
            if (secondary != null) {
                config.setSecondaryThreshold(secondary.price);
                // When both halves exist, the secondary's alarm_times overwrites the repeat count
                // the primary set just above.
                config.setRepeatCount(secondary.alarm_times);
            }
            // Only rows with valid == 1 reach the maps, so this is true for any group that has at
            // least one half.
            config.setEnabled(primary != null && primary.valid == 1 || secondary != null && secondary.valid == 1);

            configs.add(config);
        }

        // setItems runs before updateEmptyView so the empty check sees the new count.
        adapter.setItems(configs);

        updateEmptyView();
    }

    @NonNull
    public String buildAlarmKey(@NonNull final PriceAlarmSetting setting) {
        // Example: market m, base BTC, quote USDT and times 100 give "[m] BTC:USDT:100". Rows that
        // differ in any of these fields never merge.
        return "[" + setting.market + "] " + setting.base + ":" + setting.quote + ":" + setting.times;
    }

    private void onNavigationClick(final View view) {
        onBackPressed();
    }

    private void onAddClick(final View view) {
        AlertConfigActivity.start(this, "my_alerts", null);
    }

    public void observeAlerts() {
        final AlertListViewModel viewModel = ViewModelProviders.of(this).get(AlertListViewModel.class);
        viewModel.load(10);
        // Observing with this activity as lifecycle owner delivers lists only while it is started
        // and removes the observer when it is destroyed.
        viewModel.getAlarmSettings().observe(this, alerts -> updateAlertList(alerts));
    }

    public void initViews() {
        // Non-cancellable spinner shown during deletes. Both outcomes of DeleteAlertTask dismiss
        // it, and so does onDestroy.
        progressHud = KProgressHUD.create(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(getString(R.string.loading_wait));
        progressHud.setCancellable(false);
        progressHud.setAnimationSpeed(2);
        progressHud.setDimAmount(0.5f);

        final Toolbar toolbar = binding.toolbarLayout.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AlertListAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new AlertListAdapter.OnItemActionListener() {

            // Delete starts the background delete, modify reuses onItemClick to open the editor,
            // and any other item returns false so it stays unhandled.
            private boolean handleMenuItem(final int position, final View anchor, final MenuItem item) {
                if (R.id.actionDelete == item.getItemId()) {
                    deleteAlert(position);
                    return true;
                } else if (R.id.actionModify == item.getItemId()) {
                    onItemClick(anchor, position);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onItemClick(final View anchor, final int position) {
                // Rows without AlertConfig data are ignored.
                final AlertConfig config = adapter.getItem(position).data;
                if (config == null) return;
                AlertConfigActivity.start(
                        AlertListActivity.this, "my_alerts", config);
            }

            @Override
            public boolean onItemLongClick(final View anchor, final int position) {
                final AlertConfig config = adapter.getItem(position).data;
                if (config == null) return false;
                // The popup is anchored to the pressed row and inflates a menu whose actionDelete
                // and actionModify items handleMenuItem handles.
                final PopupMenu popup = new PopupMenu(AlertListActivity.this, anchor, Gravity.RIGHT);
                getMenuInflater().inflate(R.menu.menu_trade_history_list_delete, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> handleMenuItem(position, anchor, item));
                popup.show();
                return true;
            }

            @Override
            public void onAddAlertClick() {
                AlertConfigActivity.start(AlertListActivity.this, "my_alerts", null);
            }
        });

        binding.emptyLayout.addText.setText(R.string.add_alerts);
        binding.emptyLayout.addButton.setOnClickListener(this::onAddClick);

        // Sets the first visibility before any observed list arrives.
        updateEmptyView();
    }

    public void deleteAlert(final int position) {
        // Uses the same null-data guard as the item callbacks. The dialog is shown before the
        // thread starts so that it is up before either outcome dismisses it.
        final AlertConfig config = adapter.getItem(position).data;
        if (config == null) return;
        progressHud.show();
        final DeleteAlertTask task = new DeleteAlertTask(this);
        // The task gets a new AlertConfig built from the item, not the adapter's own object.
        task.setConfig(new AlertConfig(config));
        new Thread(task).start();
    }

    @MainThread
    public void onDeleteSucceeded() {
        progressHud.dismiss();
        Toast.makeText(this,
                R.string.alert_list_toast_delete_success,
                Toast.LENGTH_LONG).show();
    }

    public void updateEmptyView() {
        // A count of 0 shows the empty layout with its add button and hides the list; any item
        // reverses that.
        final boolean empty = adapter.getItemCount() <= 0;
        if (empty) {
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyContainer.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle state) {
        super.onCreate(state);
        // The binding must exist before initViews, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alert_list);
        initViews();
        observeAlerts();
    }

    @Override
    public void onDestroy() {
        // Null check for the case where onDestroy arrives without initViews having run; dismissing
        // keeps the dialog from outliving the activity.
        if (progressHud != null) {
            progressHud.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alert_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Always defers to super afterwards, which handles the other items.
        if (menuItem.getItemId() == R.id.actionAdd) {
            AlertConfigActivity.start(this, "my_alerts", null);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
