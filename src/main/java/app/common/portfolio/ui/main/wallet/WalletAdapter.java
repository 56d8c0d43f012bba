/*
 * Keeps the full CoinAsset list in assets and derives the displayed rows in items. These are an
 * optional backup reminder of view type 1, followed by a CoinWalletItem for each coin that
 * CoinListManager reports enabled. setData, setBackupItemVisibility and refreshItems rebuild
 * items, while setAssetVisible only rebinds, so amounts switch between numbers and "****". Any
 * view type other than 1 gets the balance holder, whose binding casts the row to CoinWalletItem.
 */
package app.common.portfolio.ui.main.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.wallet.MainWalletVH$AlertVH;
import com.ixvimex.portfolio.ui.main.wallet.MainWalletVH$BalanceVH;
import com.ixvimex.portfolio.util.NumberFormatter;

import app.core.common.ui.main.wallet.modify.CoinListManager;
import app.util.CoinImageLoader;
import base.shared.app.wallet.asset.CoinAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet list: the backup reminder (while the backup is not done), then the enabled coin
 * wallets. Amounts are masked while the assets are hidden.
 */
public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Never null, because setData replaces null with an empty list.
     */
    private List<CoinAsset> assets = new ArrayList<>();
    private final List<WalletItem> items = new ArrayList<>();
    /**
     * Both flags start true, so the reminder shows and amounts are unmasked until a caller changes
     * them.
     */
    private boolean backupVisible = true;
    private boolean assetVisible = true;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CoinAsset> data) {
        assets = data == null ? new ArrayList<>() : data;
        refreshItems();
        notifyDataSetChanged();
    }

    /** Rebuilds the rows from the coins' enabled state; true if they changed. */
    public boolean refreshItems() {
        // Row ids from before the rebuild, compared with those after it to tell whether the list
        // changed.
        List<String> before = ids();
        items.clear();
        // The reminder appears only when there are coins at all, and it heads the list.
        if (backupVisible && !assets.isEmpty()) {
            items.add(new WalletItem(1));
        }
        for (CoinAsset asset : assets) {
            if (CoinListManager.getInstance().isCoinEnabled(asset.id)) {
                items.add(new CoinWalletItem(asset));
            }
        }
        // Only row identity is compared, so new balances for the same coins leave changed false;
        // setData notifies regardless, and that is how balance updates reach the screen.
        boolean changed = !before.equals(ids());
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (WalletItem item : items) {
            // The only non-coin row is the backup reminder, so "backup" is enough to tell it
            // apart.
            ids.add(item instanceof CoinWalletItem ? ((CoinWalletItem) item).getAsset().id : "backup");
        }
        return ids;
    }

    public void setBackupItemVisibility(int visibility) {
        // Only VISIBLE shows the reminder; INVISIBLE and GONE both remove the row.
        backupVisible = visibility == View.VISIBLE;
        refreshItems();
    }

    public void setAssetVisible(boolean visible) {
        assetVisible = visible;
        // Masking is applied while binding, so every row must rebind.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Counts coin rows only: with coins loaded but none enabled, the list still shows the
        // reminder yet reports itself empty.
        return getCoinItems().isEmpty();
    }

    public WalletItem getItem(int position) {
        return items.get(position);
    }

    public List<CoinWalletItem> getCoinItems() {
        List<CoinWalletItem> coins = new ArrayList<>();
        for (WalletItem item : items) {
            if (item instanceof CoinWalletItem) {
                coins.add((CoinWalletItem) item);
            }
        }
        return coins;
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
        if (viewType == 1) {
            return new MainWalletVH$AlertVH(inflater.inflate(R.layout.item_main_wallet_alert, parent, false));
        }
        return new MainWalletVH$BalanceVH(inflater.inflate(R.layout.item_main_wallet_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time so it stays correct after rows move; it can
                // be RecyclerView.NO_POSITION if the row was removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        if (holder instanceof MainWalletVH$BalanceVH) {
            MainWalletVH$BalanceVH vh = (MainWalletVH$BalanceVH) holder;
            CoinWalletItem item = (CoinWalletItem) items.get(position);
            CoinAsset asset = item.getAsset();
            CoinImageLoader.loadCoinIcon(vh.ivCoin, asset.symbol, null);
            vh.tvSymbol.setText(asset.symbol);
            if (assetVisible) {
                vh.tvAmount.setText(NumberFormatter.format(item.getAmount(), 4));
                // Value is amount times price: a balance of 150000000 at price 2.0 gives 1.5 and
                // 3.0, followed by a space and the currency code, or just the space when the code
                // is null.
                vh.tvMoney.setText(NumberFormatter.format(item.getAmount() * asset.price, 4) + " " + (asset.currency == null ? "" : asset.currency));
            } else {
                vh.tvAmount.setText("****");
                vh.tvMoney.setText("****");
            }
        }
    }
}
