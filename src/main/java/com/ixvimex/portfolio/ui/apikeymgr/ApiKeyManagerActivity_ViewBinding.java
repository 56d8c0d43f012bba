/*
 * Binds the activity's RecyclerView field from the inflated layout when constructed; unbind leaves
 * the field as it is.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class ApiKeyManagerActivity_ViewBinding implements Unbinder {
    @UiThread
    public ApiKeyManagerActivity_ViewBinding(ApiKeyManagerActivity apiKeyManagerActivity, View view) {
        // Fails with IllegalStateException, whose message includes the given field description, if
        // the id is missing or the view is not a RecyclerView.
        apiKeyManagerActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
