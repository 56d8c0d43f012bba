package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.VerifyCodeView;

/** Binding of layout activity_google_auth. */
public class GoogleAuthBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.verifyButton, 2);
        sViewsWithIds.put(R.id.codeInput, 3);
    }

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final View verifyButton;
    @NonNull
    public final VerifyCodeView codeInput;

    public GoogleAuthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GoogleAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        toolbarLayout = (LayoutToolbarBinding) bindings[1];
        verifyButton = (View) bindings[2];
        codeInput = (VerifyCodeView) bindings[3];
        root.setTag(null);
        setRootTag(root);
    }
}
