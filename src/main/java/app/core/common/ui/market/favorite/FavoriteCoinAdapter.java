/*
 * Edits a list of favourite pairs that lives in BaseRecyclerAdapter's data list, which this
 * adapter changes in place. Each row keeps its check mark in its FavoriteCoinItem, and the bulk
 * methods count, set or delete checked rows. Rows reorder three ways: move for steps called by the
 * host, the align-top button, and the drag handle, which only asks the host to start a drag
 * through dragStarter.
 */
package app.core.common.ui.market.favorite;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvario.util.Action1;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.ui.main.favorite.FavoriteCoinEditVH$ViewHolder;

import app.core.common.widget.recycler.BaseRecyclerAdapter;
import app.util.CoinImageLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The favourites being edited: each row checks, moves to the top, or starts a drag from its
 * handle.
 */
public class FavoriteCoinAdapter extends BaseRecyclerAdapter<FavoriteCoinItem, FavoriteCoinEditVH$ViewHolder> {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked, int position);
    }

    private final Action1<RecyclerView.ViewHolder> dragStarter;
    private OnCheckedChangeListener checkedListener;

    public FavoriteCoinAdapter(Action1<RecyclerView.ViewHolder> dragStarter) {
        this.dragStarter = dragStarter;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

    public void setItems(List<FavoriteCoinItem> items) {
        setData(items);
    }

    public List<FavoriteCoinItem> getItems() {
        return getData();
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public int countByChecked(boolean checked) {
        int count = 0;
        for (FavoriteCoinItem item : getData()) if (item.isChecked() == checked) count++;
        return count;
    }

    public boolean allMatch(boolean checked) {
        // An empty list matches both true and false, since 0 equals the item count.
        return countByChecked(checked) == getItemCount();
    }

    public void setAllChecked(boolean checked) {
        for (FavoriteCoinItem item : getData()) item.setChecked(checked);
        notifyDataSetChanged();
    }

    public void removeChecked() {
        // An explicit iterator removes rows during the walk; removing inside a for-each loop would
        // throw ConcurrentModificationException.
        for (Iterator<FavoriteCoinItem> it = getData().iterator(); it.hasNext(); ) {
            if (it.next().isChecked()) it.remove();
        }
        notifyDataSetChanged();
    }

    public void move(int from, int to) {
        // Swaps rather than shifts, so the data agrees with notifyItemMoved only when from and to
        // are neighbours.
        Collections.swap(getData(), from, to);
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public FavoriteCoinEditVH$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteCoinEditVH$ViewHolder(inflateView(parent, R.layout.item_favorite_coin_edit));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull FavoriteCoinEditVH$ViewHolder holder, int position) {
        FavoriteCoinItem item = getItem(position);
        MarketCoinFavoriteTicker ticker = item.getTicker();
        CoinImageLoader.loadCoinIcon(holder.ivCoin, ticker.base, null);
        holder.tvBase.setText(ticker.base);
        holder.tvQuote.setText(ticker.quote);
        holder.tvExchange.setText(ticker.market);
        // Cleared first so that restoring a recycled row's state does not run the previous row's
        // callback.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(item.isChecked());
        holder.checkbox.setOnCheckedChangeListener((button, isChecked) -> {
            item.setChecked(isChecked);
            if (checkedListener != null) checkedListener.onCheckedChanged(button, isChecked, holder.getAdapterPosition());
        });
        // A tap anywhere on the row toggles the checkbox, which runs the listener above.
        holder.itemView.setOnClickListener(v -> holder.checkbox.toggle());
        holder.ivAlignTop.setOnClickListener(v -> {
            int from = holder.getAdapterPosition();
            // Row 0 is already on top, and NO_POSITION (-1) is ignored too.
            if (from <= 0) return;
            // The rows above shift down by one: [A,B,C] with from 2 becomes [C,A,B].
            getData().add(0, getData().remove(from));
            notifyItemMoved(from, 0);
        });
        holder.ivDrag.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragStarter.call(holder);
            // Returns false so the touch is not consumed.
            return false;
        });
    }
}
