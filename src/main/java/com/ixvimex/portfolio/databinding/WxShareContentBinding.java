/*
 * Gives typed access to the share card and its title, content container, slogan, description and
 * QR image views. mapBindings fills slots 1 to 6 from the id table, and the private constructor
 * casts each slot into its field before tagging the root.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_wx_share_content. */
public class WxShareContentBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shareCard, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.sloganText, 4);
        sViewsWithIds.put(R.id.descText, 5);
        sViewsWithIds.put(R.id.qrCodeImage, 6);
    }

    @NonNull
    public final android.widget.RelativeLayout shareCard;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView sloganText;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.ImageView qrCodeImage;

    public WxShareContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 plus the six ids. The size must stay above the largest index in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WxShareContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Each cast relies on the view with that id having the stated type; shareCard, for
        // example, must be a RelativeLayout, or the cast throws ClassCastException.
        this.shareCard = (android.widget.RelativeLayout) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.sloganText = (android.widget.TextView) bindings[4];
        this.descText = (android.widget.TextView) bindings[5];
        this.qrCodeImage = (android.widget.ImageView) bindings[6];
        root.setTag(null);
        setRootTag(root);
    }
}
