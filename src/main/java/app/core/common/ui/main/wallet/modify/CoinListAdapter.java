/*
 * Keeps the full coin list and, separately, the rows the RecyclerView shows. setItems stores the
 * coins and reapplies the last filter text. filter then rebuilds the rows from the matching coins
 * and always appends one footer of type 2, so the count is never zero. Binding picks the create
 * label, progress bar or checkbox from each coin's status and reports clicks and check changes to
 * the listeners. findItem and hasCreatingItems search every coin, not just the rows shown.
 */
package app.core.common.ui.main.wallet.modify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.wallet.modify.WalletModifyVH$CoinVH;
import com.ixvimex.portfolio.ui.main.wallet.modify.WalletModifyVH$TailVH;

import app.util.CoinImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The coin manager's rows: the coins whose symbol or name holds the filter text, then the contact
 * footer.
 */
public class CoinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemCheckedChangeListener {
        void onCheckedChanged(CompoundButton button, boolean checked, int position);
    }

    /**
     * The unfiltered source, replaced by reference in setItems; items holds only what is
     * displayed.
     */
    private List<CoinItem> coins = new ArrayList<>();
    private final List<ListItem> items = new ArrayList<>();
    /**
     * The last filter text, kept so setItems can reapply it; null means no filter.
     */
    private String query;
    private OnItemClickListener clickListener;
    private OnItemCheckedChangeListener checkedListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        checkedListener = listener;
    }

    public void setItems(List<CoinItem> coins) {
        this.coins = coins;
        filter(query);
    }

    public void filter(String text) {
        query = text;
        items.clear();
        // Null becomes empty, which matches every coin; otherwise the text is trimmed and
        // lower-cased with Locale.ENGLISH, so " BT" becomes "bt" and matches symbol "BTC" on any
        // device locale.
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH);
        for (CoinItem coin : coins) {
            if (q.isEmpty() || coin.getSymbol().toLowerCase(Locale.ENGLISH).contains(q)
                    || coin.getName().toLowerCase(Locale.ENGLISH).contains(q)) {
                items.add(coin);
            }
        }
        // Added on every rebuild after the coins, so the footer stays last; onCreateViewHolder
        // gives it the tail layout.
        items.add(new ListItem(2));
        notifyDataSetChanged();
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    public CoinItem findItem(String id) {
        // Scans coins rather than items, so a coin hidden by the filter is still found; returns
        // null when no id matches.
        for (CoinItem coin : coins) {
            if (coin.getId().equals(id)) {
                return coin;
            }
        }
        return null;
    }

    public boolean hasCreatingItems() {
        for (CoinItem coin : coins) {
            // Status 2 is the creating state, during which the row shows a progress bar.
            if (coin.getStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new WalletModifyVH$TailVH(inflater.inflate(R.layout.item_wallet_modify_tail, parent, false));
        }
        return new WalletModifyVH$CoinVH(inflater.inflate(R.layout.item_wallet_modify_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (!(holder instanceof WalletModifyVH$CoinVH)) {
            return;
        }
        WalletModifyVH$CoinVH vh = (WalletModifyVH$CoinVH) holder;
        CoinItem coin = (CoinItem) items.get(position);
        CoinImageLoader.loadCoinIcon(vh.ivCoin, coin.getSymbol(), null);
        vh.tvSymbol.setText(coin.getSymbol());
        vh.tvName.setText(coin.getName());
        vh.tvCreate.setVisibility(coin.getStatus() == 1 ? View.VISIBLE : View.GONE);
        vh.progressBar.setVisibility(coin.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // Cleared before setChecked so that restoring a recycled row's state does not fire the
        // callback left over from the row it showed before.
        vh.checkbox.setOnCheckedChangeListener(null);
        vh.checkbox.setVisibility(coin.getStatus() == 3 ? View.VISIBLE : View.GONE);
        vh.checkbox.setChecked(coin.isChecked());
        vh.checkbox.setOnCheckedChangeListener((button, checked) -> {
            coin.setChecked(checked);
            if (checkedListener != null) {
                // The position is read from the holder when the event fires, since rows may have
                // shifted since binding; it can be RecyclerView.NO_POSITION.
                checkedListener.onCheckedChanged(button, checked, holder.getAdapterPosition());
            }
        });
        vh.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
