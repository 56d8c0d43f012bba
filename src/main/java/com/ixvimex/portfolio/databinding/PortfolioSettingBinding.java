/*
 * Collects the portfolio settings screen's rows as typed bindings. One include table entry on the
 * view at index 0 lists a layout_toolbar and seven layout_setting_row includes, and mapBindings
 * stores their bindings in slots 1 to 8. The id table stays empty because every field here is an
 * included binding, and the private constructor casts the slots in order. Each row's own views are
 * reached through its SettingRowBinding.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout portfolio_setting. */
public class PortfolioSettingBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Order matters: slot 1 is the toolbar and slots 2 to 8 are the rows in the order
        // fastTrack, hideBalance, currency, tradeCurrency, hideSmall, sameCoin, stableCoin, as
        // cast below; reordering the includes in the layout without changing these arrays would
        // swap rows.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar", "layout_setting_row", "layout_setting_row", "layout_setting_row", "layout_setting_row", "layout_setting_row", "layout_setting_row", "layout_setting_row"}, new int[] {1, 2, 3, 4, 5, 6, 7, 8}, new int[] {R.layout.layout_toolbar, R.layout.layout_setting_row, R.layout.layout_setting_row, R.layout.layout_setting_row, R.layout.layout_setting_row, R.layout.layout_setting_row, R.layout.layout_setting_row, R.layout.layout_setting_row});
    }

    @NonNull
    public final LayoutToolbarBinding toolbarInclude;
    @NonNull
    public final SettingRowBinding fastTrackRow;
    @NonNull
    public final SettingRowBinding hideBalanceRow;
    @NonNull
    public final SettingRowBinding currencyRow;
    @NonNull
    public final SettingRowBinding tradeCurrencyRow;
    @NonNull
    public final SettingRowBinding hideSmallRow;
    @NonNull
    public final SettingRowBinding sameCoinRow;
    @NonNull
    public final SettingRowBinding stableCoinRow;

    public PortfolioSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 plus the eight includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PortfolioSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbarInclude = (LayoutToolbarBinding) bindings[1];
        this.fastTrackRow = (SettingRowBinding) bindings[2];
        this.hideBalanceRow = (SettingRowBinding) bindings[3];
        this.currencyRow = (SettingRowBinding) bindings[4];
        this.tradeCurrencyRow = (SettingRowBinding) bindings[5];
        this.hideSmallRow = (SettingRowBinding) bindings[6];
        this.sameCoinRow = (SettingRowBinding) bindings[7];
        this.stableCoinRow = (SettingRowBinding) bindings[8];
        // Clears the inflation tag before the root is linked to this binding.
        root.setTag(null);
        setRootTag(root);
    }
}
