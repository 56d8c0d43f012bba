/*
 * Fills BalanceFragment's nine bound view fields from the source view by id. Each lookup checks
 * that the view exists and has the expected type. If a layout lacks an id or uses another view
 * class, construction fails with the quoted field name in the message.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.ChangePercentageView;
import com.github.mikephil.charting.charts.LineChart;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class BalanceFragment_ViewBinding implements Unbinder {
  @UiThread
  public BalanceFragment_ViewBinding(BalanceFragment target, View source) {
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.currency_icon, "field 'mIcon'", ImageView.class);
    target.mCurrencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'mCurrencyName'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mCharLoading = Utils.findRequiredViewAsType(source, R.id.chartloadingView, "field 'mCharLoading'", AVLoadingIndicatorView.class);
    target.textViewTip = Utils.findRequiredViewAsType(source, R.id.blank_tip, "field 'textViewTip'", TextView.class);
    // The tvPrice id fills mAveragePrice, while mPrice comes from R.id.price, so the two are easy
    // to swap by mistake.
    target.mAveragePrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mAveragePrice'", TextView.class);
    target.mChangePercentView = Utils.findRequiredViewAsType(source, R.id.changePercentageView, "field 'mChangePercentView'", ChangePercentageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
