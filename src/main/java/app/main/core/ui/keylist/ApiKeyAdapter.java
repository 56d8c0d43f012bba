/*
 * Shows the stored keys as a list and turns taps on a row into one callback. setItems builds the
 * rows in order: keys, the optional add row, then the tail. getItemViewType passes each row's type
 * to onCreateViewHolder, which picks the holder and layout. onBindViewHolder fills the key rows
 * and wires their buttons to report, which forwards to the listener set through
 * setOnItemActionListener.
 */
package app.main.core.ui.keylist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.apikeymgr.ApiKeyManagerVH$AddVH;
import com.ixvimex.portfolio.ui.apikeymgr.ApiKeyManagerVH$MainVH;
import com.ixvimex.portfolio.ui.apikeymgr.ApiKeyManagerVH$TailVH;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys, then (when opened from trading) a row to import one, then the sync tips. A row reports
 * what was tapped: 1 its menu, 2 its sync button, 3 the import row, 4 its cloud button.
 */
public class ApiKeyAdapter extends BaseRecyclerAdapter<ListItem, BaseRecyclerAdapter.BaseViewHolder> {

    public interface OnItemActionListener {
        void onItemAction(View view, int position, int which);
    }

    /**
     * Null until set; taps are then dropped by report.
     */
    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies keys into a new list, so the extra rows never land in the caller's list; with
     * fromTrade false the rows are just the keys and the tail.
     */
    public void setItems(List<ApiKeyItem> keys, boolean fromTrade) {
        List<ListItem> rows = new ArrayList<>(keys);
        if (fromTrade) rows.add(new ListItem(ListItem.TYPE_ADD));
        rows.add(new ListItem(ListItem.TYPE_TAIL));
        setData(rows);
    }

    public boolean contains(ListItem item) {
        return getData().contains(item);
    }

    public boolean remove(ListItem item) {
        return getData().remove(item);
    }

    /** True when no key is left. */
    public boolean isEmpty() {
        // Goes by row type, not size: the add and tail rows stay in the list, so a list holding
        // only those counts as empty.
        for (ListItem item : getData()) {
            if (item.getType() == ListItem.TYPE_KEY) return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than key or add falls back to the tail holder.
        if (viewType == ListItem.TYPE_KEY) return new ApiKeyManagerVH$MainVH(inflateView(parent, R.layout.item_api_key));
        if (viewType == ListItem.TYPE_ADD) return new ApiKeyManagerVH$AddVH(inflateView(parent, R.layout.item_api_key_add));
        return new ApiKeyManagerVH$TailVH(inflateView(parent, R.layout.item_api_key_tail));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The add row only gets its click handler; it has no data to bind.
        if (holder instanceof ApiKeyManagerVH$AddVH) {
            ((ApiKeyManagerVH$AddVH) holder).addBaseView.setOnClickListener(v -> report(v, holder, 3));
        }
        if (!(holder instanceof ApiKeyManagerVH$MainVH)) return;
        ApiKeyManagerVH$MainVH vh = (ApiKeyManagerVH$MainVH) holder;
        // The cast needs every key-type row to be an ApiKeyItem, as the rows built by setItems
        // are.
        ApiKeyItem item = (ApiKeyItem) getItem(position);
        item.bindIcon(vh.ivIcon);
        vh.tvName.setText(item.getName());
        vh.tvSubTitle.setText(item.getKeyInfo().apiKey);
        // While a check runs the spinner shows and the sync icon hides; otherwise it is the other
        // way round.
        vh.ivSync.setVisibility(item.isChecking() ? View.VISIBLE : View.GONE);
        vh.ivSyncIcon.setVisibility(item.isChecking() ? View.GONE : View.VISIBLE);
        vh.ivCloudSync.setImageResource(item.isSynced() ? R.drawable.ic_cloud_synced : R.drawable.ic_cloud_unsynced);
        vh.frameMore.setOnClickListener(v -> report(v, holder, 1));
        vh.frameSync.setOnClickListener(v -> report(v, holder, 2));
        vh.cloudSynLayout.setOnClickListener(v -> report(v, holder, 4));
    }

    /**
     * Reads the position from the holder at click time, so it follows rows that moved after
     * binding; RecyclerView gives NO_POSITION (-1) when the holder is no longer bound.
     */
    private void report(View view, BaseViewHolder holder, int which) {
        if (listener != null) listener.onItemAction(view, holder.getAdapterPosition(), which);
    }
}
