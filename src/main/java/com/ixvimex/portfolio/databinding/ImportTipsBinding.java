/*
 * Binds a tips panel with a title text and four other views, a description, a link, an arrow and a
 * help button, each found by id. It is the tips include of ImportAddressBinding and only exposes
 * these views.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_import_tips. */
public class ImportTipsBinding extends LayoutBinding {
    /**
     * Five ids fill slots 1 to 5, so mapBindings gets size 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.descriptionView, 2);
        sViewsWithIds.put(R.id.linkView, 3);
        sViewsWithIds.put(R.id.arrowView, 4);
        sViewsWithIds.put(R.id.helpButton, 5);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final View descriptionView;
    @NonNull
    public final View linkView;
    @NonNull
    public final View arrowView;
    @NonNull
    public final View helpButton;

    public ImportTipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No includes are passed, so every slot is filled by id lookup alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ImportTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        titleText = (TextView) bindings[1];
        // These views are typed as plain View, so their casts accept any widget, and callers must
        // cast again to use widget-specific methods.
        descriptionView = (View) bindings[2];
        linkView = (View) bindings[3];
        arrowView = (View) bindings[4];
        helpButton = (View) bindings[5];
        root.setTag(null);
        setRootTag(root);
    }
}
