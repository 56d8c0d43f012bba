/*
 * Binds an input row of a label text and an edit text, found by id into slots 1 and 2.
 * ImportAddressBinding holds one of these as its input include.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_import_input. */
public class ImportInputBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.labelText, 1);
        sViewsWithIds.put(R.id.editText, 2);
    }

    @NonNull
    public final TextView labelText;
    @NonNull
    public final EditText editText;

    public ImportInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 leaves slot 0 for the root and slots 1 and 2 for the two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ImportInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        labelText = (TextView) bindings[1];
        // Construction fails with ClassCastException unless the view with this id is an EditText
        // or a subclass of it.
        editText = (EditText) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}
