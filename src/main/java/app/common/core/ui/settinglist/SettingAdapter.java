/*
 * Binds SettingItem rows into the item_setting layout and shows a switch only for
 * SwitchSettingItem rows. Taps on plain rows go to the base adapter's onItemClickListener, and
 * switch flips go to the OnSwitchChangedListener. A tap anywhere on a switch row flips its switch.
 * Positions are read when the event happens, not when the row was bound.
 */
package app.common.core.ui.settinglist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * The settings rows: a tap on a plain row, or a flip of a switch row, is reported with its
 * position.
 */
public class SettingAdapter extends BaseRecyclerAdapter<SettingItem, BaseRecyclerAdapter.BaseViewHolder> {

    public interface OnSwitchChangedListener {
        void onSwitchChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

    private OnSwitchChangedListener switchChangedListener;

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        switchChangedListener = listener;
    }

    public void setItems(List<SettingItem> items) {
        setData(items);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflateView(parent, R.layout.item_setting));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SettingItem item = getItem(position);
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.ivSettingIcon)).setImageResource(item.getIcon());
        ((TextView) row.findViewById(R.id.tvSettingTitle)).setText(item.getTitle());
        TextView subtitle = row.findViewById(R.id.tvSettingSubtitle);
        subtitle.setText(item.getSubtitle());
        // A null or empty subtitle hides its view entirely.
        subtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
        CompoundButton toggle = row.findViewById(R.id.switchSetting);
        // Detach the old listener first, because the recycled view may still carry another row's
        // listener, and setChecked below would then report a flip the user never made.
        toggle.setOnCheckedChangeListener(null);
        if (item instanceof SwitchSettingItem) {
            toggle.setVisibility(View.VISIBLE);
            toggle.setChecked(((SwitchSettingItem) item).isChecked());
            toggle.setOnCheckedChangeListener((button, checked) -> {
                if (switchChangedListener != null) {
                    // The adapter does not store the new state; the listener must call setChecked
                    // on the item, or a rebind shows the old value.
                    switchChangedListener.onSwitchChanged(button, checked, holder.getAdapterPosition());
                }
            });
            // Tapping the row toggles the switch, which then reports through the listener set
            // above.
            row.setOnClickListener(v -> toggle.toggle());
        } else {
            toggle.setVisibility(View.GONE);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            });
        }
    }
}
