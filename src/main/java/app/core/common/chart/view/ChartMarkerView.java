/*
 * On each highlight, refreshContent fills the marker layout's two text views. One shows the
 * entry's price to 4 digits with the quote currency from setQuote. The other shows its time, but
 * only when the entry carries a HistoryPrice.
 */
package app.core.common.chart.view;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.model.HistoryPrice;
import com.ixvimex.portfolio.ui.chart.BaseMarkerView;
import com.ixvimex.portfolio.util.NumberFormatter;
import com.ixvario.util.DateFormatter;

/**
 * Marker of a price line: the highlighted point's price in the quote currency and its time.
 */
public class ChartMarkerView extends BaseMarkerView {
    private final TextView mValue;
    private final TextView mTime;
    private String mQuote = "";

    public ChartMarkerView(LineChart chart) {
        super(chart.getContext(), R.layout.chart_marker_view);
        setChartView(chart);
        mValue = findViewById(R.id.tv_value);
        mTime = findViewById(R.id.tv_time);
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        mValue.setText(NumberFormatter.format(e.getY(), 4, mQuote));
        // For any other entry data the time view keeps whatever text it showed before.
        if (e.getData() instanceof HistoryPrice) {
            // The date is multiplied by 1000L, so the product is computed as a long before
            // formatting.
            mTime.setText(DateFormatter.to_month_minute(((HistoryPrice) e.getData()).date * 1000L));
        }
        super.refreshContent(e, highlight);
    }
}
