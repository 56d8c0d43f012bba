/*
 * Binds a candlestick settings screen: an example image found by id, plus a toolbar and two switch
 * rows that are included layouts. mapBindings returns each include as its own binding in slots 2
 * to 4. The two switch rows share one layout, so which field a row lands in depends only on its
 * slot.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout activity_candlestick_setting. */
public class CandlestickSettingBinding extends LayoutBinding {
    /**
     * Five slots; the highest one used is 4.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar and both switch includes are direct children of the root, parent index 0.
        // Slot 3 becomes smartRingItem and slot 4 becomes autoShowItem.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar", "layout_setting_switch_item", "layout_setting_switch_item"}, new int[] {2, 3, 4}, new int[] {R.layout.layout_toolbar, R.layout.layout_setting_switch_item, R.layout.layout_setting_switch_item});
        sViewsWithIds.put(R.id.exampleImage, 1);
    }

    @NonNull
    public final android.widget.ImageView exampleImage;
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final SettingSwitchItemBinding smartRingItem;
    @NonNull
    public final SettingSwitchItemBinding autoShowItem;

    public CandlestickSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes is what makes mapBindings inflate the included layouts' own bindings
        // instead of leaving those slots empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CandlestickSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.exampleImage = (android.widget.ImageView) bindings[1];
        this.toolbarLayout = (LayoutToolbarBinding) bindings[2];
        this.smartRingItem = (SettingSwitchItemBinding) bindings[3];
        this.autoShowItem = (SettingSwitchItemBinding) bindings[4];
        root.setTag(null);
        setRootTag(root);
    }
}
