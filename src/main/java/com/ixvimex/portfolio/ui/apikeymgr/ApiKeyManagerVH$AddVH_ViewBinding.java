/*
 * Assigns the add holder's base view by id at construction; a missing id stops binding with an
 * exception whose message names the field.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class ApiKeyManagerVH$AddVH_ViewBinding implements Unbinder {
    @UiThread
    public ApiKeyManagerVH$AddVH_ViewBinding(ApiKeyManagerVH$AddVH addVH, View view) {
        addVH.addBaseView = Utils.findRequiredView(view, R.id.addBaseView, "field 'addBaseView'");
    }

    @Override
    public void unbind() {
    }
}
