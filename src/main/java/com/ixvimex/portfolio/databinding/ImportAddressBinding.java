/*
 * Binds an import screen built from three includes, a toolbar, tips and an input, which
 * mapBindings inflates into their own bindings at slots 1 to 3. A submit button is found by id at
 * slot 4. Nested views are reached through tips and input rather than through this class.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_import_address. */
public class ImportAddressBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All three includes hang off the root, parent index 0. Their slot order decides which
        // binding type each field receives, so it must match the casts below.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar", "layout_import_tips", "layout_import_input"},
                new int[]{1, 2, 3}, new int[]{R.layout.layout_toolbar, R.layout.layout_import_tips, R.layout.layout_import_input});
        sViewsWithIds.put(R.id.submitButton, 4);
    }

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final ImportTipsBinding tips;
    @NonNull
    public final ImportInputBinding input;
    @NonNull
    public final View submitButton;

    public ImportAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImportAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        toolbarLayout = (LayoutToolbarBinding) bindings[1];
        tips = (ImportTipsBinding) bindings[2];
        input = (ImportInputBinding) bindings[3];
        submitButton = (View) bindings[4];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }
}
