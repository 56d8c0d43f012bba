/*
 * Gives typed access to four child views of a settings row, located once when the binding is
 * built. The public constructor has mapBindings fill an array using the id table, and the private
 * one casts the slots into fields and tags the root so the binding can be found from the view.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_setting_row. */
public class SettingRowBinding extends LayoutBinding {
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 4 are used and slot 0 is
     * never read in this class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.toggle, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tips;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat toggle;
    @NonNull
    public final android.view.View arrow;

    public SettingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.title = (android.widget.TextView) bindings[1];
        this.tips = (android.widget.TextView) bindings[2];
        this.toggle = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.arrow = (android.view.View) bindings[4];
        root.setTag(null);
        setRootTag(root);
    }
}
