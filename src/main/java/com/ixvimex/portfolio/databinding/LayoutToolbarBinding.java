package com.ixvimex.portfolio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

/** Binding of layout layout_toolbar, the screens' included toolbar. */
public class LayoutToolbarBinding extends LayoutBinding {
    @NonNull
    public final Toolbar toolbar;

    public LayoutToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbar = (Toolbar) root;
        root.setTag(null);
        setRootTag(root);
    }
}
