/*
 * Gives typed access to the icon, title, description and switch views of a settings item. Views
 * are found once through mapBindings and the id table and cast into final fields, and then the
 * root is tagged with this binding.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_setting_switch_item. */
public class SettingSwitchItemBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.descView, 3);
        sViewsWithIds.put(R.id.switchView, 4);
    }

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView descView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;

    public SettingSwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size has to exceed the largest index in the id table, which is 4, so it is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingSwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.titleView = (android.widget.TextView) bindings[2];
        this.descView = (android.widget.TextView) bindings[3];
        this.switchView = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        // The plain tag is cleared once mapping is done, and setRootTag then attaches this binding
        // to the root.
        root.setTag(null);
        setRootTag(root);
    }
}
