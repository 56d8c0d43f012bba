package lib.core.main.market.kline;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.ixvario.charting.IndicatorMarker;
import com.ixvario.market.view.KlineUpdater;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.TradingPair;

/**
 * The smart ring of the fullscreen K-line: a ring at the chart's right edge, at the height of the
 * latest price, shown while the ring is switched on (MarketActions' SmartMenuState) and no finger
 * is on the chart. It stays inside the price pane.
 */
public class ChartController {
    private final CombinedChart mChart;
    private final View mRing;
    private final float mChartTop;
    private IndicatorMarker mAxisRenderer;
    private KlineUpdater.ChartSize mSpacing;
    private double mPrice;
    private boolean mOpen;
    private boolean mTouching;

    /** chartTop: the chart's top within the controller layout. */
    public ChartController(Activity activity, CombinedChart chart, ViewGroup controllerLayout, String market, float chartTop) {
        mChart = chart;
        mRing = controllerLayout.findViewById(R.id.iv_smart_ring);
        mChartTop = chartTop;
        MarketActions.getInstance().getSmartMenuState().observe((LifecycleOwner) activity, state -> {
            mOpen = state.open;
            update();
        });
    }

    public void setPair(TradingPair pair) {
        mRing.setContentDescription(pair.base + "/" + pair.quote);
    }

    public void setAxisRenderer(IndicatorMarker axisRenderer) {
        mAxisRenderer = axisRenderer;
    }

    public void setSpacing(KlineUpdater.ChartSize spacing) {
        mSpacing = spacing;
    }

    public void setPrice(double price) {
        mPrice = price;
        update();
    }

    public void onGestureStart() {
        mTouching = true;
        update();
    }

    public void onGestureEnd() {
        mTouching = false;
        update();
    }

    private void update() {
        float y = (float) mChart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(0, (float) mPrice).y;
        float bottom = mChart.getHeight();
        if (mSpacing != null && mAxisRenderer != null) {
            // The price pane ends where the visible sub panes begin.
            bottom = mSpacing.klineTopSpace + mSpacing.klineHeight + mSpacing.klineBottomSpace;
            if (!mAxisRenderer.hasSub1()) bottom += mSpacing.volHeight + mSpacing.volTextHeight;
            if (!mAxisRenderer.hasSub2()) bottom += mSpacing.moneyTopSpace + mSpacing.moneyHeight + mSpacing.moneyBottomSpace;
        }
        boolean shown = mOpen && !mTouching && mPrice > 0 && y >= 0 && y <= bottom;
        mRing.setVisibility(shown ? View.VISIBLE : View.GONE);
        mRing.setTranslationY(mChartTop + y - mRing.getHeight() / 2f);
    }
}
