/*
 * Binds the watchlist pager settings layout: a toolbar and a sticky header included directly under
 * the root, plus a loading view and a list found by id. mapBindings fills five slots and the
 * private constructor casts them. The two included bindings are then registered with this one.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvimex.portfolio.R;

/** Binding of layout act_watchlist_pager_config. */
public class ActWatchlistPagerConfigBinding extends LayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 means both includes hang off the root. They take slots 1 and 2, leaving 3 and 4
        // for the views with ids.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar", "layout_watchlist_sticky_header"}, new int[]{1, 2}, new int[]{R.layout.layout_toolbar, R.layout.layout_watchlist_sticky_header});
        sViewsWithIds.put(R.id.loadingView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final LayoutWatchlistStickyHeaderBinding stickyHeader;
    @NonNull
    public final View loadingView;
    @NonNull
    public final RecyclerView recyclerView;

    public ActWatchlistPagerConfigBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActWatchlistPagerConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.stickyHeader = (LayoutWatchlistStickyHeaderBinding) bindings[2];
        this.loadingView = (View) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        // Attaches each included binding to this one as its container; without this step the
        // included layouts are not tied to this binding.
        setContainedBinding(this.toolbarLayout);
        setContainedBinding(this.stickyHeader);
        root.setTag(null);
        setRootTag(root);
    }
}
