/*
 * Lays out position 0 as the first header, then the shown pages, a second header at
 * selected.size() + 1, then the addable pages. isHeader and itemAt turn adapter positions into
 * list indexes. The host drives dragging: the handle calls dragStarter on touch down, and move
 * reorders the shown list. toggle is bound to each row's action and moves a config between the two
 * lists, wrapping it in the other item class. getItems returns the live shown list.
 */
package app.core.common.ui.main.watchlist.pagerconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvario.util.Action1;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import app.core.common.ui.widget.StickyHeaderScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two sections under headers: the shown pages, in order, each with a drag handle and (unless
 * fixed) a remove action; then the pages that can be added. Adding or removing moves a page
 * between the sections.
 */
public class WatchListPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderScrollListener.HeaderAdapter {
    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

    private final Activity activity;
    private final Action1<RecyclerView.ViewHolder> dragStarter;
    private final List<WatchListItem> selected = new ArrayList<>();
    private final List<WatchListItem> available = new ArrayList<>();

    public WatchListPagerAdapter(Activity activity, Action1<RecyclerView.ViewHolder> dragStarter) {
        this.activity = activity;
        this.dragStarter = dragStarter;
    }

    public void setData(List<WatchListItem> selectedItems, List<WatchListItem> availableItems) {
        selected.clear();
        selected.addAll(selectedItems);
        available.clear();
        available.addAll(availableItems);
        notifyDataSetChanged();
    }

    /** The shown pages in their current order. */
    public List<WatchListItem> getItems() {
        return selected;
    }

    @Override
    public boolean isHeader(int position) {
        // With 3 shown pages the headers sit at 0 and 4; shown pages are at 1..3 and addable ones
        // from 5.
        return position == 0 || position == selected.size() + 1;
    }

    public String getHeaderTitle(int position) {
        // Positions up to selected.size() belong to the first section, so header 0 gets the shown
        // title and the second header gets the available title.
        return activity.getString(position <= selected.size() ? R.string.watchlist_config_selected : R.string.watchlist_config_available);
    }

    /** Only shown pages move, and only among themselves. */
    public boolean move(int from, int to) {
        // Only positions 1..selected.size() are shown pages; a header or addable row at either end
        // makes it return false and change nothing.
        if (from < 1 || to < 1 || from > selected.size() || to > selected.size()) return false;
        // Removing and then inserting shifts the rows in between, which matches notifyItemMoved:
        // with [A,B,C], from 1 to 3 gives [B,C,A].
        selected.add(to - 1, selected.remove(from - 1));
        notifyItemMoved(from, to);
        return true;
    }

    private WatchListItem itemAt(int position) {
        // Addable rows subtract 2, one for each header: with 3 shown pages, position 5 is
        // available index 0.
        return position <= selected.size() ? selected.get(position - 1) : available.get(position - selected.size() - 2);
    }

    @Override
    public int getItemCount() {
        // The 2 are the headers, so both headers appear even when both lists are empty.
        return selected.size() + available.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.layout_watchlist_sticky_header : R.layout.item_watchlist_pager_config;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (isHeader(position)) {
            ((TextView) view.findViewById(R.id.title)).setText(getHeaderTitle(position));
            return;
        }
        WatchListItem item = itemAt(position);
        boolean shown = item instanceof WatchListSelectedItem;
        ((TextView) view.findViewById(R.id.title)).setText(WatchListPagerConfig.getDescribeName(activity, item.getConfig()));
        TextView action = view.findViewById(R.id.action);
        action.setText(shown ? R.string.watchlist_config_remove : R.string.watchlist_config_add);
        // Addable rows always show the add action; a shown row's remove action is made invisible,
        // keeping its space, when the page type is not removable.
        action.setVisibility(!shown || WatchListPagerConfig.isRemovable(item.getConfig().pageType) ? View.VISIBLE : View.INVISIBLE);
        // The position is read at click time because toggle reorders rows.
        action.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        View drag = view.findViewById(R.id.ivDrag);
        drag.setVisibility(shown ? View.VISIBLE : View.GONE);
        drag.setOnTouchListener((v, event) -> {
            // Returns false so the touch is not consumed.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragStarter.call(holder);
            return false;
        });
    }

    private void toggle(int position) {
        // NO_POSITION arrives while the row is detached or being removed.
        if (position == RecyclerView.NO_POSITION || isHeader(position)) return;
        WatchListItem item = itemAt(position);
        if (item instanceof WatchListSelectedItem) {
            selected.remove(item);
            // A new wrapper of the other class is made around the same config; the addable list is
            // re-sorted by the comparator, while a page added to the shown list goes at its end.
            available.add(new WatchListAvailableItem(item.getConfig()));
            Collections.sort(available, new WatchListItemComparator());
        } else {
            available.remove(item);
            selected.add(new WatchListSelectedItem(item.getConfig()));
        }
        // A full refresh, since a row changes section and the second header's position moves.
        notifyDataSetChanged();
    }
}
