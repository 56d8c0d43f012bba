/*
 * Connects ManualFiatActivity's layout to the activity's fields and click handlers. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * for clickable views attaches a debouncing listener that calls the corresponding activity method.
 * Views that receive a listener are also kept in this object's fields. tvCoin and etQuantity get
 * only a field, and done gets only a listener.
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

public class ManualFiatActivity_ViewBinding implements Unbinder {

    /**
     * One reference for each view that received a click listener here.
     */
    public View headerDeposit;
    public View headerWithdraw;
    public View tvDate;
    public View tvTime;
    public View coinLayout;
    public View done;

    @UiThread
    public ManualFiatActivity_ViewBinding(ManualFiatActivity target, View view) {
        // The description names the field and method involved and appears in the error raised when
        // the id is missing from the layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.header_deposit, "field 'mHeaderDeposit' and method 'onClickDeposit'");
        target.mHeaderDeposit = Utils.castView(findRequiredView, R.id.header_deposit, "field 'mHeaderDeposit'", TextView.class);
        headerDeposit = findRequiredView;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap runs onClickDeposit once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDeposit();
            }
        });

        findRequiredView = Utils.findRequiredView(view, R.id.header_withdraw, "field 'mHeaderWithdraw' and method 'onClickWithdraw'");
        target.mHeaderWithdraw = Utils.castView(findRequiredView, R.id.header_withdraw, "field 'mHeaderWithdraw'", TextView.class);
        headerWithdraw = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickWithdraw();
            }
        });

        findRequiredView = Utils.findRequiredView(view, R.id.tvDate, "field 'mDateTv' and method 'onDateClicked'");
        target.mDateTv = Utils.castView(findRequiredView, R.id.tvDate, "field 'mDateTv'", TextView.class);
        tvDate = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDateClicked();
            }
        });

        findRequiredView = Utils.findRequiredView(view, R.id.tvTime, "field 'mTimeTv' and method 'onTimeClicked'");
        target.mTimeTv = Utils.castView(findRequiredView, R.id.tvTime, "field 'mTimeTv'", TextView.class);
        tvTime = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTimeClicked();
            }
        });

        // These two need no listener, so lookup and cast happen in a single call.
        target.mCoinTv = Utils.findRequiredViewAsType(view, R.id.tvCoin, "field 'mCoinTv'", TextView.class);
        target.mQuantityEdit = Utils.findRequiredViewAsType(view, R.id.etQuantity, "field 'mQuantityEdit'", EditText.class);

        findRequiredView = Utils.findRequiredView(view, R.id.coinLayout, "field 'mCoinLayout' and method 'onCoinClicked'");
        target.mCoinLayout = Utils.castView(findRequiredView, R.id.coinLayout, "field 'mCoinLayout'", RelativeLayout.class);
        coinLayout = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCoinClicked();
            }
        });

        // done has no activity field; only its click is bound, to onConfirmClicked.
        findRequiredView = Utils.findRequiredView(view, R.id.done, "method 'onConfirmClicked'");
        done = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
