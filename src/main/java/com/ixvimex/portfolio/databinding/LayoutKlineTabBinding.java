/*
 * Binds the tab's single label to two boolean variables. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings later clears the flags and recomputes the
 * label's colour and selected state from both fields, whichever bit was set. hasPendingBindings
 * reports whether any bit is still set, and setVariable accepts no id, so callers must go through
 * setNight and setChecked.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/**
 * Binding of layout layout_kline_tab, with its variables night and checked: a checked tab's label
 * is in the accent colour, the others in the day or night text colour.
 */
public class LayoutKlineTabBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.label, 1);
    }

    @NonNull
    public final android.widget.TextView label;
    private boolean mNight;
    private boolean mChecked;
    /**
     * Starts at -1, with every bit set, so a rebind is pending before the first executeBindings;
     * bit 0x1 marks night, 0x2 checked and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public LayoutKlineTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutKlineTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.label = (android.widget.TextView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNight(boolean night) {
        mNight = night;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls in a row lead to one recompute.
        requestRebind();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Checked wins over night: checked=true gives colorAccent whatever mNight is;
        // checked=false with night=true gives chart_price_text_light, and with night=false gives
        // chart_price_text_dark.
        int color = mChecked ? R.color.colorAccent : mNight ? R.color.chart_price_text_light : R.color.chart_price_text_dark;
        label.setTextColor(ContextCompat.getColor(label.getContext(), color));
        // The selected state follows checked alone and is independent of night.
        label.setSelected(mChecked);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than adding to them; executeBindings reads both
            // fields anyway, so no change is lost.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, so generic setVariable calls never reach mNight or mChecked.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
