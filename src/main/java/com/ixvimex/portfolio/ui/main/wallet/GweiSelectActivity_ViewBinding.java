/*
 * ButterKnife binding for GweiSelectActivity: ButterKnife.bind(activity) constructs it, and it
 * looks up five views by id and stores them in the activity's public fields.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.TextMoveLayout;

public class GweiSelectActivity_ViewBinding implements Unbinder {
    @UiThread
    public GweiSelectActivity_ViewBinding(GweiSelectActivity target, View source) {
        // Each lookup throws if the id is absent from the source view or the view has another
        // type, so the layout must contain all five.
        target.mTtile = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTtile'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        target.mTextMoveLayout = Utils.findRequiredViewAsType(source, R.id.textLayout, "field 'mTextMoveLayout'", TextMoveLayout.class);
    }

    /**
     * Does nothing; the activity keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
