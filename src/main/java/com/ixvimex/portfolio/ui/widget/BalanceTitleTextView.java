/*
 * Shows a title built from a prefix and an optional suffix. Each setter stores its value and
 * rebuilds the text, so the order in which they are called does not matter.
 */
package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

public class BalanceTitleTextView extends SkinCompatTextView {

    public String prefix = "";
    public String suffix = "";
    public boolean showSuffix = true;

    public BalanceTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalanceTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        updateText();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        updateText();
    }

    /**
     * Leaves the current text as it is while either part is empty, so setting only the prefix
     * "Total" changes nothing. Once both are set, showSuffix picks "Total" + "(USD)" or just
     * "Total".
     */
    public final void updateText() {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return;
        }

        if (showSuffix) {
            setText(String.format("%s%s", prefix, suffix));
        } else {
            setText(prefix);
        }
    }

    public void setShowSuffix(boolean showSuffix) {
        this.showSuffix = showSuffix;

        updateText();
    }
}
