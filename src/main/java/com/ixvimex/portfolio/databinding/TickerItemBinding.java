/*
 * Gives typed access to the check mark and the four text views of one ticker row. mapBindings
 * fills slots 1 to 5 from the id table, and the private constructor casts them into fields and
 * tags the root with this binding.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.ixvimex.portfolio.R;

/** Binding of layout item_ticker_list_dialog. */
public class TickerItemBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkMark, 1);
        // The field names differ from the ids: tvMarket goes to market, tvFiat to fiat, tvPrice to
        // price and tvPair to pair.
        sViewsWithIds.put(R.id.tvMarket, 2);
        sViewsWithIds.put(R.id.tvFiat, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
        sViewsWithIds.put(R.id.tvPair, 5);
    }

    @NonNull
    public final View checkMark;
    @NonNull
    public final TextView market;
    @NonNull
    public final TextView fiat;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView pair;

    public TickerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // checkMark is typed as a plain View, so any kind of view with that id fits.
        this.checkMark = (View) bindings[1];
        this.market = (TextView) bindings[2];
        this.fiat = (TextView) bindings[3];
        this.price = (TextView) bindings[4];
        this.pair = (TextView) bindings[5];
        root.setTag(null);
        setRootTag(root);
    }
}
