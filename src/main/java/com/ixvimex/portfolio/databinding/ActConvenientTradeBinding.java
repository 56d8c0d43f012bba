/*
 * Gives the convenient trade screen a typed handle to its single view with an id, rootContainer,
 * which mapBindings places in slot 1 of a two-slot array.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.ixvimex.portfolio.R;

/** Binding of layout act_convenient_trade. */
public class ActConvenientTradeBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rootContainer, 1);
    }

    @NonNull
    public final FrameLayout rootContainer;

    public ActConvenientTradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no includes, hence null; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActConvenientTradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootContainer = (FrameLayout) bindings[1];
        // Clears the root's own tag after mapping, before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }
}
