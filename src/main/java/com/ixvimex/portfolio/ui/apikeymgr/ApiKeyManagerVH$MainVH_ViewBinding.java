/*
 * Looks up each of the main row's ten views by id and stores it in the holder, typing the image
 * and text views and leaving the frames, the more view and the cloud-sync layout as plain Views.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class ApiKeyManagerVH$MainVH_ViewBinding implements Unbinder {
    @UiThread
    public ApiKeyManagerVH$MainVH_ViewBinding(ApiKeyManagerVH$MainVH mainVH, View view) {
        // Each lookup throws if its id is absent from the row layout, so the layout must contain
        // all ten ids for a holder to be created.
        mainVH.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        mainVH.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        mainVH.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        mainVH.frameSync = Utils.findRequiredView(view, R.id.frameSync, "field 'frameSync'");
        mainVH.ivSync = Utils.findRequiredViewAsType(view, R.id.ivSync, "field 'ivSync'", ImageView.class);
        mainVH.frameMore = Utils.findRequiredView(view, R.id.frameMore, "field 'frameMore'");
        mainVH.ivMore = Utils.findRequiredView(view, R.id.ivMore, "field 'ivMore'");
        mainVH.ivSyncIcon = Utils.findRequiredViewAsType(view, R.id.ivSyncIcon, "field 'ivSyncIcon'", ImageView.class);
        // cloudSynLayout is filled from the cloudSync id and ivCloudSync from the ivCloudSyn id;
        // field and id names differ here, so renaming either side must keep this pairing.
        mainVH.cloudSynLayout = Utils.findRequiredView(view, R.id.cloudSync, "field 'cloudSynLayout'");
        mainVH.ivCloudSync = Utils.findRequiredViewAsType(view, R.id.ivCloudSyn, "field 'ivCloudSync'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
