/*
 * Shows found coins as rows on the base adapter. setItems only forwards to the base setData. Each
 * bind fills the row's text and icon from the item's symbol and name and attaches a tap handler
 * that reports through the base's listener.
 */
package app.core.portfolio.ui.search;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.search.BookkeepingSearchVH$ViewHolder;

import app.core.common.widget.recycler.BaseRecyclerAdapter;
import app.util.CoinImageLoader;

import java.util.List;

/**
 * Rows of found coins: icon, symbol and name; a tap reports the row's position.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultItem, BookkeepingSearchVH$ViewHolder> {

    public void setItems(List<SearchResultItem> items) {
        setData(items);
    }

    @NonNull
    @Override
    public BookkeepingSearchVH$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookkeepingSearchVH$ViewHolder(inflateView(parent, R.layout.item_search_coin));
    }

    @Override
    public void onBindViewHolder(@NonNull BookkeepingSearchVH$ViewHolder holder, int position) {
        SearchResultItem item = getItem(position);
        // With an empty or null name only the symbol shows; otherwise two spaces separate symbol
        // and name, e.g. "BTC  Bitcoin".
        holder.tvCoin.setText(TextUtils.isEmpty(item.getName()) ? item.getSymbol() : item.getSymbol() + "  " + item.getName());
        // The icon is looked up by symbol alone.
        CoinImageLoader.loadCoinIcon(holder.ivCoin, item.getSymbol(), null);
        holder.itemView.setOnClickListener(v -> {
            // The listener and the position are read at tap time, not at bind time, so a listener
            // set later still receives taps and moved rows report their current position.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }
}
