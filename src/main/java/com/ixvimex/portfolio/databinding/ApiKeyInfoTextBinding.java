/*
 * Binds a dialog row's label and value text views. It maps their ids to fixed slots and caches
 * them in final fields. There are no variables, so nothing is ever rebound.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_dialog_api_key_info_text. */
public class ApiKeyInfoTextBinding extends LayoutBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvLabel, 1);
        sViewsWithIds.put(R.id.tvValue, 2);
    }

    @NonNull
    public final android.widget.TextView tvLabel;
    @NonNull
    public final android.widget.TextView tvValue;

    public ApiKeyInfoTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 must exceed the highest slot used, 2, or tvValue would have no place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ApiKeyInfoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.tvLabel = (android.widget.TextView) bindings[1];
        this.tvValue = (android.widget.TextView) bindings[2];
        // Clears the layout tag left on the root before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }
}
