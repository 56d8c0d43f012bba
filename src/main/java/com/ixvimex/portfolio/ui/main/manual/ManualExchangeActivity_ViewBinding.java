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

import d.b.b_2;
import d.b.c_2;

/**
 * Binds ManualExchangeActivity's view fields and click handlers to its layout. Every view that has
 * a listener is also kept in a field here.
 */
public class ManualExchangeActivity_ViewBinding implements Unbinder {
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
    // For a view that is both a field and a click target, it is looked up once by id and then
    // assigned to the field with its type. The field and the listener therefore share one view.
    view = c_2.b(source, R.id.header_buy, "field 'mBuyTextView' and method 'onClickHeaderBuy'");
    target.mBuyTextView = c_2.a(view, R.id.header_buy, "field 'mBuyTextView'", TextView.class);
    headerBuyView = view;
    // The buy, sell, deposit and withdraw headers each forward to their own method on target.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickHeaderBuy();
      }
    });
    view = c_2.b(source, R.id.header_sell, "field 'mSellTextView' and method 'onClickHeaderSell'");
    target.mSellTextView = c_2.a(view, R.id.header_sell, "field 'mSellTextView'", TextView.class);
    headerSellView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickHeaderSell();
      }
    });
    view = c_2.b(source, R.id.header_deposit, "field 'mDepositTextView' and method 'onClickHeaderDeposit'");
    target.mDepositTextView = c_2.a(view, R.id.header_deposit, "field 'mDepositTextView'", TextView.class);
    headerDepositView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickHeaderDeposit();
      }
    });
    view = c_2.b(source, R.id.header_withdraw, "field 'mWithdrawTextView' and method 'onClickHeaderWithdraw'");
    target.mWithdrawTextView = c_2.a(view, R.id.header_withdraw, "field 'mWithdrawTextView'", TextView.class);
    headerWithdrawView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickHeaderWithdraw();
      }
    });
    // Labels without a click handler are assigned directly from source by id and type.
    target.mCoinTv = c_2.c(source, R.id.tvCoin, "field 'mCoinTv'", TextView.class);
    target.mPairMarketTv = c_2.c(source, R.id.tvExchange, "field 'mPairMarketTv'", TextView.class);
    target.mPairSymbolTv = c_2.c(source, R.id.tvPair, "field 'mPairSymbolTv'", TextView.class);
    target.mFeeCoinTv = c_2.c(source, R.id.tvFeeCoin, "field 'mFeeCoinTv'", TextView.class);
    view = c_2.b(source, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
    target.mDateTv = c_2.a(view, R.id.tvDate, "field 'mDateTv'", TextView.class);
    dateView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onDateClicked();
      }
    });
    view = c_2.b(source, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
    target.mTimeTv = c_2.a(view, R.id.tvTime, "field 'mTimeTv'", TextView.class);
    timeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onTimeClicked();
      }
    });
    // The resource id is deductFrtomTv while the field is mDeductFromTv. Renaming one does not
    // rename the other.
    target.mDeductFromTv = c_2.c(source, R.id.deductFrtomTv, "field 'mDeductFromTv'", TextView.class);
    target.mCurrentPriceTv = c_2.c(source, R.id.currentPriceTextview, "field 'mCurrentPriceTv'", TextView.class);
    target.mCurrentPriceSymbol = c_2.c(source, R.id.tvCurrentPriceSymbol, "field 'mCurrentPriceSymbol'", TextView.class);
    target.mPriceSymbolTv = c_2.c(source, R.id.tvPriceSymbol, "field 'mPriceSymbolTv'", TextView.class);
    target.mQuantityTv = c_2.c(source, R.id.tvQuantitySymbol, "field 'mQuantityTv'", TextView.class);
    target.mCurrentPriceLayout = c_2.c(source, R.id.currentPriceLayout, "field 'mCurrentPriceLayout'", RelativeLayout.class);
    // The whole fee row, not only its text, calls onFeeClicked.
    view = c_2.b(source, R.id.feeChoiceLayout, "field 'mFeeChoiceLayout' and method 'onFeeClicked'");
    target.mFeeChoiceLayout = c_2.a(view, R.id.feeChoiceLayout, "field 'mFeeChoiceLayout'", LinearLayout.class);
    feeChoiceView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onFeeClicked();
      }
    });
    target.mFeeArrowLayout = c_2.c(source, R.id.feeArrowLayout, "field 'mFeeArrowLayout'", LinearLayout.class);
    view = c_2.b(source, R.id.deductFromLayout, "field 'mDeductFromLayout' and method 'onClickDeductFrom'");
    target.mDeductFromLayout = c_2.a(view, R.id.deductFromLayout, "field 'mDeductFromLayout'", RelativeLayout.class);
    deductFromView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickDeductFrom();
      }
    });
    // The pair row calls onSymbolClicked and the exchange row calls onMarketClicked, so handler
    // names do not follow the ids.
    view = c_2.b(source, R.id.pairLayout, "field 'mPairLayout' and method 'onSymbolClicked'");
    target.mPairLayout = c_2.a(view, R.id.pairLayout, "field 'mPairLayout'", RelativeLayout.class);
    pairView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onSymbolClicked();
      }
    });
    target.mPriceLayout = c_2.c(source, R.id.priceLayout, "field 'mPriceLayout'", RelativeLayout.class);
    view = c_2.b(source, R.id.coinLayout, "field 'mCoinLayout' and method 'onCoinClicked'");
    target.mCoinLayout = c_2.a(view, R.id.coinLayout, "field 'mCoinLayout'", RelativeLayout.class);
    coinView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onCoinClicked();
      }
    });
    view = c_2.b(source, R.id.exchangeLayout, "field 'mExchangeLayout' and method 'onMarketClicked'");
    target.mExchangeLayout = c_2.a(view, R.id.exchangeLayout, "field 'mExchangeLayout'", RelativeLayout.class);
    exchangeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onMarketClicked();
      }
    });
    target.mDeductSwitchLayout = c_2.c(source, R.id.deductSwitchLayout, "field 'mDeductSwitchLayout'", RelativeLayout.class);
    // The price, quantity and fee quantity inputs get no listener here. They are bound as fields
    // only.
    target.mPriceEdit = c_2.c(source, R.id.priceEdit, "field 'mPriceEdit'", EditText.class);
    target.mQuantityEdit = c_2.c(source, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);
    target.mFeeQuantityEdit = c_2.c(source, R.id.etFeeQuantity, "field 'mFeeQuantityEdit'", EditText.class);
    target.mDeductSwitch = c_2.c(source, R.id.deductSwitch, "field 'mDeductSwitch'", SwitchCompat.class);
    target.mSwitchText = c_2.c(source, R.id.switchText, "field 'mSwitchText'", TextView.class);
    target.mFromText = c_2.c(source, R.id.fromText, "field 'mFromText'", TextView.class);
    // The done button is bound only as a click target, and target has no field for it.
    view = c_2.b(source, R.id.done, "method 'onConfirmClicked'");
    doneView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
