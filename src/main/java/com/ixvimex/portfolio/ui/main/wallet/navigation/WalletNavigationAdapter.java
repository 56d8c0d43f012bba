/*
 * Feeds the coin grid, padding the list so its last row is full, and binds each cell. Items with
 * an empty id are drawn as blank cells with no click handling. The others show an icon, symbol and
 * name, and forward taps to the listener set through the base adapter.
 */
package com.ixvimex.portfolio.ui.main.wallet.navigation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

import app.portfolio.core.ui.main.wallet.model.NavigationCoinItem;
import app.util.CoinImageLoader;
import app.core.common.widget.recycler.BaseRecyclerAdapter;

import java.util.List;

public final class WalletNavigationAdapter extends BaseRecyclerAdapter<NavigationCoinItem, WalletNavigationAdapter.ViewHolder> {
    @Override
    public void setData(@Nullable List<NavigationCoinItem> items) {
        // The base list is cleared and refilled in place, so a null or empty argument leaves the
        // grid empty and still refreshes it.
        List<NavigationCoinItem> realItems = getData();
        realItems.clear();

        if (items != null && !items.isEmpty()) {
            final int columnCount = 3;
            for (NavigationCoinItem item : items) {
                realItems.add(item);
            }
            // pad the last grid row with empty placeholder items
            int leftItemCount = items.size() % columnCount;
            // With 7 items, 7 % 3 = 1, so 2 blank items are added for 9 cells; with 6 items
            // nothing is added.
            if (leftItemCount != 0) {
                int fillCount = columnCount - leftItemCount;
                for (int i = 0; i < fillCount; i++) {
                    NavigationCoinItem item = new NavigationCoinItem();
                    realItems.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int columnCount = 3;
        // Positions 2, 5, 8 and so on are the rightmost column, which has no divider on its right.
        if ((position % columnCount) == (columnCount - 1)) {
            holder.rightDivide.setVisibility(View.GONE);
        } else {
            holder.rightDivide.setVisibility(View.VISIBLE);
        }

        final NavigationCoinItem item = getItem(position);
        if (TextUtils.isEmpty(item.getId())) {
            holder.rightDivide.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            // Views are recycled, so any listener a real item left on this view has to be removed
            // here.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);

            // The lambda captures the position at bind time and hands it to the activity, which
            // looks the item up again.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));

            CoinImageLoader.loadCoinIcon(holder.ivCoin, item.getSymbol(), item.getName());
            holder.tvSymbol.setText(item.getSymbol());
            holder.tvName.setText(item.getName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, R.layout.layout_wallet_navigation_grid));
    }

    private void onItemClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentLayout) public View contentLayout;
        @BindView(R.id.ivCoin) public ImageView ivCoin;
        @BindView(R.id.tvSymbol) public TextView tvSymbol;
        @BindView(R.id.tvName) public TextView tvName;
        @BindView(R.id.rightDivide) public View rightDivide;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
