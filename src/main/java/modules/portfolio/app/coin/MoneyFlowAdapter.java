/*
 * Adapter whose position 0 is one pre-inflated header view and whose positions 1 to n show one
 * trading pair each, taken from details[position - 1]. The caller fills the header through
 * getHeaderView and replaces the rows with setDetails, which redraws the whole list.
 */
package modules.portfolio.app.coin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.model.CoinMoneyData.MarketPairMoneyFlow;

import java.util.ArrayList;
import java.util.List;

import app.util.AmountFormatter;
import app.core.common.coin.CoinPair;

/** The money flow of one market: a header (the charts) and a row per trading pair. */
public class MoneyFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PAIR = 1;

    private final Context context;
    /**
     * Inflated once with the list's layout params but not attached. onCreateViewHolder returns
     * this same view for the header type.
     */
    private final View headerView;
    private final List<MarketPairMoneyFlow> details = new ArrayList<>();

    public MoneyFlowAdapter(Context context, RecyclerView recyclerView, String market, CoinPair pair) {
        this.context = context;
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_money_flow_header, recyclerView, false);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list have no effect.
     * Null simply clears the rows.
     */
    public void setDetails(List<MarketPairMoneyFlow> details) {
        this.details.clear();
        if (details != null) this.details.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, which still shows when there are no details.
        return details.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PAIR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? headerView
                : LayoutInflater.from(context).inflate(R.layout.item_money_flow_pair, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind here, because its content is set through getHeaderView.
        if (position == 0) return;
        MarketPairMoneyFlow flow = details.get(position - 1);
        // The row shows base/quote, then in (bids), out (asks) and net = bids - asks. For example,
        // bids 4000 and asks 2500 give a net of 1500, abbreviated by AmountFormatter.
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.pairName)).setText(flow.base + "/" + flow.quote);
        ((TextView) row.findViewById(R.id.pairIn)).setText(AmountFormatter.formatAbbreviatedAmount(flow.bids));
        ((TextView) row.findViewById(R.id.pairOut)).setText(AmountFormatter.formatAbbreviatedAmount(flow.asks));
        ((TextView) row.findViewById(R.id.pairNet)).setText(AmountFormatter.formatAbbreviatedAmount(flow.bids - flow.asks));
    }
}
