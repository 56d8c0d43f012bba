/*
 * Drives the loading overlay over the chart from a single ChartState value. KlineUpdater reads
 * that state to tell a first load apart from an incremental one.
 */
package com.ixvario.market.view;

import android.graphics.Color;
import android.view.View;

import com.ixvimex.portfolio.ui.chart.ChartState;

import app.ui.binding.LoadingBinding;

import skin.support.SkinCompatManager;

/**
 * 控制k线页state值
 */
public class StateViewWrapper {
    /**
     * Starts as SUCCESS, so an initial setState(SUCCESS) is a no-op and leaves the overlay as the
     * layout defines it.
     */
    private ChartState mState = ChartState.SUCCESS;
    private String mErrorText;
    private String mNotSupportText;
    private LoadingBinding mDataBinding;

    public StateViewWrapper(LoadingBinding binding, int errorTipRes, int notSupportTipRes) {
        this.mDataBinding  = binding;
        mErrorText = binding.getRoot().getResources().getString(errorTipRes);
        mNotSupportText = binding.getRoot().getResources().getString(notSupportTipRes);
        init();
    }

    /**
     * Background is black when the active skin is "night", white otherwise; it is set once at
     * construction.
     */
    private void init() {
        if ("night".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            this.mDataBinding.container.setBackgroundColor(Color.BLACK);
        } else {
            this.mDataBinding.container.setBackgroundColor(Color.WHITE);
        }
    }

    public ChartState getState() {
        return mState;
    }

    public void setState(ChartState state) {
        // Repeating the current state skips the view updates entirely.
        if (mState == state) return;
        mState = state;
        switch (state) {
            case LOADING:
                mDataBinding.container.setVisibility(View.VISIBLE);
                mDataBinding.loader.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the text's space so the layout does not shift.
                mDataBinding.text.setVisibility(View.INVISIBLE);
                return;
            case SUCCESS:
                mDataBinding.container.setVisibility(View.GONE);
                return;
            case ERROR:
                mDataBinding.text.setText(mErrorText);
                mDataBinding.container.setVisibility(View.VISIBLE);
                mDataBinding.loader.setVisibility(View.GONE);
                mDataBinding.text.setVisibility(View.VISIBLE);
                return;
            case NOT_SUPPORT:
                mDataBinding.text.setText(mNotSupportText);
                mDataBinding.container.setVisibility(View.VISIBLE);
                mDataBinding.loader.setVisibility(View.GONE);
                mDataBinding.text.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

}
