/*
 * Resolves the coin market screen into three typed fields: the included market toolbar, a
 * TabLayout and a ViewPagerEx. The public constructor has mapBindings fill four slots, and the
 * private one casts slots 1 to 3.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.base.ViewPagerEx;

/** Binding of layout activity_coin_market. */
public class ActivityCoinMarketBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // One include at the root, layout_market_toolbar in slot 1. Its binding type is
        // MarketToolbarBinding, so the layout and the cast must change together.
        sIncludes.setIncludes(0, new String[] {"layout_market_toolbar"}, new int[] {1}, new int[] {R.layout.layout_market_toolbar});
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    @NonNull
    public final MarketToolbarBinding toolbarLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPagerEx viewPager;

    public ActivityCoinMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCoinMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbarLayout = (MarketToolbarBinding) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPagerEx) bindings[3];
        // The root tag is cleared after mapping and before setRootTag, which stores this binding
        // on the root view.
        root.setTag(null);
        setRootTag(root);
    }
}
