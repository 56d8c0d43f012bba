/*
 * Fills ChangePercentageView's two fields by looking up tvPercentage and coverView in the given
 * view; the required lookups throw if either is missing. unbind does nothing, so the fields stay
 * set.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class ChangePercentageView_ViewBinding implements Unbinder {

    @UiThread
    public ChangePercentageView_ViewBinding(ChangePercentageView changePercentageView, View view) {
        changePercentageView.mPercentageTv = Utils.findRequiredViewAsType(view, R.id.tvPercentage, "field 'mPercentageTv'", TextView.class);
        changePercentageView.mCoverView = Utils.findRequiredView(view, R.id.coverView, "field 'mCoverView'");
    }

    public void unbind() {
    }
}
