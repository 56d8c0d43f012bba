/*
 * Binds the adjust dialog's ten views by id into the fragment's fields. The sign, currency, title
 * and subtitle views are typed as TextViews and the input as an EditText. Each lookup throws if
 * its id is missing, so the layout inflated in onCreateView must contain all of them.
 */
package com.ixvimex.portfolio.ui.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class LifeProfitAdjustFragment_ViewBinding implements Unbinder {
    @UiThread
    public LifeProfitAdjustFragment_ViewBinding(LifeProfitAdjustFragment lifeProfitAdjustFragment, View view) {
        // No click listeners are set here; onCreateView attaches them to mAdjustLayout and mSave
        // after binding.
        lifeProfitAdjustFragment.mAdjustLayout = Utils.findRequiredView(view, R.id.adjustLayout, "field 'mAdjustLayout'");
        lifeProfitAdjustFragment.mAdjustSign = Utils.findRequiredViewAsType(view, R.id.adjustSign, "field 'mAdjustSign'", TextView.class);
        lifeProfitAdjustFragment.mRoot = Utils.findRequiredView(view, R.id.adjustRootLayout, "field 'mRoot'");
        lifeProfitAdjustFragment.mSave = Utils.findRequiredView(view, R.id.saveBtn, "field 'mSave'");
        // mEdit is typed as EditText so save can read its text and onCreateView can set its hint
        // and selection.
        lifeProfitAdjustFragment.mEdit = Utils.findRequiredViewAsType(view, R.id.profitEdit, "field 'mEdit'", EditText.class);
        lifeProfitAdjustFragment.mCurrency = Utils.findRequiredViewAsType(view, R.id.currency, "field 'mCurrency'", TextView.class);
        lifeProfitAdjustFragment.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        lifeProfitAdjustFragment.mTitleDesc = Utils.findRequiredViewAsType(view, R.id.title_desc, "field 'mTitleDesc'", TextView.class);
        lifeProfitAdjustFragment.mSubTitle = Utils.findRequiredViewAsType(view, R.id.sub_title, "field 'mSubTitle'", TextView.class);
        lifeProfitAdjustFragment.mSubTitleDesc = Utils.findRequiredViewAsType(view, R.id.sub_title_desc, "field 'mSubTitleDesc'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
