/*
 * Lists the exchange collection's items in a RecyclerView, each checked by the manager's
 * isSelected. The adapter keeps no copy: every count and bind reads the manager, so refresh must
 * be called after its items change. A tap first lets a SearchPage host clear the search focus,
 * then passes the item to the manager's listener.
 */
package com.ixvimex.portfolio.ui.watchlist.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.ui.search.CoinSearchItem;

import app.core.common.market.collection.manager.ExchangeCollectionManager;

/**
 * The exchanges the watch-list search found, each checked when the watch list shows it; a tap
 * chooses one (ExchangeCollectionManager's listener).
 */
public class WatchlistFragment extends Fragment {
    /**
     * Null until onCreateView runs, which refresh checks for.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter reads ExchangeCollectionManager on every call rather than a list of its own.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_checked, parent, false);
                // ViewHolder is abstract, so an empty subclass wraps the row.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The position indexes the manager's current list; the count and binds agree only
                // if refresh runs after that list changes.
                CoinSearchItem item = ExchangeCollectionManager.getInstance().getItems().get(position);
                CheckedTextView row = (CheckedTextView) holder.itemView;
                row.setText(item.exchange);
                // The check mark shows whether the manager has selected the item.
                row.setChecked(ExchangeCollectionManager.getInstance().isSelected(item));
                row.setOnClickListener(v -> onRowClick(item));
            }

            @Override
            public int getItemCount() {
                // The count comes from the manager's current items.
                return ExchangeCollectionManager.getInstance().getItems().size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    private void onRowClick(CoinSearchItem item) {
        // A host activity that is not a SearchPage is skipped.
        if (getActivity() instanceof SearchPage) ((SearchPage) getActivity()).onClearSearch();
        ExchangeCollectionManager.OnItemSelectListener listener = ExchangeCollectionManager.getInstance().getListener();
        // With no listener set, a tap only clears the search focus.
        if (listener != null) listener.onSelect(item);
    }

    /** Shows the manager's items again; before the view exists there is nothing to redraw. */
    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
