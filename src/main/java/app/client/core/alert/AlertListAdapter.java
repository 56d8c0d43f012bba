/*
 * Lists price alerts in a RecyclerView. setItems copies the configs, sorts them by AlertConfig's
 * natural ordering, wraps each in an Item and appends one Item with null data, which becomes the
 * add-alert row. The view type comes from whether an Item's data is null, and that type picks a
 * one-line or two-line platform layout. Taps go to the listener given to setOnItemActionListener,
 * which must be set before rows are tapped.
 */
package app.client.core.alert;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.alert.AlertConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The price alerts in their natural order, then an "add alert" row (none when there are no alerts). */
public class AlertListAdapter extends RecyclerView.Adapter<AlertListAdapter.ViewHolder> {

    /**
     * The anchor is the tapped row view, and position is its adapter position at the moment of the
     * tap.
     */
    public interface OnItemActionListener {
        void onItemClick(View anchor, int position);

        /**
         * The returned value is passed back as the long-click result, so returning true consumes
         * the long press.
         */
        boolean onItemLongClick(View anchor, int position);

        void onAddAlertClick();
    }

    /** One row; the "add alert" row has no data. */
    public static final class Item {
        /**
         * Null only for the add-alert row.
         */
        public final AlertConfig data;

        Item(AlertConfig data) {
            this.data = data;
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    /**
     * Either empty, or the sorted alerts followed by exactly one add-alert row as the last
     * element.
     */
    private final List<Item> items = new ArrayList<>();
    private OnItemActionListener listener;

    public void setItems(List<AlertConfig> configs) {
        items.clear();
        if (configs != null && !configs.isEmpty()) {
            // Sorting a copy leaves the caller's list in its own order.
            List<AlertConfig> sorted = new ArrayList<>(configs);
            Collections.sort(sorted);
            for (AlertConfig config : sorted) items.add(new Item(config));
            // The add row is appended only when at least one alert exists, so a null or empty list
            // leaves the adapter with no rows.
            items.add(new Item(null));
        }
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add row and 0 is an alert. onCreateViewHolder maps 1 to
        // simple_list_item_1, which has no text2, so detail stays null there; the add row sets
        // only title.
        return items.get(position).data == null ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlertConfig config = items.get(position).data;
        if (config == null) {
            holder.title.setText(R.string.add_alerts);
            holder.itemView.setOnClickListener(v -> listener.onAddAlertClick());
            return;
        }
        Context context = holder.itemView.getContext();
        // For example, market "X", coin BTC and quote USD give "[X] BTC:USD".
        holder.title.setText("[" + config.getMarket() + "] " + config.getCoin() + ":" + config.getQuoteCurrency());
        List<String> parts = new ArrayList<>();
        // Each threshold part is added only when its string is non-empty. With an above threshold
        // of "100", no below threshold and a repeat count of 1, the detail reads "<above> 100 USD
        // · <one-time>". Any repeat count other than 1 shows the persistent label.
        if (!TextUtils.isEmpty(config.getPriceThreshold())) {
            parts.add(context.getString(R.string.alert_config_target_above) + " " + config.getPriceThreshold() + " " + config.getQuoteCurrency());
        }
        if (!TextUtils.isEmpty(config.getSecondaryThreshold())) {
            parts.add(context.getString(R.string.alert_config_target_below) + " " + config.getSecondaryThreshold() + " " + config.getQuoteCurrency());
        }
        parts.add(context.getString(config.getRepeatCount() == 1 ? R.string.alert_config_frequency_one_time : R.string.alert_config_frequency_persistent));
        holder.detail.setText(TextUtils.join(" · ", parts));
        // The position is read when the tap happens, so it stays correct after rows shift since
        // the bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> listener.onItemLongClick(v, holder.getAdapterPosition()));
    }
}
