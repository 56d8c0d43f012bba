/*
 * Binds the views of ManualExchangeActivity's layout into that activity's fields and routes clicks
 * on its headers, date, time, fee, deduct-from, pair, coin, market and done views to the
 * activity's handlers. All of it happens in the constructor on the UI thread, so every field is
 * filled before bind returns. Clickable views are found once, cast to the field's type where a
 * field exists, remembered in a field of this class, and given a debounced listener that calls the
 * target method. Views that only display text or take input are looked up and cast in one step,
 * with no listener.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManualExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Each of these keeps a clickable view whose listener is set in the constructor; display-only
   * and input views are held only in the target's fields.
   */
  public View headerBuyView;
  public View headerSellView;
  public View headerDepositView;
  public View headerWithdrawView;
  public View dateView;
  public View timeView;
  public View feeChoiceView;
  public View deductFromView;
  public View pairView;
  public View coinView;
  public View exchangeView;
  public View doneView;

  @UiThread
  public ManualExchangeActivity_ViewBinding(ManualExchangeActivity target, View source) {
    View view;
    // The same view is both the mBuyTextView field and the click source, so it is found once and
    // then cast; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.header_buy, "field 'mBuyTextView' and method 'onClickHeaderBuy'");
    target.mBuyTextView = Utils.castView(view, R.id.header_buy, "field 'mBuyTextView'", TextView.class);
    headerBuyView = view;
    // The binding only forwards the click; it does not change which header looks selected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHeaderBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_sell, "field 'mSellTextView' and method 'onClickHeaderSell'");
    target.mSellTextView = Utils.castView(view, R.id.header_sell, "field 'mSellTextView'", TextView.class);
    headerSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHeaderSell();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_deposit, "field 'mDepositTextView' and method 'onClickHeaderDeposit'");
    target.mDepositTextView = Utils.castView(view, R.id.header_deposit, "field 'mDepositTextView'", TextView.class);
    headerDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHeaderDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_withdraw, "field 'mWithdrawTextView' and method 'onClickHeaderWithdraw'");
    target.mWithdrawTextView = Utils.castView(view, R.id.header_withdraw, "field 'mWithdrawTextView'", TextView.class);
    headerWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHeaderWithdraw();
      }
    });
    // These four are display-only, so they get no listener and no field in this class.
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'mCoinTv'", TextView.class);
    target.mPairMarketTv = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'mPairMarketTv'", TextView.class);
    target.mPairSymbolTv = Utils.findRequiredViewAsType(source, R.id.tvPair, "field 'mPairSymbolTv'", TextView.class);
    target.mFeeCoinTv = Utils.findRequiredViewAsType(source, R.id.tvFeeCoin, "field 'mFeeCoinTv'", TextView.class);
    // The object found here ends up in both mDateTv and dateView; the cast only fixes the static
    // type, and both names refer to one view.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
    target.mDateTv = Utils.castView(view, R.id.tvDate, "field 'mDateTv'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
    target.mTimeTv = Utils.castView(view, R.id.tvTime, "field 'mTimeTv'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTimeClicked();
      }
    });
    target.mDeductFromTv = Utils.findRequiredViewAsType(source, R.id.deductFrtomTv, "field 'mDeductFromTv'", TextView.class);
    target.mCurrentPriceTv = Utils.findRequiredViewAsType(source, R.id.currentPriceTextview, "field 'mCurrentPriceTv'", TextView.class);
    target.mCurrentPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tvCurrentPriceSymbol, "field 'mCurrentPriceSymbol'", TextView.class);
    target.mPriceSymbolTv = Utils.findRequiredViewAsType(source, R.id.tvPriceSymbol, "field 'mPriceSymbolTv'", TextView.class);
    target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.tvQuantitySymbol, "field 'mQuantityTv'", TextView.class);
    // Containers are cast to their concrete layout classes, so if the layout file changes a
    // RelativeLayout to another type, binding throws at once instead of failing later.
    target.mCurrentPriceLayout = Utils.findRequiredViewAsType(source, R.id.currentPriceLayout, "field 'mCurrentPriceLayout'", RelativeLayout.class);
    // The whole fee row is the click target, while mFeeArrowLayout below is only looked up.
    view = Utils.findRequiredView(source, R.id.feeChoiceLayout, "field 'mFeeChoiceLayout' and method 'onFeeClicked'");
    target.mFeeChoiceLayout = Utils.castView(view, R.id.feeChoiceLayout, "field 'mFeeChoiceLayout'", LinearLayout.class);
    feeChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFeeClicked();
      }
    });
    target.mFeeArrowLayout = Utils.findRequiredViewAsType(source, R.id.feeArrowLayout, "field 'mFeeArrowLayout'", LinearLayout.class);
    // Clicking the deduct-from row calls onClickDeductFrom; the switch in mDeductSwitchLayout is
    // bound further down as a separate field with no listener from this class.
    view = Utils.findRequiredView(source, R.id.deductFromLayout, "field 'mDeductFromLayout' and method 'onClickDeductFrom'");
    target.mDeductFromLayout = Utils.castView(view, R.id.deductFromLayout, "field 'mDeductFromLayout'", RelativeLayout.class);
    deductFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDeductFrom();
      }
    });
    // Note how ids map to handlers: pairLayout calls onSymbolClicked, coinLayout calls
    // onCoinClicked, and exchangeLayout calls onMarketClicked.
    view = Utils.findRequiredView(source, R.id.pairLayout, "field 'mPairLayout' and method 'onSymbolClicked'");
    target.mPairLayout = Utils.castView(view, R.id.pairLayout, "field 'mPairLayout'", RelativeLayout.class);
    pairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSymbolClicked();
      }
    });
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'mPriceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.coinLayout, "field 'mCoinLayout' and method 'onCoinClicked'");
    target.mCoinLayout = Utils.castView(view, R.id.coinLayout, "field 'mCoinLayout'", RelativeLayout.class);
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCoinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeLayout, "field 'mExchangeLayout' and method 'onMarketClicked'");
    target.mExchangeLayout = Utils.castView(view, R.id.exchangeLayout, "field 'mExchangeLayout'", RelativeLayout.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMarketClicked();
      }
    });
    target.mDeductSwitchLayout = Utils.findRequiredViewAsType(source, R.id.deductSwitchLayout, "field 'mDeductSwitchLayout'", RelativeLayout.class);
    // The three EditText fields get no listeners here, so this class reacts to none of their text
    // changes.
    target.mPriceEdit = Utils.findRequiredViewAsType(source, R.id.priceEdit, "field 'mPriceEdit'", EditText.class);
    target.mQuantityEdit = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);
    target.mFeeQuantityEdit = Utils.findRequiredViewAsType(source, R.id.etFeeQuantity, "field 'mFeeQuantityEdit'", EditText.class);
    // Looked up as SwitchCompat; a plain framework Switch in the layout would fail this cast,
    // since it is not a SwitchCompat.
    target.mDeductSwitch = Utils.findRequiredViewAsType(source, R.id.deductSwitch, "field 'mDeductSwitch'", SwitchCompat.class);
    target.mSwitchText = Utils.findRequiredViewAsType(source, R.id.switchText, "field 'mSwitchText'", TextView.class);
    target.mFromText = Utils.findRequiredViewAsType(source, R.id.fromText, "field 'mFromText'", TextView.class);
    // Only a method is bound for done, so no target field is assigned, and this class reaches the
    // view only through doneView.
    view = Utils.findRequiredView(source, R.id.done, "method 'onConfirmClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
