package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.autofit.AutofitHelper;

/**
 * A TextView whose text shrinks to fit its width, through AutofitHelper.
 */
public class AutofitTextView extends AppCompatTextView {
    public final AutofitHelper helper;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutofitHelper.createFromAttributes(this, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = AutofitHelper.createFromAttributes(this, attrs, defStyle);
    }

    /**
     * The largest text size in sp.
     */
    public void setMaxTextSize(float size) {
        helper.setMaxTextSizeSp(size);
    }

    public void setSizeToFit(boolean sizeToFit) {
        helper.setEnabled(sizeToFit);
    }

    // The helper fits to the view's line limit and keeps its size to go back to, so each change is
    // passed on (the TextView constructor calls these before the helper exists).
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.onSetTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (helper != null) {
            helper.setMaxLines(singleLine ? 1 : getMaxLines());
        }
    }
}
