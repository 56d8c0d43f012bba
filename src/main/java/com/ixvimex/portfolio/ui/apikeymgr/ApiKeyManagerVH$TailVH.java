/*
 * View holder for the tail row of the key manager list; on construction it fills its description
 * with a tips string formatted with the value 5.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class ApiKeyManagerVH$TailVH extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.tvDesc)
    public TextView tvDesc;

    public ApiKeyManagerVH$TailVH(View view) {
        super(view);
        // Needs tvDesc to be assigned by the time super returns; if it is still null here,
        // constructing the holder throws NullPointerException.
        tvDesc.setText(view.getContext().getString(R.string.api_key_manager_sync_tips, new Object[]{String.valueOf(5)}));
    }
}
