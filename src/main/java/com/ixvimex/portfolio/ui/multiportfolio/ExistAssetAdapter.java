/*
 * Shows holdings with check boxes, keeping each check state in its item's selected field. setItems
 * records which keys start checked; getSelectedKeys reads the current checks, and getRemovedKeys
 * subtracts them from that record. Keys are read from each record's key string as integers.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;
import app.util.AmountFormatter;
import com.ixvimex.portfolio.config.CurrencyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The holdings a portfolio can take, each with a check box. The checked ones are its keys; the
 * ones checked at the start and cleared since are the keys to take out.
 */
public class ExistAssetAdapter extends BaseRecyclerAdapter<MultiPortfolioAddExistActivity.ExistAssetItem, BaseRecyclerAdapter.BaseViewHolder> {
    private final Activity activity;
    /**
     * Refilled on each setItems; items given through setData directly leave it out of date.
     */
    private final List<Integer> initiallySelected = new ArrayList<>();

    public ExistAssetAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<MultiPortfolioAddExistActivity.ExistAssetItem> items) {
        initiallySelected.clear();
        for (MultiPortfolioAddExistActivity.ExistAssetItem item : items) {
            // The snapshot is taken before the rows can change, so it holds the starting state.
            if (item.selected) initiallySelected.add(keyOf(item));
        }
        setData(items);
    }

    public List<Integer> getSelectedKeys() {
        List<Integer> keys = new ArrayList<>();
        for (MultiPortfolioAddExistActivity.ExistAssetItem item : getData()) {
            if (item.selected) keys.add(keyOf(item));
        }
        return keys;
    }

    public List<Integer> getRemovedKeys() {
        // With [3, 5, 7] checked at the start and [5, 8] now, the result is [3, 7]; newly checked
        // keys such as 8 are not included.
        List<Integer> keys = new ArrayList<>(initiallySelected);
        keys.removeAll(getSelectedKeys());
        return keys;
    }

    private static int keyOf(MultiPortfolioAddExistActivity.ExistAssetItem item) {
        // Throws NumberFormatException when the key is null or not a whole number.
        return Integer.parseInt(item.asset.record.key);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_exist_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MultiPortfolioAddExistActivity.ExistAssetItem item = getItem(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvAssetLabel)).setText(item.label);
        ((TextView) row.findViewById(R.id.tvAssetValue)).setText(
                AmountFormatter.format(CurrencyConfig.getCurrency(), item.asset.record.totalValue, false, true));
        CheckBox check = row.findViewById(R.id.cbAssetSelected);
        // The old listener is cleared first, so that setChecked on a reused holder does not write
        // this state into the item bound before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.selected);
        // Writing to the item keeps the state after the row is reused, and getSelectedKeys sees
        // it.
        check.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
        // A tap anywhere on the row toggles the box, which calls the listener above.
        row.setOnClickListener(v -> check.toggle());
    }
}
