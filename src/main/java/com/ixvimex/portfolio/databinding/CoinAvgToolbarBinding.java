/*
 * Binds a toolbar with a back button, two texts, a link icon and a report button, all found by id
 * and held in final fields. With no variables or includes, the views are wired once, in the
 * constructor, and never rebound.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_coin_avg_toolbar. */
public class CoinAvgToolbarBinding extends LayoutBinding {
    /**
     * Slots 1 to 5 follow the field order, so the array passed to mapBindings needs size 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.baseText, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.linkIcon, 4);
        sViewsWithIds.put(R.id.reportButton, 5);
    }

    @NonNull
    public final View backButton;
    @NonNull
    public final TextView baseText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View linkIcon;
    @NonNull
    public final View reportButton;

    public CoinAvgToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 or less would leave no slot for reportButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CoinAvgToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // The views typed as plain View accept any widget class, so only the two TextView casts
        // can fail.
        this.backButton = (View) bindings[1];
        this.baseText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.linkIcon = (View) bindings[4];
        this.reportButton = (View) bindings[5];
        root.setTag(null);
        setRootTag(root);
    }
}
