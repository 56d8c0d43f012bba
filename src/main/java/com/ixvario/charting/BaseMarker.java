/*
 * Chart marker that draws a data-binding layout at a fixed spot on the chart rather than beside
 * the touched point. refreshContent measures the root view at its natural size and lays it out.
 * draw then translates the canvas by the offset from getOffsetForDrawingAtPoint and draws that
 * view. The chart is held through a weak reference, and when it is gone the offset is zero, so the
 * marker draws at the touch point itself.
 */
package com.ixvario.charting;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.ui.binding.ValueTextBinding;
import app.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class BaseMarker<T extends ViewDataBinding> implements IMarker {
    public MPPointF mOffset = new MPPointF();
    /**
     * Widest measured width so far. It only grows, so the marker never shrinks between highlights:
     * widths of 120 then 90 both lay out at 120.
     */
    private int mMaxWidth = 0;
    public T mDataBinding;
    public View mRootView;
    public WeakReference<Chart> mWeakChart;
    public IHighlightLabelFormatter mHighlightLabel;

    /**
     * Inflates from the chart's context, so chart must be non-null here, unlike the binding
     * constructor, which accepts null.
     */
    public BaseMarker(int layoutResId, Chart chart) {
        this(DataBindingUtil.inflate(LayoutInflater.from(chart.getContext()), layoutResId, null, false), chart);
    }

    public BaseMarker(T binding, Chart chart) {
        mDataBinding = binding;
        mRootView = mDataBinding.getRoot();
        if (chart != null) {
            setChart(chart);
        }
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Saving and restoring keeps the translation from affecting anything the chart draws after
        // the marker.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        mRootView.draw(canvas);
        canvas.restoreToCount(saveId);
    }

    public Chart getChart() {
        return mWeakChart == null ? null : mWeakChart.get();
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = new MPPointF();

        Chart chart = getChart();
        if (chart == null) {
            return offset;
        }
        // A touch in the left half (posX below half the integer chart width) puts the marker flush
        // right, less 6dp. Any other touch puts it 40dp from the left, away from the touched side.
        float offsetLeft = posX < chart.getWidth() / 2 ? chart.getWidth() - this.mRootView.getWidth() - DisplayUtils.dpToPx(6f) : DisplayUtils.dpToPx(40f);
        // Subtracting posX cancels the translate in draw, so the left edge lands at offsetLeft +
        // mOffset.x whatever posX is. Example: chart width 1000, root width 200, 6dp as 18px and
        // posX 300 give offsetLeft 782 and offset.x 482 + mOffset.x.
        offset.x = offsetLeft + this.mOffset.x - posX;
        // In the same way, the top edge always lands at mOffset.y.
        offset.y = this.mOffset.y - posY;
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // UNSPECIFIED lets the root take its natural size, and the same spec serves for the
        // height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRootView.measure(widthSpec, widthSpec);
        int width = mRootView.getMeasuredWidth();
        if (mMaxWidth < width) {
            mMaxWidth = width;
        }
        mRootView.layout(0, 0, mMaxWidth, mRootView.getMeasuredHeight());
    }

    public void setChart(Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    public void setHighlightLabel(IHighlightLabelFormatter labelFormatter) {
        mHighlightLabel = labelFormatter;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.mOffset.x = offsetX;
        this.mOffset.y = offsetY;
    }

    public interface IHighlightLabelFormatter {
        boolean setHighlightLabelRight(Entry entry, Highlight highlight, ValueTextBinding valueTextBinding);

        boolean setHighlightLabelX(Entry entry, Highlight highlight, ValueTextBinding valueTextBinding);

        boolean setHighlightLabelLeft(Entry entry, Highlight highlight, ValueTextBinding valueTextBinding);
    }
}
