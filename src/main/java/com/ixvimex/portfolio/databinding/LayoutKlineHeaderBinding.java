/*
 * Holds typed references to the kline header's views, found once at construction. The public
 * constructor runs mapBindings over the inflated root with eleven slots, the id table and the
 * include table, then passes the filled array to the private constructor, which casts each slot
 * into a final field. Slots 2 to 7 come from id lookups, and slots 8 to 10 hold the bindings of
 * three layout_marker_item includes. The class declares no variables of its own, so callers use
 * the fields directly after construction.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

import app.ui.binding.MarkerItemBinding;

/** Binding of layout layout_kline_header. */
public class LayoutKlineHeaderBinding extends LayoutBinding {
    /**
     * Eleven slots in all: the view at index 1 owns three layout_marker_item includes, whose
     * bindings are stored at 8, 9 and 10 in that order, which is the order high, low and volume
     * are cast below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    /**
     * Maps each view id to its slot in the bindings array; these slot numbers must match the
     * indices cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[] {"layout_marker_item", "layout_marker_item", "layout_marker_item"}, new int[] {8, 9, 10}, new int[] {R.layout.layout_marker_item, R.layout.layout_marker_item, R.layout.layout_marker_item});
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.fiat_price, 5);
        sViewsWithIds.put(R.id.change, 6);
        sViewsWithIds.put(R.id.change_percent, 7);
    }

    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView fiatPrice;
    @NonNull
    public final android.widget.TextView change;
    @NonNull
    public final android.widget.TextView changePercent;
    @NonNull
    public final MarkerItemBinding high;
    @NonNull
    public final MarkerItemBinding low;
    @NonNull
    public final MarkerItemBinding volume;

    public LayoutKlineHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * The slot order is fixed by the static tables, so changing a table without changing these
     * casts gives a ClassCastException or the wrong view in a field.
     */
    private LayoutKlineHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.back = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.price = (android.widget.TextView) bindings[4];
        this.fiatPrice = (android.widget.TextView) bindings[5];
        this.change = (android.widget.TextView) bindings[6];
        this.changePercent = (android.widget.TextView) bindings[7];
        this.high = (MarkerItemBinding) bindings[8];
        this.low = (MarkerItemBinding) bindings[9];
        this.volume = (MarkerItemBinding) bindings[10];
        // Clears the inflation tag on the root once mapBindings has read it; setRootTag then
        // attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }
}
