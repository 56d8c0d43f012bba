/*
 * Gives a list row fourteen typed view references. They are mapped from a fourteen-entry id table
 * into slots 1 to 14 of a fifteen-slot bindings array and cast one by one in the private
 * constructor. The three exchange icons and three coin icons are fixed fields rather than a list,
 * so code that shows more or fewer entries has to address them one at a time. Several fields are
 * typed only as View, which keeps those casts valid whatever widget class the layout uses.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout multi_portolio_item. */
public class MultiPortfolioItemBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 14 in the same order as the field assignments below; adding a view
        // means adding an id here, raising the size passed to mapBindings and casting the new
        // slot.
        sViewsWithIds.put(R.id.itemContent, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.selectedMark, 3);
        sViewsWithIds.put(R.id.valueText, 4);
        sViewsWithIds.put(R.id.changeLabel, 5);
        sViewsWithIds.put(R.id.changeText, 6);
        sViewsWithIds.put(R.id.profitText, 7);
        // The icon slots are fixed positions: 8 to 10 for exchangeIcon1 to 3, then 11 to 13 for
        // coinIcon1 to 3.
        sViewsWithIds.put(R.id.exchangeIcon1, 8);
        sViewsWithIds.put(R.id.exchangeIcon2, 9);
        sViewsWithIds.put(R.id.exchangeIcon3, 10);
        sViewsWithIds.put(R.id.coinIcon1, 11);
        sViewsWithIds.put(R.id.coinIcon2, 12);
        sViewsWithIds.put(R.id.coinIcon3, 13);
        sViewsWithIds.put(R.id.moreButton, 14);
    }

    @NonNull
    public final android.view.View itemContent;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.view.View selectedMark;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView changeLabel;
    @NonNull
    public final android.widget.TextView changeText;
    @NonNull
    public final android.widget.TextView profitText;
    @NonNull
    public final android.widget.ImageView exchangeIcon1;
    @NonNull
    public final android.widget.ImageView exchangeIcon2;
    @NonNull
    public final android.widget.ImageView exchangeIcon3;
    @NonNull
    public final android.widget.ImageView coinIcon1;
    @NonNull
    public final android.widget.ImageView coinIcon2;
    @NonNull
    public final android.widget.ImageView coinIcon3;
    @NonNull
    public final android.view.View moreButton;

    public MultiPortfolioItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, one more than the highest mapped slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private MultiPortfolioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.itemContent = (android.view.View) bindings[1];
        this.nameText = (android.widget.TextView) bindings[2];
        this.selectedMark = (android.view.View) bindings[3];
        this.valueText = (android.widget.TextView) bindings[4];
        this.changeLabel = (android.widget.TextView) bindings[5];
        this.changeText = (android.widget.TextView) bindings[6];
        this.profitText = (android.widget.TextView) bindings[7];
        this.exchangeIcon1 = (android.widget.ImageView) bindings[8];
        this.exchangeIcon2 = (android.widget.ImageView) bindings[9];
        this.exchangeIcon3 = (android.widget.ImageView) bindings[10];
        this.coinIcon1 = (android.widget.ImageView) bindings[11];
        this.coinIcon2 = (android.widget.ImageView) bindings[12];
        this.coinIcon3 = (android.widget.ImageView) bindings[13];
        this.moreButton = (android.view.View) bindings[14];
        // Clears the inflation tag after the lookup so the root tag can be set to this binding.
        root.setTag(null);
        setRootTag(root);
    }
}
