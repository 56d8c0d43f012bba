/*
 * Shows a floating detail card with open, high, low, close, change, change rate and optional
 * volume for the highlighted candle of a combined chart, plus two value labels, one for the X axis
 * and one for the price axis. The chart library calls refreshContent and then draw for each
 * highlight. refreshContent fills the card from the entry's HistoryPrice and sizes the labels, and
 * draw paints the labels onto the chart canvas. The two labels are inflated without a parent, so
 * this class measures, lays out and draws them by hand. The setters supply the pair, precision,
 * colours and X label height; until they are called, zero colours and empty pair and precision
 * objects are used.
 */
package com.ixvario.charting;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnDrawListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.PrecisionInfo;
import com.ixvario.market.model.TradingViewParam;
import com.ixvario.util.DateFormatter;

import app.ui.binding.ValueTextBinding;
import app.ui.binding.MarkerCardBinding;
import app.util.AppContextHolder;
import app.util.AmountFormatter;
import app.util.DecimalUtils;
import app.util.DisplayUtils;

import skin.support.SkinCompatManager;

public class KlineMarkerView extends BaseMarker<MarkerCardBinding> {
    private ValueTextBinding mXAxisBinding;
    private ValueTextBinding mYAxisBinding;
    private Highlight mHighlight;

    private int colorIncreasing = 0x0;
    private int colorDecreasing = 0x0;

    /**
     * Top edge, in chart pixels, at which the X-axis label is drawn; only setXLabelY changes it.
     */
    private float mXLabelY = 0;

    private CombinedChart mChart;

    private TradingViewParam mPair = new TradingViewParam();

    /**
     * Minimum gap kept between the highlight and the price label before that label moves to the
     * left edge.
     */
    private final float minDistance = DisplayUtils.dpToPx(10.0f);

    /**
     * Starts empty so refreshContent can read mPrecision.precision before setPrecision is called.
     */
    private PrecisionInfo mPrecision = new PrecisionInfo();

    public KlineMarkerView(MarkerCardBinding dataBinding, CombinedChart chart) {
        super(dataBinding, chart);
        mChart = chart;

        if ("night".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            if (null != dataBinding.card) {
                dataBinding.card.setCardBackgroundColor(ContextCompat.getColor(chart.getContext(), R.color.night_c_F8F9FB));
            }
        }

        //axis's label
        mXAxisBinding = DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), R.layout.chart_marker_text, mChart, false);
        mYAxisBinding = DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), R.layout.chart_marker_text, mChart, false);
        mYAxisBinding.container.setBackgroundResource(R.drawable.bg_marker_right);

        mChart.setOnDrawListener(new OnDrawListener() {
            @Override
            public void onEntryAdded(Entry entry) {
            }

            @Override
            public void onEntryMoved(Entry e) {
            }

            @Override
            public void onDrawFinished(DataSet<?> dataSet) {
                // After each chart draw with no highlight left, the card is hidden so it does not
                // outlive its highlight.
                if (null == mChart.getHighlighted() || mChart.getHighlighted().length == 0) {
                    hide();
                }
            }
        });

        // Tapping the card clears the highlight, which makes the draw listener above hide it.
        mRootView.setOnClickListener(v -> mChart.highlightValue(null));

        final Resources resources = AppContextHolder.getContext(chart.getContext()).getResources();
        mDataBinding.markerSix.title.setText(resources.getText(R.string.market_open));
        mDataBinding.markerFour.title.setText(resources.getText(R.string.market_high));
        mDataBinding.markerTwo.title.setText(resources.getText(R.string.market_low));
        mDataBinding.markerThree.title.setText(resources.getText(R.string.market_close));
        mDataBinding.markerSeven.title.setText(resources.getText(R.string.market_vol));
        mDataBinding.markerFive.title.setText(resources.getText(R.string.market_change_value));
        mDataBinding.markerOne.title.setText(resources.getText(R.string.market_change_rate));
    }

    /**
     * Either hides the label or measures it at its natural size and lays it out at the origin.
     * Because the view is detached, without this layout getWidth and getHeight stay 0, and the
     * clamping in drawXLabel and drawYLabel would be wrong.
     */
    private void refreshTextContent(ValueTextBinding dataBinding, boolean visibility) {
        if (!visibility) {
            dataBinding.getRoot().setVisibility(View.GONE);
            return;
        }
        dataBinding.getRoot().setVisibility(View.VISIBLE);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dataBinding.getRoot().measure(widthSpec, widthSpec);
        int width = dataBinding.getRoot().getMeasuredWidth();
        dataBinding.getRoot().layout(0, 0, width, dataBinding.getRoot().getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Both axis labels are painted first, and only then is the card shifted 80dp up and made
        // visible.
        drawXLabel(canvas);
        drawYLabel(canvas);

        mRootView.setTranslationY(DisplayUtils.dpToPx(-80.0f));
        mRootView.setVisibility(View.VISIBLE);
    }

    public void drawXLabel(Canvas canvas) {
        if (null != mHighlight && mXAxisBinding.getRoot().getVisibility() == View.VISIBLE) {
            // Maps the highlighted value to pixels through the right-axis transformer, then
            // centres the label on that x and clamps it inside the chart. Example: width 100 and
            // pos.x 30 give posX -20, clamped to 0. With a chart width of 1080 and pos.x 1060,
            // posX is 1010, and since 1110 > 1080 it becomes 980.
            MPPointD pos = mChart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(mHighlight.getX(), mHighlight.getY());

            float width = mXAxisBinding.getRoot().getWidth();
            float posX = (float) pos.x - width / 2.0f;
            float posY = mXLabelY;
            if (posX < 0) {
                posX = 0;
            } else if ((posX + width) > mChart.getWidth()) {
                posX = mChart.getWidth() - width;
            }

            draw(canvas, mXAxisBinding, posX, posY);
        }
    }

    public void drawYLabel(Canvas canvas) {
        if (null != mHighlight && mYAxisBinding.getRoot().getVisibility() == View.VISIBLE) {
            int width = mYAxisBinding.getRoot().getWidth();
            float posX;
            // The label goes on the right edge unless the highlight x plus the label width plus
            // minDistance reaches the chart width. In that case it moves to the left edge and
            // swaps to the left-pointing background so it does not cover the highlight.
            if ((mHighlight.getXPx() + width + minDistance) >= mChart.getWidth()) { // show left
                posX = 0;
                mYAxisBinding.container.setBackgroundResource(R.drawable.bg_marker_left);
            } else {
                posX = mChart.getWidth() - width;
                mYAxisBinding.container.setBackgroundResource(R.drawable.bg_marker_right);
            }
            // Centres the label on the highlight's y. The height is halved with integer division,
            // and the result is clamped so the label stays within 0 and the chart height.
            float posY = mHighlight.getYPx() - mYAxisBinding.getRoot().getHeight() / 2;
            if (posY < 0) {
                posY = 0;
            } else if ((posY + mYAxisBinding.getRoot().getHeight()) > mChart.getHeight()) {
                posY = mChart.getHeight() - mYAxisBinding.getRoot().getHeight();
            }

            draw(canvas, mYAxisBinding, posX, posY);
        }
    }

    public void draw(Canvas canvas, ValueTextBinding dataBinding, float posX, float posY) {
        // The save and restoreToCount pair keeps the translation from leaking into later drawing
        // on the same canvas.
        int saveId = canvas.save();
        canvas.translate(posX, posY);
        dataBinding.getRoot().draw(canvas);
        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = new MPPointF();
        ViewGroup vg = getChart();
        if (vg == null) {
            return offset;
        }

        // When the touch is in the left half, the card goes to the right side at chart width minus
        // card width minus 40dp; otherwise it sits 6dp from the left. Subtracting posX turns that
        // absolute spot into an offset from the touch point. Example: chart 1080, card 300, 40dp =
        // 120px, posX 200 gives width 660 and offset.x 460 + mOffset.x.
        float width = posX < vg.getWidth() / 2 ? (vg.getWidth() - mRootView.getWidth() - DisplayUtils.dpToPx(40.0f)) : DisplayUtils.dpToPx(6.0f);
        offset.x = width + mOffset.x - posX;
        // Subtracting posY pins the card's vertical position to mOffset.y whatever the touch
        // height.
        offset.y = mOffset.y - posY;

        return offset;
    }

    public void hide() {
        if (mRootView.getVisibility() != View.GONE) {
            mRootView.setVisibility(View.GONE);
            // Undoes the upward translation that draw applies.
            mRootView.setTranslationY(0.0f);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Stored before the type check, so the labels follow this highlight even when the entry
        // carries no HistoryPrice.
        mHighlight = highlight;

        Object object = e.getData();
        if (null != object && object instanceof HistoryPrice) {
            HistoryPrice hp = (HistoryPrice) object;

            // hp.date is multiplied by 1000, which treats it as seconds and turns it into
            // milliseconds.
            mDataBinding.time.setText(DateFormatter.to_year_minute_week(hp.date * 1000L));
            double changeValue = hp.close - hp.open;

            int color = colorDecreasing;
            String symbol = "";
            // A zero change counts as a rise, so it gets "+" and the increasing colour. Example:
            // open 50 and close 55 give changeValue 5, and the rate is 5 * 100 / 50 = 10 before
            // formatting, shown with "+" and "%".
            if (Double.compare(changeValue, 0) >= 0) {
                symbol = "+";
                color = colorIncreasing;
            }

            mDataBinding.markerOne.value.setTextColor(color);
            mDataBinding.markerOne.value.setText(String.format("%s%s%%", symbol, DecimalUtils.formatDefault(changeValue * 100 / hp.open)));
            mDataBinding.markerFive.value.setTextColor(color);

            // Only combineType 1 shows the volume row and appends quote currency units to the
            // prices; any other value hides volume and shows bare numbers.
            if (mPair.combineType == 1) {
                mDataBinding.markerSeven.getRoot().setVisibility(View.VISIBLE);

                if (hp.volume > 0) {
                    String baseCurrency = mPair.baseDisplay;
                    // Falls back to the raw base symbol when no display name is set.
                    if (TextUtils.isEmpty(baseCurrency)) {
                        baseCurrency = mPair.base;
                    }
                    String volume = AmountFormatter.formatAbbreviatedAmount(hp.volume);
                    mDataBinding.markerSeven.value.setText(String.format("%s %s", volume, baseCurrency));
                } else {
                    // A volume of zero or less shows "-" instead of an abbreviated amount.
                    mDataBinding.markerSeven.value.setText("-");
                }

                mDataBinding.markerFour.value.setText(String.format("%s %s", DecimalUtils.formatDecimal(hp.high, mPrecision.precision), mPair.quote));
                mDataBinding.markerTwo.value.setText(String.format("%s %s", DecimalUtils.formatDecimal(hp.low, mPrecision.precision), mPair.quote));
                mDataBinding.markerSix.value.setText(String.format("%s %s", DecimalUtils.formatDecimal(hp.open, mPrecision.precision), mPair.quote));
                mDataBinding.markerThree.value.setText(String.format("%s %s", DecimalUtils.formatDecimal(hp.close, mPrecision.precision), mPair.quote));
                mDataBinding.markerFive.value.setText(String.format("%s%s %s", symbol, DecimalUtils.formatDecimal(changeValue, mPrecision.precision), mPair.quote));
            } else {
                mDataBinding.markerSeven.getRoot().setVisibility(View.GONE);

                mDataBinding.markerFour.value.setText(String.format("%s", DecimalUtils.formatDecimal(hp.high, mPrecision.precision)));
                mDataBinding.markerTwo.value.setText(String.format("%s", DecimalUtils.formatDecimal(hp.low, mPrecision.precision)));
                mDataBinding.markerSix.value.setText(String.format("%s", DecimalUtils.formatDecimal(hp.open, mPrecision.precision)));
                mDataBinding.markerThree.value.setText(String.format("%s", DecimalUtils.formatDecimal(hp.close, mPrecision.precision)));
                mDataBinding.markerFive.value.setText(String.format("%s%s", symbol, DecimalUtils.formatDecimal(changeValue, mPrecision.precision)));
            }
        } else {
            // For entries without HistoryPrice data, the card text and label visibility stay as
            // the previous refresh left them.
            return;
        }

        // Without a label helper, both axis labels are hidden, and drawXLabel and drawYLabel then
        // skip them.
        if (mHighlightLabel == null) {
            mXAxisBinding.getRoot().setVisibility(View.GONE);
            mYAxisBinding.getRoot().setVisibility(View.GONE);
            return;
        }
        // The helper fills each label and returns whether it should show, and refreshTextContent
        // then hides the label or sizes it.
        refreshTextContent(mXAxisBinding, mHighlightLabel.setHighlightLabelX(e, highlight, mXAxisBinding));
        refreshTextContent(mYAxisBinding, mHighlightLabel.setHighlightLabelRight(e, highlight, mYAxisBinding));
    }

    public void setExchangePair(TradingViewParam pair) {
        mPair = pair;
    }

    public void setPrecision(PrecisionInfo precision) {
        mPrecision = precision;
    }

    /**
     * Both colours stay 0 until this is called, and refreshContent applies them to the change and
     * rate values.
     */
    public void setTickerColor(int up, int down) {
        colorIncreasing = up;
        colorDecreasing = down;
    }

    public void setXLabelY(float posY) {
        mXLabelY = posY;
    }
}
