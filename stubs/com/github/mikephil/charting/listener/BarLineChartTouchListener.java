// Stand-in for MPAndroidChart's BarLineChartTouchListener: drag to pan, two fingers to zoom x, taps, long press and highlight drag.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HIGHLIGHT_DRAG = 3;

    private int mTouchMode = NONE;
    private float mLastX, mStartX, mStartY, mLastSpacing;
    private final float mTouchSlop;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    /** Stops a fling's pan momentum; this stand-in pans only under the finger, so there is none. */
    public void stopDeceleration() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector runs first, so tap and long-press callbacks come before the gesture's end.
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mTouchMode = NONE;
                mStartX = mLastX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers only ever zoom x here; MPAndroidChart can also pinch both axes or
                // zoom y alone, depending on the fingers' spread and its scale settings.
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mTouchMode = ZOOM;
                    mLastGesture = ChartGesture.X_ZOOM;
                    mLastSpacing = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == NONE && Math.hypot(event.getX() - mStartX, event.getY() - mStartY) > mTouchSlop) {
                    if (mChart.isDragEnabled()) {
                        mTouchMode = DRAG;
                        mLastGesture = ChartGesture.DRAG;
                    } else if (mChart.getHighlighted() != null || mChart.isHighlightPerDragEnabled()) {
                        mTouchMode = HIGHLIGHT_DRAG;
                    }
                }
                if (mTouchMode == DRAG) {
                    float dX = event.getX() - mLastX;
                    mLastX = event.getX();
                    // Only x pans; MPAndroidChart's drag can also move the view along y, so its
                    // listeners may get a nonzero dY.
                    mChart.getViewPortHandler().translateX(dX);
                    mChart.invalidate();
                    if (l != null) {
                        l.onChartTranslate(event, dX, 0f);
                    }
                } else if (mTouchMode == ZOOM && event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    float scale = mLastSpacing > 0 ? spacing / mLastSpacing : 1f;
                    mLastSpacing = spacing;
                    mChart.getViewPortHandler().zoomX(scale, (event.getX(0) + event.getX(1)) / 2f);
                    mChart.invalidate();
                    if (l != null) {
                        l.onChartScale(event, scale, 1f);
                    }
                } else if (mTouchMode == HIGHLIGHT_DRAG) {
                    Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                    mChart.highlightValue(h);
                    if (l != null) {
                        l.onChartHighlightDrag(event, h);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mTouchMode == ZOOM) {
                    mTouchMode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
            default:
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (mChart.isHighlightPerTapEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            // Any tap clears an existing highlight, even one on another entry; MPAndroidChart
            // clears only when the tap hits no entry or the same one, and otherwise moves the
            // highlight.
            mChart.highlightValue(mChart.getHighlighted() == null ? h : null);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        // Zooms x alone, only with x scaling on, and never calls onChartScale; MPAndroidChart
        // zooms each enabled axis by 1.4 about the tap and reports that scale.
        if (mChart.isDoubleTapToZoomEnabled() && mChart.isScaleXEnabled()) {
            mChart.getViewPortHandler().zoomX(1.4f, e.getX());
            mChart.invalidate();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
