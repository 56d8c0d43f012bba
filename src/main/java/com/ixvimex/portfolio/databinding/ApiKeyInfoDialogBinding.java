/*
 * Binds the API key info dialog's icon, name, tips text, info container and close control into
 * typed fields, taken from slots 1 to 5 of the array that mapBindings fills from the root.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_dialog_api_key_info. */
public class ApiKeyInfoDialogBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvTips, 3);
        sViewsWithIds.put(R.id.infoContainer, 4);
        sViewsWithIds.put(R.id.btnClose, 5);
    }

    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.LinearLayout infoContainer;
    /**
     * Typed as a plain View, so any view class in the layout passes the cast.
     */
    @NonNull
    public final android.view.View btnClose;

    public ApiKeyInfoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids. Null because the dialog includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ApiKeyInfoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.ivIcon = (android.widget.ImageView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvTips = (android.widget.TextView) bindings[3];
        this.infoContainer = (android.widget.LinearLayout) bindings[4];
        this.btnClose = (android.view.View) bindings[5];
        root.setTag(null);
        // setRootTag stores this binding on the root after the root's tag is cleared.
        setRootTag(root);
    }
}
