/*
 * Binds ManualIcoActivity's views and click handlers; ButterKnife.bind(this) in the activity
 * constructs it. The constructor looks up each required view in the source view, casts it into the
 * matching activity field and, for six of them, installs a debounced click listener that calls the
 * matching activity method. Those six views are kept in fields so unbind() can clear their
 * listeners and drop the references.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class ManualIcoActivity_ViewBinding implements Unbinder {

  public View headerBuyView, headerSellView, dateView, timeView, feeCoinView, doneView;

  @UiThread
  public ManualIcoActivity_ViewBinding(ManualIcoActivity target, View source) {
    // findRequiredView throws when the id is missing from the layout, putting the description
    // string in the message, so a layout that drops one of these ids fails at bind time.
    View view = Utils.findRequiredView(source, R.id.header_buy, "field 'mHeaderBuy' and method 'onClickBuy'");
    target.mHeaderBuy = Utils.castView(
        view,
        R.id.header_buy,
        "field 'mHeaderBuy'",
        TextView.class
      );
      headerBuyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBuy();
      }
    });
    View view1 = Utils.findRequiredView(
        source,
        R.id.header_sell,
        "field 'mHeaderSell' and method 'onClickSell'"
      );
    target.mHeaderSell = Utils.castView(
        view1,
        R.id.header_sell,
        "field 'mHeaderSell'",
        TextView.class
      );
      headerSellView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSell();
      }
    });

    // Views with no handler are only looked up and cast; no reference is kept here for unbind.
    target.mQuantityEdit = Utils.findRequiredViewAsType(
      source, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);
    target.mQuantitySymbol = Utils.findRequiredViewAsType(
      source, R.id.tvQuantitySymbol, "field 'mQuantitySymbol'", TextView.class);

    View view4 = Utils.findRequiredView(
      source, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
    target.mDateTv =
      Utils.castView(view4, R.id.tvDate, "field 'mDateTv'", TextView.class);
    dateView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateClicked();
      }
    });
    target.mCostTv = Utils.findRequiredViewAsType(
    source, R.id.costTv, "field 'mCostTv'", TextView.class);

    View view5 = Utils.findRequiredView(
      source, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
    target.mTimeTv = Utils.castView(view5, R.id.tvTime, "field 'mTimeTv'",
      TextView.class);
    timeView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTimeClicked();
      }
    });
    target.mCoinEdit = Utils.findRequiredViewAsType(
      source, R.id.etCoin, "field 'mCoinEdit'", TextView.class);

    View view6 = Utils.findRequiredView(source, R.id.tvFeeCoin, "field 'mFeeCoinTv' and method 'onClickFeeCoinChange'");
    target.mFeeCoinTv = Utils.castView(view6, R.id.tvFeeCoin, "field 'mFeeCoinTv'",
      TextView.class);
    feeCoinView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickFeeCoinChange();
      }
    });

    target.mQuoteQuantity = Utils.findRequiredViewAsType(source, R.id.etFeeQuantity, "field 'mQuoteQuantity'", EditText.class);
    target.mCoinLayout = Utils.findRequiredViewAsType(source, R.id.coinLayout, "field 'mCoinLayout'",
      RelativeLayout.class);
    // The done button gets no activity field; only its click is bound, to onConfirmClicked.
    View view7 =
      Utils.findRequiredView(
        source,
        R.id.done,
        "method 'onConfirmClicked'");
    doneView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears each listener so the views no longer call into the activity, then drops the
    // reference; the activity's own view fields are left set.
    headerBuyView.setOnClickListener(null);
    headerBuyView = null;
    headerSellView.setOnClickListener(null);
    headerSellView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    feeCoinView.setOnClickListener(null);
    feeCoinView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
