/*
 * Binds each PortfolioRecord to a row with its coin and price source, and gives every row the one
 * shared click listener.
 */
package com.ixvimex.portfolio.ui.assets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.PortfolioRecord;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

/**
 * A key's coins with the price source of each (its label, else the default); a row's tag is its
 * record.
 */
public class AssetListAdapter2 extends BaseRecyclerAdapter<PortfolioRecord, BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Shown as the source when a record's label is null or empty.
     */
    private final String defaultProperty;
    private final View.OnClickListener listener;

    public AssetListAdapter2(String defaultProperty, View.OnClickListener listener) {
        this.defaultProperty = defaultProperty;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row layout for every position; viewType is not used.
        return new BaseViewHolder(inflateView(parent, R.layout.item_price_setting_asset));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        PortfolioRecord record = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tvCoin)).setText(record.getCoin());
        ((TextView) holder.itemView.findViewById(R.id.tvSource)).setText(TextUtils.isEmpty(record.label) ? defaultProperty : record.label);
        // The tag is set on every bind because holders are reused; the listener reads the record
        // back from the clicked view's tag.
        holder.itemView.setTag(record);
        holder.itemView.setOnClickListener(listener);
    }
}
