// Stand-in for MPAndroidChart's LineChartRenderer (straight, stepped or smoothed lines, fill, circles), with the app's copy's setLineData.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaint;
    private LineData mLineData;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    public void setLineData(LineData lineData) {
        mLineData = lineData;
    }

    public LineData getLineData() {
        return mUseChartData ? mChart.getLineData() : mLineData;
    }

    @Override
    protected ChartData<?> getRenderedData() {
        return getLineData();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = getLineData();
        if (lineData == null) {
            return;
        }
        for (LineDataSet set : lineData.getDataSets()) {
            // A set's visibility is not checked here. The library skips sets that are not visible,
            // but this stub draws every set that has entries.
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        int[] bounds = visibleBounds(set);
        int count = bounds[1] - bounds[0] + 1;
        if (count <= 0) {
            return;
        }
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(bounds[0] + i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            float px = pts[i - 2], py = pts[i - 1], x = pts[i], y = pts[i + 1];
            if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, py);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                // The library shapes CUBIC_BEZIER with the set's cubic intensity. Here it gets the
                // same midpoint curve as HORIZONTAL_BEZIER.
                float mid = (px + x) / 2f;
                path.cubicTo(mid, py, mid, y, x, y);
            }
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always closes at the content bottom. The library closes it at the line
            // given by the set's fill formatter.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = c.save();
                c.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restoreToCount(saved);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
            }
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);

        if (set.isDrawCirclesEnabled()) {
            float radius = set.getCircleRadius();
            for (int i = 0; i < pts.length; i += 2) {
                mCirclePaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white at half the radius here, where the library uses the
                    // set's hole color and hole radius.
                    mCirclePaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i], pts[i + 1], radius / 2f, mCirclePaint);
                }
            }
        }
    }
}
