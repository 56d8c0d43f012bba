/*
 * Binds the tail holder's description TextView by id; the holder's constructor reads this field,
 * so it must be assigned before that read.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class ApiKeyManagerVH$TailVH_ViewBinding implements Unbinder {
    @UiThread
    public ApiKeyManagerVH$TailVH_ViewBinding(ApiKeyManagerVH$TailVH tailVH, View view) {
        tailVH.tvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
