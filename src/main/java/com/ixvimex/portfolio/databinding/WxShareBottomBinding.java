/*
 * Binds a layout that exposes no child views, so the binding only attaches itself to the root
 * view.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_wx_share_bottom. */
public class WxShareBottomBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }


    public WxShareBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root alone, because the id table stays empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private WxShareBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Clearing the tag and then calling setRootTag leaves the root linked to this binding.
        root.setTag(null);
        setRootTag(root);
    }
}
