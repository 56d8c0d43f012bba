/*
 * Binds ProfitAdjustItem rows: a title, the value, a description and up to two action texts. The
 * adjustment (type 3) and cost (type 4) rows take no row clicks, and their actions open
 * LifeProfitAdjustFragment. Every other row and action goes to the shared listener, which finds
 * its item in the clicked view's tag.
 */
package com.ixvimex.portfolio.ui.assets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.asset.LifeProfitAdjustFragment;
import com.ixvimex.portfolio.util.NumberFormatter;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

/**
 * The rows of the profit adjustment screen. The action of the adjustment and cost rows opens the
 * adjust dialog (cost mode for the cost row); any other row or action goes to the listener, with
 * the row as the view's tag.
 */
public class ProfitAdjustAdapter extends BaseRecyclerAdapter<ProfitAdjustItem, BaseRecyclerAdapter.BaseViewHolder> {
    private final Context context;
    private final View.OnClickListener listener;

    public ProfitAdjustAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflateView(parent, R.layout.item_profit_adjust));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The title is the label when one is set; otherwise the market name, with the symbol in
        // front when there is one: symbol BTC on market X gives "BTC X".
        ProfitAdjustItem item = getItem(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(item.label)
                ? (item.symbol == null ? item.marketName : item.symbol + " " + item.marketName) : item.label);
        ((TextView) row.findViewById(R.id.tvValue)).setText(NumberFormatter.format(item.value, 1));
        ((TextView) row.findViewById(R.id.tvDesc)).setText(item.description);
        // Both actions are bound the same way, each from its own text.
        bindAction(row.findViewById(R.id.tvLeftAction), item.leftAction, item);
        bindAction(row.findViewById(R.id.tvRightAction), item.rightAction, item);
        // The row's tag is the item, as it is for each action.
        row.setTag(item);
        // A null listener is set for types 3 and 4 so that a reused holder drops a listener from
        // an earlier bind.
        row.setOnClickListener(item.type == 3 || item.type == 4 ? null : listener);
    }

    private void bindAction(TextView action, String text, ProfitAdjustItem item) {
        // Null or empty text hides the action.
        action.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        action.setText(text);
        action.setTag(item);
        // Each action gets its own lambda holding its item, so the dialog opens with that row's
        // data.
        action.setOnClickListener(item.type == 3 || item.type == 4 ? v -> openAdjustDialog(item) : listener);
    }

    private void openAdjustDialog(ProfitAdjustItem item) {
        Bundle args = new Bundle();
        // "mode" is true only for the cost row (type 4) and false for the adjustment row (type 3).
        args.putBoolean("mode", item.type == 4);
        args.putParcelable("data", item.portfolioInfo);
        LifeProfitAdjustFragment dialog = new LifeProfitAdjustFragment();
        dialog.setArguments(args);
        // The context given to the constructor must be a FragmentActivity; any other context
        // throws ClassCastException here on the first tap.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "profit_adjust");
    }
}
