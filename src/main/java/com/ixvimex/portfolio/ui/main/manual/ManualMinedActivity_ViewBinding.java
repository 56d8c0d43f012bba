/*
 * Connects ManualMinedActivity's layout views to its fields and sends clicks to its handlers; this
 * is the binding ButterKnife.bind(this) in onCreate relies on. The constructor finds each view by
 * id through Utils, which raises an error naming the field or method when a required view is
 * missing or has the wrong type. Clickable views get DebouncingOnClickListener instances that call
 * the matching activity method. Each clickable view is also kept in a field so that unbind can
 * detach its listener and drop the reference.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManualMinedActivity_ViewBinding implements Unbinder {
  /**
   * source is the view tree searched for the ids. The message strings only name the field and
   * method for the error raised on a missing id.
   */
  @UiThread
  public ManualMinedActivity_ViewBinding(final ManualMinedActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.header_deposit, "field 'mHeaderDeposit' and method 'onClickDeposit'");
    target.mHeaderDeposit = Utils.castView(view, R.id.header_deposit, "field 'mHeaderDeposit'", TextView.class);
    depositView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // onClickDeposit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_withdraw, "field 'mHeaderWithdraw' and method 'onClickWithdraw'");
    target.mHeaderWithdraw = Utils.castView(view, R.id.header_withdraw, "field 'mHeaderWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWithdraw();
      }
    });
    // Views without a click handler are only looked up and cast, so no reference to them is kept
    // for unbind.
    target.mQuantityEdit = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
    target.mDateTv = Utils.castView(view, R.id.tvDate, "field 'mDateTv'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
    target.mTimeTv = Utils.castView(view, R.id.tvTime, "field 'mTimeTv'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClicked();
      }
    });
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'mCoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFeeCoin, "field 'mFeeTv' and method 'onClickFeeCoinChange'");
    target.mFeeTv = Utils.castView(view, R.id.tvFeeCoin, "field 'mFeeTv'", TextView.class);
    feeCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeeCoinChange();
      }
    });
    target.mFeeEdit = Utils.findRequiredViewAsType(source, R.id.etFeeQuantity, "field 'mFeeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.coinLayout, "field 'mCoinLayout' and method 'onCoinClicked'");
    target.mCoinLayout = Utils.castView(view, R.id.coinLayout, "field 'mCoinLayout'", RelativeLayout.class);
    coinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoinClicked();
      }
    });
    target.mCostLayout = Utils.findRequiredViewAsType(source, R.id.costLayout, "field 'mCostLayout'", RelativeLayout.class);
    // The done button has no matching field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.done, "method 'onConfirmClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  /**
   * Clears the listener on every view that got one and nulls the kept references. The activity's
   * own view fields are not cleared here.
   */
  @Override
  public void unbind() {
    depositView.setOnClickListener(null);
    depositView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    feeCoinView.setOnClickListener(null);
    feeCoinView = null;
    coinLayoutView.setOnClickListener(null);
    coinLayoutView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }

  /**
   * Views whose click listeners unbind has to remove.
   */
  public View depositView;
  public View withdrawView;
  public View dateView;
  public View timeView;
  public View feeCoinView;
  public View coinLayoutView;
  public View doneView;
}
