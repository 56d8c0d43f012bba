/*
 * An activity shown as a dialog that hosts a React Native trade screen for one exchange, pair,
 * price and side. start packs those values into intent extras. onCreate reads them back, mounts a
 * ReactRootView with them as launch props and registers with RNConvenientTradeModule, so the React
 * side can call onClose, onMaximize or onAlert. onDestroy unmounts the React app, and it
 * unregisters only if this instance is still the one held in the static field.
 */
package com.ixvimex.portfolio.ui.main.trading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.react.RNConvenientTradeModule;
import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.ixvimex.portfolio.widget.ErrorContactDialog;
import com.facebook.react.ReactRootView;

import com.ixvimex.portfolio.databinding.ActConvenientTradeBinding;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvimex.portfolio.analytics.TradeAnalytics;

public final class ConvenientTradeDialog extends BaseActivity
    implements RNConvenientTradeModule.ConvenientTradeObserver {

  public String exchange;
  public String base;
  public String quote;
  public String price;
  public String orderSide;

  public ActConvenientTradeBinding binding;

  private void dismissDialog() {
    onBackPressed();
  }

  private void closeManually() {
    onBackPressed();
    TradeAnalytics.openTrade(this, exchange, base, quote, "manual");
  }

  public static void start(Activity activity,
      String exchange,
      String base,
      String quote,
      String price,
      String orderSide) {
    Intent intent = new Intent(activity, ConvenientTradeDialog.class);
    intent.putExtra("extra_exchange", exchange);
    intent.putExtra("extra_base", base);
    intent.putExtra("extra_quote", quote);
    intent.putExtra("extra_price", price);
    intent.putExtra("extra_order_side", orderSide);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.animator.dialog_in, R.animator.dialog_out);
  }

  public final void addReactView() {
    binding.getRoot();
    reactRootView = new ReactRootView(this, null);

    Bundle data = new Bundle();
    data.putString("exchange", exchange);
    data.putString("base", base);
    data.putString("quote", quote);
    data.putString("price", price);
    data.putString("order_side", orderSide);

    // The prop keys differ from the extra keys, for example "order_side" against
    // "extra_order_side". The component is started under the name "ConvenientTradeDialog".
    this.reactRootView.startReactApplication(
        ReactInstanceHolder.INSTANCE.getReactInstance(), "ConvenientTradeDialog", data);
    binding.rootContainer.addView(this.reactRootView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Nullable
  public ReactRootView reactRootView;

  public final void readExtras() {
    Intent intent = getIntent();
    // With no intent, all five fields stay null and reach React as null props.
    if (intent == null) {
      return;
    }
    exchange = intent.getStringExtra("extra_exchange");
    base = intent.getStringExtra("extra_base");
    quote = intent.getStringExtra("extra_quote");
    price = intent.getStringExtra("extra_price");
    orderSide = intent.getStringExtra("extra_order_side");
  }

  public boolean finished = false;

  @Nullable
  private static ConvenientTradeDialog registeredObserver;

  @Override
  public void onMaximize() {
    // The flag makes closeManually and its analytics event run once, however often maximize is
    // called. It also makes finish skip the dialog exit animation.
    if (finished) {
      return;
    }
    finished = true;
    // runOnUiThread lets the back navigation run on the main thread, whichever thread calls this
    // method.
    runOnUiThread(this::closeManually);
  }

  @Override
  public void onAlert(String content, String errorMsg) {
    ErrorContactDialog dialog = new ErrorContactDialog(this);
    // A non-empty errorMsg wins. ("Order failed", "") shows "Order failed".
    dialog.setMessageText(TextUtils.isEmpty(errorMsg) ? content : errorMsg);
    dialog.show();
  }

  @Override
  public void finish() {
    super.finish();

    if (!finished) {
      overridePendingTransition(R.animator.dialog_in, R.animator.dialog_out);
    }
  }

  @Override
  public void onClose() {
    runOnUiThread(this::dismissDialog);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.act_convenient_trade);
    readExtras();
    addReactView();
    // Registered after the React view exists. onDestroy registers null to drop this activity
    // again, unless a newer instance has registered since.
    RNConvenientTradeModule.registerObserver(this);
    registeredObserver = this;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (reactRootView != null) {
      reactRootView.unmountReactApplication();
      this.reactRootView = null;
    }
    // A newer instance may have registered since this one. Clearing only while this instance is
    // still registered leaves that newer observer in place.
    if (registeredObserver == this) {
      RNConvenientTradeModule.registerObserver(null);
      registeredObserver = null;
    }
  }

}
