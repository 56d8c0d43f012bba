/*
 * Draws indicator legends over a combined chart for one price point. That point is the candle
 * under the chart's first highlight, or the stored last price when there is none. For the main
 * area and up to two sub areas, it fills a reused inflated layout with the indicator name,
 * parameter string and values, lays it out by hand, and paints it clipped into that area's
 * rectangle on the caller's canvas. The setters supply the rectangles, settings, precision,
 * sub-axis references and sub-area flags. Each draw call reads their current values, so they
 * should be set before drawing.
 */
package com.ixvario.charting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.model.PrecisionInfo;
import com.ixvario.market.view.IndicatorWrapper;

import app.ui.binding.IndicatorBinding;
import app.util.AmountFormatter;
import app.util.DecimalUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

public class IndicatorMarker {

    /**
     * Bounds of the three legend areas in canvas pixels. They start empty, so clipping to one
     * draws nothing until its setter is called.
     */
    private RectF mMainRect = new RectF();
    private RectF mSubRect1 = new RectF();
    private RectF mSubRect2 = new RectF();

    /**
     * A sub legend is drawn only when its flag is true and its indicator in the setting is not
     * INDICATOR_NONE.
     */
    private boolean mHasSub1 = false;
    private boolean mHasSub2 = false;

    /**
     * Extra downward shift of about 2dp, applied only to the two sub legends and never to the main
     * one.
     */
    private float yOffset = DisplayUtils.dpToPx(2.0F);

    private CombinedChart mChart;
    /**
     * Replaced as a whole by setIndicatorSetting. It supplies the indicator chosen for each area
     * and the MA, EMA and BOLL parameter lists.
     */
    private IndicatorSetting mIndicatorSetting = new IndicatorSetting();
    /**
     * Fallback price shown when the chart has no usable highlight. While this is null and nothing
     * is highlighted, draw paints nothing.
     */
    private HistoryPrice mLastHistoryPrice;

    private IndicatorBinding mMainBinding;
    private IndicatorBinding mSubBinding1;
    private IndicatorBinding mSubBinding2;

    /**
     * Source of the min and max labels for each sub legend. When an axis is null, both labels show
     * 0.
     */
    private YAxis mSubYAAxis1;
    private YAxis mSubYAAxis2;
    private Paint mLabelPaint = new Paint();
    /**
     * Decimal places used by preciseNonFormat for every non-volume value. It is read on each
     * format call, so setPrecision takes effect on the next draw.
     */
    private PrecisionInfo mPrecision = new PrecisionInfo();

    public IndicatorMarker(CombinedChart chart) {
        mChart = chart;

        // The chart is passed only as the layout parent and attachToRoot is false, so the view is
        // never added to the chart. This class measures, lays out and draws each binding itself.
        mMainBinding = DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), R.layout.layout_indicator, chart, false);
        // The main binding hides max and min, sub1 hides only min, and sub2 keeps both.
        // setIndicatorText still writes their text on every call.
        mMainBinding.tvMax.setVisibility(View.GONE);
        mMainBinding.tvMin.setVisibility(View.GONE);
        mSubBinding1 = DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), R.layout.layout_indicator, chart, false);
        mSubBinding1.tvMin.setVisibility(View.GONE);
        mSubBinding2 = DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), R.layout.layout_indicator, chart, false);

        mLabelPaint.setTextSize(DisplayUtils.spToPx(8.0F));
        mLabelPaint.setColor(SkinCompatResources.getColor(chart.getContext(), R.color.chart_label));
    }

    /**
     * The price is resolved once per frame and shared by all three areas, so every legend
     * describes the same candle. The main legend is drawn unconditionally, while each sub draw
     * checks its own gate.
     */
    public void draw(Canvas canvas) {
        HistoryPrice historyPrice = getHistoryPrice();
        if(historyPrice == null) return;
        drawMain(canvas, historyPrice);
        drawSub1(canvas, historyPrice);
        drawSub2(canvas, historyPrice);
    }

    private void drawMain(Canvas canvas, HistoryPrice historyPrice) {

        // The main area passes 0 for min and max; those labels are hidden by the constructor.
        // Height is the rectangle height truncated to int, and it becomes the layout height.
        setIndicatorText(mMainBinding, historyPrice, mIndicatorSetting.main, (int) (mMainRect.bottom-mMainRect.top), 0,0);
        // The save count lets restoreToCount undo both the clip and the translate, so the chart's
        // later drawing is not clipped or shifted.
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mMainRect);
        // Only the vertical position moves, so the layout's left edge stays at canvas x 0 whatever
        // mMainRect.left is; the clip still uses the full rectangle.
        canvas.translate(0, mMainRect.top);
        mMainBinding.getRoot().draw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }

    private void drawSub1(Canvas canvas, HistoryPrice historyPrice) {

        if(mIndicatorSetting.sub1 == IndicatorWrapper.INDICATOR_NONE || !mHasSub1) return;

        // mAxisMinimum and mAxisMaximum are read directly from the axis, so these values reflect
        // the sub axis range at draw time.
        float min = 0, max = 0;
        if(mSubYAAxis1 != null) {
            min = mSubYAAxis1.mAxisMinimum;
            max = mSubYAAxis1.mAxisMaximum;
        }
        setIndicatorText(mSubBinding1, historyPrice, mIndicatorSetting.sub1, (int) (mSubRect1.bottom-mSubRect1.top), min, max);
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mSubRect1);
        // The legend starts yOffset below the rectangle top. The clip still ends at the bottom, so
        // the lowest yOffset pixels of the layout are cut off.
        canvas.translate(0, mSubRect1.top+yOffset);
        mSubBinding1.getRoot().draw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }

    private void drawSub2(Canvas canvas, HistoryPrice historyPrice) {

        if(mIndicatorSetting.sub2 == IndicatorWrapper.INDICATOR_NONE || !mHasSub2) return;

        float min = 0, max = 0;
        if(mSubYAAxis2 != null) {
            min = mSubYAAxis2.mAxisMinimum;
            max = mSubYAAxis2.mAxisMaximum;
        }
        // Same steps as drawSub1, but with the second area's binding, rectangle and axis.
        setIndicatorText(mSubBinding2, historyPrice, mIndicatorSetting.sub2, (int) (mSubRect2.bottom-mSubRect2.top), min, max);
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mSubRect2);
        canvas.translate(0, mSubRect2.top+yOffset);
        mSubBinding2.getRoot().draw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }

    /**
     * Only the first highlight is used. Its entry's attached data is cast to HistoryPrice, so
     * entries reaching here must carry that type or the cast throws ClassCastException.
     */
    private HistoryPrice getHistoryPrice() {
        Highlight[] highlights =  mChart.getHighlighted();
        if(highlights == null || highlights.length==0) return mLastHistoryPrice;
        Highlight highlight = highlights[0];
        BaseEntry entry =mChart.getData().getEntryForHighlight(highlight);
        // A highlight whose entry or data is missing falls back to the stored price instead of
        // hiding the legend.
        if(entry == null || entry.getData() ==null) {
            return mLastHistoryPrice;
        }
        return (HistoryPrice) entry.getData();
    }

    /**
     * Builds "title: content" and bolds the title together with its colon. For example, title
     * "MA7" and content "1.23" give "MA7: 1.23", with the span from 0 to 4 covering "MA7:". With
     * an empty title the text is ": content" and no span is set.
     */
    private SpannableString getIndicatorString(String title, String content) {
        SpannableString spannableString =  new SpannableString(String.format(Locale.ENGLISH, "%s: %s", title, content));
        if(!TextUtils.isEmpty(title)) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Flags 0 gives default span behavior; the text is rebuilt on every call, so edits to
            // the string never matter here.
            spannableString.setSpan(styleSpan, 0, title.length()+1, 0);
        }

        return spannableString;
    }

    private String getString(int resId) {
        return mChart.getContext().getResources().getString(resId);
    }

    /**
     * Writes every label of the binding for the given indicator, shows only as many label views as
     * the branch filled, and then lays the root out at screen width by height. The caller draws
     * the root right after this, and it shows the resulting state.
     */
    private void setIndicatorText(IndicatorBinding binding, HistoryPrice historyPrice, int indicator, int height, double min, double max) {

        // count stays 0 for INDICATOR_NONE and for any indicator not matched below, which hides
        // every view including tvName. Otherwise it is 1 for tvName plus the number of value rows
        // filled, e.g. 4 for MA with tv1, tv2 and tv3.
        int count = 0;
        // Min and max are written before the branch, so the VOL branch can overwrite tvMax with an
        // abbreviated amount.
        binding.tvMin.setText(preciseNonFormat(min));
        binding.tvMax.setText(preciseNonFormat(max));
        // Matching is by constant identity in this fixed order. An indicator with no branch falls
        // through with every text left from the previous call, but all of them are then hidden.
        if(indicator == IndicatorWrapper.INDICATOR_NONE) {
            binding.tvName.setText("");
            binding.tvParam.setText("");
        } else if(indicator == IndicatorWrapper.INDICATOR_MA) {

            count  = 4;
            binding.tvName.setText("MA");
            // The list must hold at least three entries, or get(2) throws. tvParam shows every
            // entry while the value rows use only the first three.
            ArrayList<Integer> maParams = mIndicatorSetting.maParams;
            binding.tvParam.setText(stringFormatIndicatorParams(maParams));
            binding.tv1.setText(getIndicatorString("MA"+maParams.get(0), preciseNonFormat(historyPrice.ma1)));
            binding.tv2.setText(getIndicatorString("MA"+maParams.get(1), preciseNonFormat(historyPrice.ma2)));
            binding.tv3.setText(getIndicatorString("MA"+maParams.get(2), preciseNonFormat(historyPrice.ma3)));

        }  else if(indicator == IndicatorWrapper.INDICATOR_EMA) {

            count  = 4;
            binding.tvName.setText("EMA");
            ArrayList<Integer> emaParams = mIndicatorSetting.emaParams;
            binding.tvParam.setText(stringFormatIndicatorParams(emaParams));
            binding.tv1.setText(getIndicatorString("EMA"+emaParams.get(0), preciseNonFormat(historyPrice.ema1)));
            binding.tv2.setText(getIndicatorString("EMA"+emaParams.get(1), preciseNonFormat(historyPrice.ema2)));
            binding.tv3.setText(getIndicatorString("EMA"+emaParams.get(2), preciseNonFormat(historyPrice.ema3)));

        } else if(indicator == IndicatorWrapper.INDICATOR_BOLL) {

            count  = 4;
            binding.tvName.setText("BOLL");
            // Only tvParam reflects bollParams. The three value labels are fixed names for the
            // middle, upper and lower bands.
            ArrayList<Integer> bollParams = mIndicatorSetting.bollParams;
            binding.tvParam.setText(stringFormatIndicatorParams(bollParams));
            binding.tv1.setText(getIndicatorString("BOLL", preciseNonFormat(historyPrice.bollMid)));
            binding.tv2.setText(getIndicatorString("UB", preciseNonFormat(historyPrice.bollUp)));
            binding.tv3.setText(getIndicatorString("LB", preciseNonFormat(historyPrice.bollLow)));

        } else if(indicator == IndicatorWrapper.INDICATOR_SAR) {

            // From here on the parameter strings are fixed literals and do not come from the
            // indicator setting.
            count  = 2;
            binding.tvName.setText("SAR");
            binding.tvParam.setText("(2,20)");
            // SAR's single value is set as plain text without a bold title, unlike the other value
            // rows.
            binding.tv1.setText(preciseNonFormat(historyPrice.sar));

        } else if(indicator == IndicatorWrapper.INDICATOR_VOL) {

            count  = 3;
            binding.tvName.setText("VOL");
            // For VOL, tvParam holds the bold "(5,10):" title followed by the current volume, and
            // all three volume figures use the abbreviated amount format instead of precision
            // formatting.
            binding.tvParam.setText(getIndicatorString("(5,10)", AmountFormatter.formatAbbreviatedAmount(historyPrice.volume)));
            binding.tv1.setText(getIndicatorString("MA5", AmountFormatter.formatAbbreviatedAmount(historyPrice.volMa5)));
            binding.tv2.setText(getIndicatorString("MA10", AmountFormatter.formatAbbreviatedAmount(historyPrice.volMa10)));
            // Only VOL shows the axis maximum in abbreviated form; tvMin still holds the
            // precision-formatted minimum written above.
            binding.tvMax.setText(AmountFormatter.formatAbbreviatedAmount(max));

        }  else if(indicator == IndicatorWrapper.INDICATOR_MACD) {

            count  = 4;
            binding.tvName.setText("MACD");
            binding.tvParam.setText("(12,26,9)");
            binding.tv1.setText(getIndicatorString("DIF", preciseNonFormat(historyPrice.macd)));
            binding.tv2.setText(getIndicatorString("DEA", preciseNonFormat(historyPrice.macdSignal)));
            binding.tv3.setText(getIndicatorString("MACD", preciseNonFormat(historyPrice.macdHistogram)));

        } else if(indicator == IndicatorWrapper.INDICATOR_KDJ) {

            count  = 4;
            binding.tvName.setText("KDJ");
            binding.tvParam.setText("(9,3,3)");
            binding.tv1.setText(getIndicatorString("K", preciseNonFormat(historyPrice.kdjK)));
            binding.tv2.setText(getIndicatorString("D", preciseNonFormat(historyPrice.kdjD)));
            binding.tv3.setText(getIndicatorString("J", preciseNonFormat(historyPrice.kdjJ)));

        } else if(indicator == IndicatorWrapper.INDICATOR_RSI) {

            count  = 4;
            binding.tvName.setText("RSI");
            binding.tvParam.setText("(6,12,24)");
            binding.tv1.setText(getIndicatorString("RSI6", preciseNonFormat(historyPrice.rsi6)));
            binding.tv2.setText(getIndicatorString("RSI12", preciseNonFormat(historyPrice.rsi12)));
            binding.tv3.setText(getIndicatorString("RSI24", preciseNonFormat(historyPrice.rsi24)));

        } else if(indicator == IndicatorWrapper.INDICATOR_StochRsi) {

            count  = 3;
            binding.tvName.setText("StochRSI");
            binding.tvParam.setText("(14,14,3,3)");
            binding.tv1.setText(getIndicatorString("StochRSI", preciseNonFormat(historyPrice.stochRsi)));
            binding.tv2.setText(getIndicatorString("MA3", preciseNonFormat(historyPrice.stochRsiMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_TRIX) {

            count  = 3;
            binding.tvName.setText("TRIX");
            binding.tvParam.setText("(12,9)");
            binding.tv1.setText(getIndicatorString("TRIX", preciseNonFormat(historyPrice.trix)));
            binding.tv2.setText(getIndicatorString("MATRIX", preciseNonFormat(historyPrice.trixMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_OBV) {

            count  = 3;
            binding.tvName.setText("OBV");
            binding.tvParam.setText("(30)");
            binding.tv1.setText(getIndicatorString("OBV", preciseNonFormat(historyPrice.obv)));
            binding.tv2.setText(getIndicatorString("MA30", preciseNonFormat(historyPrice.obvMa)));

        }  else if(indicator == IndicatorWrapper.INDICATOR_WR) {

            count  = 3;
            binding.tvName.setText("WR");
            binding.tvParam.setText("(6,10)");
            binding.tv1.setText(getIndicatorString("WR6", preciseNonFormat(historyPrice.wr6)));
            binding.tv2.setText(getIndicatorString("WR10", preciseNonFormat(historyPrice.wr10)));

        }  else if(indicator == IndicatorWrapper.INDICATOR_CCI) {

            count  = 2;
            binding.tvName.setText("CCI");
            binding.tvParam.setText("(20)");
            binding.tv1.setText(getIndicatorString("CCI", preciseNonFormat(historyPrice.cci)));

        } else if(indicator == IndicatorWrapper.INDICATOR_ROC) {

            count  = 3;
            binding.tvName.setText("ROC");
            binding.tvParam.setText("(12,6)");
            binding.tv1.setText(getIndicatorString("ROC", preciseNonFormat(historyPrice.roc)));
            binding.tv2.setText(getIndicatorString("MA6", preciseNonFormat(historyPrice.rocMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_ATR) {

            count  = 2;
            binding.tvName.setText("ATR");
            binding.tvParam.setText("(14)");
            binding.tv1.setText(getIndicatorString("ATR", preciseNonFormat(historyPrice.atr)));

        } else if(indicator == IndicatorWrapper.INDICATOR_DMI) {

            // DMI is the only branch that fills tv4, so it is the only one that needs count 5.
            count  = 5;
            binding.tvName.setText("DMI");
            binding.tvParam.setText("(14,6)");
            binding.tv1.setText(getIndicatorString("PDI", preciseNonFormat(historyPrice.pdi)));
            binding.tv2.setText(getIndicatorString("MDI", preciseNonFormat(historyPrice.mdi)));
            binding.tv3.setText(getIndicatorString("ADX", preciseNonFormat(historyPrice.adx)));
            binding.tv4.setText(getIndicatorString("ADXR", preciseNonFormat(historyPrice.adxr)));

        } else if(indicator == IndicatorWrapper.INDICATOR_VR) {

            count  = 3;
            binding.tvName.setText("VR");
            binding.tvParam.setText("(26,6)");
            binding.tv1.setText(getIndicatorString("VR", preciseNonFormat(historyPrice.vr)));
            binding.tv2.setText(getIndicatorString("MA6", preciseNonFormat(historyPrice.vrMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_PSY) {

            count  = 3;
            binding.tvName.setText("PSY");
            binding.tvParam.setText("(12,6)");
            binding.tv1.setText(getIndicatorString("PSY", preciseNonFormat(historyPrice.psy)));
            binding.tv2.setText(getIndicatorString("MA6", preciseNonFormat(historyPrice.psyMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_BIAS) {

            count  = 4;
            binding.tvName.setText("BIAS");
            binding.tvParam.setText("(6,12,24)");
            binding.tv1.setText(getIndicatorString("BIAS6", preciseNonFormat(historyPrice.bias6)));
            binding.tv2.setText(getIndicatorString("BIAS12", preciseNonFormat(historyPrice.bias12)));
            binding.tv3.setText(getIndicatorString("BIAS24", preciseNonFormat(historyPrice.bias24)));

        }  else if(indicator == IndicatorWrapper.INDICATOR_ARBR) {

            count  = 3;
            binding.tvName.setText("ARBR");
            binding.tvParam.setText("(26)");
            binding.tv1.setText(getIndicatorString("AR", preciseNonFormat(historyPrice.ar)));
            binding.tv2.setText(getIndicatorString("BR", preciseNonFormat(historyPrice.br)));

        } else if(indicator == IndicatorWrapper.INDICATOR_CR) {

            count  = 3;
            binding.tvName.setText("CR");
            binding.tvParam.setText("(26)");
            binding.tv1.setText(getIndicatorString("CR", preciseNonFormat(historyPrice.cr)));
            binding.tv2.setText(getIndicatorString("MA6", preciseNonFormat(historyPrice.crMa)));

        } else if(indicator == IndicatorWrapper.INDICATOR_DMA) {

            count  = 3;
            binding.tvName.setText("DMA");
            binding.tvParam.setText("(10,50)");
            binding.tv1.setText(getIndicatorString("DDD", preciseNonFormat(historyPrice.ddd)));
            binding.tv2.setText(getIndicatorString("MA10", preciseNonFormat(historyPrice.dddMa)));

        }  else if(indicator == IndicatorWrapper.INDICATOR_EMV) {

            count  = 3;
            binding.tvName.setText("EMV");
            binding.tvParam.setText("(14)");
            binding.tv1.setText(getIndicatorString("EMV", preciseNonFormat(historyPrice.emv)));
            binding.tv2.setText(getIndicatorString("EMVA", preciseNonFormat(historyPrice.emva)));
        }

        // Title plus the first (count - 1) value labels are shown
        TextView[]  paramLabel = {binding.tvName, binding.tv1, binding.tv2, binding.tv3, binding.tv4};
        // Views at or past count are set GONE on every call because each binding is reused.
        // Switching from DMI (count 5) to CCI (count 2) would otherwise leave the old tv2, tv3 and
        // tv4 text showing.
        for (int i = 0; i < paramLabel.length; i++) {
            if(i < count) {
                paramLabel[i].setVisibility(View.VISIBLE);
            } else {
                paramLabel[i].setVisibility(View.GONE);
            }
        }

        // The same UNSPECIFIED spec of size 0 is passed for both dimensions, so children measure
        // at their natural size. The layout call below then fixes the root's bounds.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.getRoot().measure(widthSpec, widthSpec);
        // A detached view has no parent to lay it out, so it must be laid out before draw. The
        // width is the screen width and not the rectangle width; the canvas clip trims any
        // overflow.
        binding.getRoot().layout(0, 0, DisplayUtils.getScreenWidth(), height);
    }

    /**
     * Joins the parameters as a comma-separated list in parentheses. For example, [7, 25, 99]
     * becomes "(7,25,99)". A null or empty list gives "", not "()".
     */
    private String stringFormatIndicatorParams(ArrayList<Integer> params) {
        if(params == null || params.size() <= 0) return "";
        StringBuffer buffer = new StringBuffer("");
        buffer.append("(");
        for (int i = 0; i < params.size(); i++) {
            buffer.append(params.get(i));
            if(i != params.size()-1) {
                buffer.append(",");
            }
        }
        return buffer.append(")").toString();
    }

    private String preciseNonFormat(double value) {
        // Integer.MIN_VALUE marks a value that is not available
        if(value == -2.147483648E9) {
            return "--";
        }
        // Every other value, including NaN or infinities, goes to the decimal formatter with the
        // current precision.
        return DecimalUtils.formatDecimal(value, mPrecision.precision);
    }

    /**
     * The setting object is stored, not copied. Changes made to it later by its owner appear on
     * the next draw.
     */
    public void setIndicatorSetting(IndicatorSetting indicatorSetting) {
        mIndicatorSetting = indicatorSetting;
    }

    /**
     * Both flags are replaced together. They are combined with the setting in drawSub1 and
     * drawSub2, and hasSub1 and hasSub2 report them back.
     */
    public void setHasSub(boolean hasSub1, boolean hasSub2) {
        mHasSub1 = hasSub1;
        mHasSub2 = hasSub2;
    }

    /**
     * Used only when nothing is highlighted or the highlighted entry has no data. Passing null
     * hides all legends in those cases.
     */
    public void setLastHistoryPrice(HistoryPrice historyPrice) {
        mLastHistoryPrice = historyPrice;
    }

    /**
     * Coordinates are in the same canvas space that draw receives. The bottom minus top sets the
     * legend layout height, and top sets its vertical position.
     */
    public void setMainRect(float left,float top, float right, float bottom) {
        mMainRect.set(left, top,right, bottom);
    }

    /**
     * Unlike the main area, this rectangle's legend is drawn yOffset below its top.
     */
    public void setSubRect2(float left,float top, float right, float bottom) {
        mSubRect2.set(left, top,right, bottom);
    }

    public void setSubRect1(float left,float top, float right, float bottom) {
        mSubRect1.set(left, top,right, bottom);
    }

    /**
     * The stored object's precision field is read on every format, so it applies from the next
     * draw.
     */
    public void setPrecision(PrecisionInfo precision) {
        mPrecision = precision;
    }

    /**
     * Passing null makes the second sub legend show 0 for both its min and max labels.
     */
    public void setSubYAAxis2(YAxis subYAAxis2) {
        this.mSubYAAxis2 = subYAAxis2;
    }

    public void setSubYAAxis1(YAxis subYAAxis1) {
        this.mSubYAAxis1 = subYAAxis1;
    }

    public boolean hasSub2() {
        return mHasSub2;
    }

    public boolean hasSub1() {
        return mHasSub1;
    }
}
