/*
 * Keeps every holding in its own list and, on each change of data, threshold or sort code,
 * rebuilds the rows shown. refresh drops the holdings under the threshold, sorts the rest by the
 * sort code and replaces the base adapter's rows, which redraws the whole list. The portfolio
 * total used for the share sort is summed over all holdings, hidden ones included.
 */
package app.core.portfolio.ui.asset;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import app.base.core.ui.asset.AssetRepository;
import app.core.common.widget.recycler.BaseRecyclerAdapter;
import app.util.AmountFormatter;
import app.util.CoinImageLoader;
import app.util.DecimalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The holdings of a portfolio in one sort (TabStateManager's codes), without those under the
 * hide-small threshold.
 */
public class AssetListAdapter extends BaseRecyclerAdapter<AssetData, BaseRecyclerAdapter.BaseViewHolder> {
    private final Activity activity;
    /**
     * The unfiltered holdings, whereas the base adapter's list holds only the rows that are shown.
     */
    private final List<AssetData> all = new ArrayList<>();
    /**
     * Read from the saved preference when the adapter is constructed.
     */
    private int sortType = app.core.portfolio.ui.main.sort.TabStateManager.getInstance().getSortType();
    private int smallValue;

    public AssetListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The holdings to show; the flag and tag are not used by this list. */
    public void setData(List<AssetData> assets, boolean animate, Object tag) {
        all.clear();
        all.addAll(assets);
        refresh();
    }

    public void applyChange(AssetRepository.AssetChange change) {
        // A null change resets the threshold to 0, so every holding with a value of at least 0 is
        // shown.
        smallValue = change == null ? 0 : change.smallValue;
        refresh();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        refresh();
    }

    private void refresh() {
        double total = 0;
        List<AssetData> shown = new ArrayList<>();
        for (AssetData asset : all) {
            // The total includes hidden holdings, so each shown share stays relative to the whole
            // portfolio.
            total += asset.asset.value;
            if (asset.asset.value >= smallValue) shown.add(asset);
        }
        final double portfolioValue = total;
        Comparator<AssetData> order;
        // Codes come in pairs mapped by (code + 1) / 2: 5/6 → 3, 7/8 → 4 (default), 11/12 → 6,
        // 13/14 → 7, 15/16 → 8, 17/18 → 9. Any unknown code also falls back to sorting by holding
        // value.
        switch ((sortType + 1) / 2) {
            case 3:
                // String.valueOf turns a null symbol into "null" instead of throwing.
                order = (a, b) -> String.valueOf(a.asset.symbol).compareToIgnoreCase(String.valueOf(b.asset.symbol));
                break;
            case 6:
            case 9:
                order = (a, b) -> Double.compare(profit(a), profit(b));
                break;
            case 7:
                order = (a, b) -> Double.compare(price(a), price(b));
                break;
            case 8:
                order = (a, b) -> Double.compare(share(a, portfolioValue), share(b, portfolioValue));
                break;
            default:
                order = (a, b) -> Double.compare(a.asset.value, b.asset.value);
        }
        // An odd code sorts ascending and an even code descending. For example, the default code 8
        // gives holding value from largest to smallest.
        Collections.sort(shown, sortType % 2 == 1 ? order : Collections.reverseOrder(order));
        // This is the base one-argument setData, which replaces the rows and notifies the list.
        setData(shown);
    }

    static double price(AssetData asset) {
        // Price per unit, e.g. value 500 over amount 2 gives 250. A zero amount gives 0 rather
        // than dividing by zero.
        return asset.record.amount == 0 ? 0 : asset.asset.value / asset.record.amount;
    }

    static double profit(AssetData asset) {
        // For example, a total value of 1200 against a total cost of 1000 gives 200.
        return asset.record.totalValue - asset.record.totalCost;
    }

    static double share(AssetData asset, double total) {
        // For example, a value of 300 in a 1200 total gives 0.25. An empty or zero total gives 0.
        return total == 0 ? 0 : asset.asset.value / total;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(activity.getLayoutInflater().inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        AssetData asset = getItem(position);
        View row = holder.itemView;
        // The currency is read on every bind, so a change of currency shows on the next redraw.
        String currency = CurrencyConfig.getCurrency();
        CoinImageLoader.loadImage((ImageView) row.findViewById(R.id.ivAssetIcon), asset.asset.getIconUrl(), R.mipmap.ic_coin_default);
        ((TextView) row.findViewById(R.id.tvAssetCoin)).setText(asset.asset.symbol);
        ((TextView) row.findViewById(R.id.tvAssetHolding)).setText(AmountFormatter.format(currency, asset.asset.value, false, true));
        ((TextView) row.findViewById(R.id.tvAssetAmount)).setText(DecimalUtils.formatDecimal(asset.record.amount, 8, true));
        ((TextView) row.findViewById(R.id.tvAssetPrice)).setText(AmountFormatter.format(currency, price(asset), false, false));
        ((TextView) row.findViewById(R.id.tvAssetProfit)).setText(AmountFormatter.format(currency, profit(asset), true, true));
    }
}
