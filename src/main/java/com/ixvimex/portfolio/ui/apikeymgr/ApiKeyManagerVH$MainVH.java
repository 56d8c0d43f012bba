/*
 * View holder for a main row in the key manager list, exposing the icon, name and subtitle texts
 * plus the sync, more and cloud-sync views as public fields. The matching binding class fills
 * these fields. The holder itself sets no content or listeners, so the adapter that owns it does
 * all population.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class ApiKeyManagerVH$MainVH extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.cloudSync)
    public View cloudSynLayout;
    @BindView(R.id.frameMore)
    public View frameMore;
    @BindView(R.id.frameSync)
    public View frameSync;
    @BindView(R.id.ivCloudSyn)
    public ImageView ivCloudSync;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.ivMore)
    public View ivMore;
    @BindView(R.id.ivSync)
    public ImageView ivSync;
    @BindView(R.id.ivSyncIcon)
    public ImageView ivSyncIcon;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;

    public ApiKeyManagerVH$MainVH(View view) {
        super(view);
    }
}
