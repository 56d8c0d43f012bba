package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.b_2;
import d.b.c_2;

public class ManualFiatActivity_ViewBinding implements Unbinder {

    /**
     * Hold the views that received click listeners.
     */
    public View headerDeposit;
    public View headerWithdraw;
    public View tvDate;
    public View tvTime;
    public View coinLayout;
    public View done;

    @UiThread
    public ManualFiatActivity_ViewBinding(ManualFiatActivity target, View view) {
        View findRequiredView = c_2.b(view, R.id.header_deposit, "field 'mHeaderDeposit' and method 'onClickDeposit'");
        target.mHeaderDeposit = c_2.a(findRequiredView, R.id.header_deposit, "field 'mHeaderDeposit'", TextView.class);
        headerDeposit = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onClickDeposit();
            }
        });

        findRequiredView = c_2.b(view, R.id.header_withdraw, "field 'mHeaderWithdraw' and method 'onClickWithdraw'");
        target.mHeaderWithdraw = c_2.a(findRequiredView, R.id.header_withdraw, "field 'mHeaderWithdraw'", TextView.class);
        headerWithdraw = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onClickWithdraw();
            }
        });

        findRequiredView = c_2.b(view, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
        target.mDateTv = c_2.a(findRequiredView, R.id.tvDate, "field 'mDateTv'", TextView.class);
        tvDate = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onDateClicked();
            }
        });

        findRequiredView = c_2.b(view, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
        target.mTimeTv = c_2.a(findRequiredView, R.id.tvTime, "field 'mTimeTv'", TextView.class);
        tvTime = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onTimeClicked();
            }
        });

        // tvCoin and etQuantity get fields only, with no listener. Taps on the coin row go through
        // coinLayout.
        target.mCoinTv = c_2.c(view, R.id.tvCoin, "field 'mCoinTv'", TextView.class);
        target.mQuantityEdit = c_2.c(view, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);

        findRequiredView = c_2.b(view, R.id.coinLayout, "field 'mCoinLayout' and method 'onCoinClicked'");
        target.mCoinLayout = c_2.a(findRequiredView, R.id.coinLayout, "field 'mCoinLayout'", RelativeLayout.class);
        coinLayout = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onCoinClicked();
            }
        });

        // done has no field in the activity. It is bound solely to call onConfirmClicked.
        findRequiredView = c_2.b(view, R.id.done, "method 'onConfirmClicked'");
        done = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onConfirmClicked();
            }
        });
    }

}
