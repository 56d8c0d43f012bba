/*
 * Binds the share screen, which is built from two included layouts: the content card and the
 * bottom bar. mapBindings uses the include table to produce a WxShareContentBinding and a
 * WxShareBottomBinding, and the constructor stores both.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout act_wx_share. */
public class WxShareLayoutBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both includes sit under the root (index 0) and go to slots 1 and 2. The id table stays
        // empty, and slot 0 is never read.
        sIncludes.setIncludes(0, new String[] {"layout_wx_share_content", "layout_wx_share_bottom"}, new int[] {1, 2}, new int[] {R.layout.layout_wx_share_content, R.layout.layout_wx_share_bottom});
    }

    @NonNull
    public final WxShareContentBinding content;
    @NonNull
    public final WxShareBottomBinding shareLayout;

    public WxShareLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WxShareLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.content = (WxShareContentBinding) bindings[1];
        this.shareLayout = (WxShareBottomBinding) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}
