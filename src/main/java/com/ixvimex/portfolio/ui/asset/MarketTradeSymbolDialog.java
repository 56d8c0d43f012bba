/*
 * Full-screen popup listing trade symbols with a checkbox each, every symbol starting checked,
 * from which the user picks symbols to add. The constructor inflates and binds the layout, wraps
 * each TradeSymbol in a SymbolItem, fills a SymbolAdapter, caps the list height and shows the
 * popup at once. Each row writes its checkbox state back into its SymbolItem and then calls the
 * dialog, which enables the add view only while some item is checked. The add click hands checked
 * symbols, in list order, to the OnSelectListener. Tapping the root or cancel dismisses, and
 * dismissal is forwarded to the optional dismiss listener.
 */
package com.ixvimex.portfolio.ui.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;

import app.util.CoinImageLoader;
import app.util.DisplayUtils;
import app.core.common.widget.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MarketTradeSymbolDialog {
    /**
     * Set after construction; onClickAdd skips the call while it is null.
     */
    public OnSelectListener callback;
    /**
     * Read only at dismissal, so it may be set after the popup is already showing.
     */
    public PopupWindow.OnDismissListener dismissListener;
    @BindView(R.id.tvAdd)
    public View mAddTv;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public SymbolAdapter adapter;
    public PopupWindow popupWindow;

    /**
     * Mutable selection state paired with a symbol; the one-argument constructor starts it
     * selected.
     */
    public static final class SymbolItem {
        public TradeSymbol symbol;
        public boolean selected;

        public SymbolItem(TradeSymbol symbol) {
            this(symbol, true);
        }

        public SymbolItem(TradeSymbol symbol, boolean selected) {
            this.symbol = symbol;
            this.selected = selected;
        }

        public static TradeSymbol getSymbol(SymbolItem symbolItem) {
            return symbolItem.symbol;
        }

        public static boolean isSelected(SymbolItem symbolItem) {
            return symbolItem.selected;
        }

        /**
         * Returns the value it stored, so it can be used inside an expression.
         */
        public static boolean setSelected(SymbolItem symbolItem, boolean selected) {
            symbolItem.selected = selected;
            return selected;
        }
    }

    public static final class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.checkbox)
        public CheckBox checkbox;
        @BindView(R.id.ivCoin)
        public ImageView ivCoin;
        @BindView(R.id.tvMarket)
        public TextView tvMarket;
        @BindView(R.id.tvSymbol)
        public TextView tvSymbol;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Runs on every rebind of a recycled holder, replacing the row click and checkbox
         * listeners each time; listener must be non-null, since every check change calls it.
         */
        public void bind(final SymbolItem symbolItem, final CompoundButton.OnCheckedChangeListener listener) {
            itemView.setOnClickListener(e -> onRowClick(e));
            TradeSymbol symbol = SymbolItem.getSymbol(symbolItem);
            CoinImageLoader.loadCoinIcon(this.ivCoin, symbol.coin, null);
            tvSymbol.setText(String.format(Locale.ENGLISH, "%s : %s", symbol.coin, symbol.quoteCoin));
            tvMarket.setText(symbol.market);
            // Detaches the previous listener first: setChecked fires the change listener, and the
            // old one still holds the previously bound item, whose state would be overwritten with
            // this item's value.
            this.checkbox.setOnCheckedChangeListener(null);
            this.checkbox.setChecked(SymbolItem.isSelected(symbolItem));
            this.checkbox.setOnCheckedChangeListener((button, isChecked) -> {
                // Updates the item before calling the adapter's listener, so hasSelected already
                // sees the new state.
                SymbolItem.setSelected(symbolItem, isChecked);
                listener.onCheckedChanged(button, isChecked);
            });
        }

        private void onRowClick(View view) {
            // Tapping anywhere in the row toggles the checkbox through its click, which fires the
            // change listener set in bind.
            this.checkbox.performClick();
        }
    }

    public static final class SymbolAdapter extends BaseRecyclerAdapter<SymbolItem, ViewHolder> {
        public CompoundButton.OnCheckedChangeListener checkedListener;

        public SymbolAdapter() {
        }

        @Override
        public void setData(List<SymbolItem> list) {
            List<SymbolItem> items = getData();
            items.clear();
            if (!(list == null || list.isEmpty())) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Scans every item without stopping early; an empty list gives false.
         */
        public boolean hasSelected() {
            boolean selected = false;
            for (SymbolItem symbolItem : getData()) {
                if (SymbolItem.isSelected(symbolItem)) {
                    selected = true;
                }
            }
            return selected;
        }

        /**
         * Narrows a copy of the list to checked items, keeping their order.
         */
        public List<SymbolItem> getCheckedItems() {
            // Works on a copy, so removing unchecked items leaves the adapter's data untouched.
            List<SymbolItem> copy = new ArrayList<>(getData());
            Iterator<SymbolItem> iterator = copy.iterator();
            while (iterator.hasNext()) {
                if (!SymbolItem.isSelected(iterator.next())) {
                    iterator.remove();
                }
            }
            return copy;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Passes the same checkedListener to every row; it must be set before the first bind.
            viewHolder.bind(getItem(i), this.checkedListener);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(inflateView(viewGroup, R.layout.layout_add_favorite_symbol_item));
        }

        public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedListener = listener;
        }
    }

    public interface OnSelectListener {
        void onSelected(@NonNull List<TradeSymbol> list);
    }

    public MarketTradeSymbolDialog(@NonNull Context context, @NonNull List<TradeSymbol> list) {
        // Width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the
        // window.
        this.popupWindow = new PopupWindow(-1, -1);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_add_favorite_symbol_dialog, null);
        // A tap that reaches the root view itself dismisses the popup.
        root.setOnClickListener(e -> onRootClick(e));
        ButterKnife.bind(this, root);
        List<SymbolItem> items = new ArrayList<>();
        for (TradeSymbol symbol : list) {
            items.add(new SymbolItem(symbol));
        }
        this.adapter = new SymbolAdapter();
        // Each check change re-enables or disables the add view from a full selection scan.
        this.adapter.setCheckedListener((button, isChecked) -> onItemChecked(button, isChecked));
        this.adapter.setData(items);

        // Limit the list to half of the screen height
        float maxHeight = DisplayUtils.getScreenHeight() * 0.5f;
        float size = DisplayUtils.dpToPx(70.0f) * list.size();
        if (Float.compare(size, maxHeight) > 0) {
            ViewGroup.LayoutParams layoutParams = this.mRecyclerView.getLayoutParams();
            layoutParams.height = (int) maxHeight;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.mRecyclerView.setAdapter(this.adapter);

        // Dismissal through dismiss() or an outside touch goes through onDismissed.
        this.popupWindow.setOnDismissListener(() -> onDismissed());
        this.popupWindow.setContentView(root);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // The popup shows as soon as it is constructed, so listeners set afterwards apply to a
        // popup that is already visible.
        this.popupWindow.showAtLocation(root, 51, 0, 0);
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onItemChecked(CompoundButton buttonView, boolean isChecked) {
        mAddTv.setEnabled(this.adapter.hasSelected());
    }

    private void onDismissed() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.callback = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @OnClick
    public void onClickAdd() {
        // Symbols keep the list's order; the popup stays open after the callback, and with nothing
        // checked or no callback set, nothing happens.
        List<SymbolItem> items = this.adapter.getCheckedItems();
        List<TradeSymbol> symbols = new ArrayList<>();
        for (SymbolItem symbol : items) {
            symbols.add(SymbolItem.getSymbol(symbol));
        }
        if (!symbols.isEmpty()) {
            if (this.callback != null) {
                this.callback.onSelected(symbols);
            }
        }
    }

    @OnClick
    public void onClickCancel() {
        dismiss();
    }
}
