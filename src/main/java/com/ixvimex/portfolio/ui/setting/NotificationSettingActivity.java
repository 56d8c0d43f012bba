/*
 * Shows two switches that turn the message and price push types on or off. Each switch starts from
 * the state MessagePushHandler reports for its type key. Each toggle writes the new state back
 * under the same key and logs a turn_on or turn_off analytics event tagged message or price. The
 * toolbar's navigation icon acts as the back button.
 */
package com.ixvimex.portfolio.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.push.MessagePushHandler;

import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.databinding.NotificationSettingBinding;
import com.ixvimex.portfolio.ui.base.BaseActivity;

public final class NotificationSettingActivity extends BaseActivity {

  public NotificationSettingBinding binding;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.act_notification_setting);
    initToolbar();
    initSwitches();
  }

  public final void initToolbar() {
    setSupportActionBar(binding.toolbarLayout.toolbar);
    binding.toolbarLayout.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    // This runs after setSupportActionBar so that the action bar exists when the up arrow is
    // enabled.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  public final void initSwitches() {
    boolean switchOn = MessagePushHandler.isPushTypeEnabled("uri_message");
    // The state is set before the listener is attached, so loading it neither writes it back nor
    // logs an analytics event.
    binding.messageSwitch.setChecked(switchOn);
    binding.messageSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          MessagePushHandler.setPushSwitch("uri_message", isChecked);

          String analyticsOn =
              isChecked ? "turn_on" : "turn_off";
          WalletAnalytics.logPushSwitch(
              analyticsOn, "message");
        });

    switchOn = MessagePushHandler.isPushTypeEnabled("uri_price");
    binding.priceSwitch.setChecked(switchOn);
    binding.priceSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          MessagePushHandler.setPushSwitch("uri_price", isChecked);

          String analyticsOn =
              isChecked ? "turn_on" : "turn_off";
          WalletAnalytics.logPushSwitch(
              analyticsOn, "price");
        });
  }

  private void onBackClick(View v) {
    onBackPressed();
  }
}
