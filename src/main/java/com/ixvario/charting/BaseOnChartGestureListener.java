package com.ixvario.charting;

import android.view.MotionEvent;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Gesture listener that only records, in public flags, what happened during the current chart
 * gesture. Single taps, highlight drags, scales and translations each set a flag, and double taps,
 * long presses and flings are ignored. onChartGestureEnd clears every flag except
 * highlightEnabled, and gestureConsumed is only ever cleared here, never set.
 */
public class BaseOnChartGestureListener implements OnChartGestureListener {
    /**
     * True from onChartGestureStart until onChartGestureEnd.
     */
    public boolean gestureStarted = false;
    public boolean translated = false;
    public boolean highlighted = false; // 拖动
    public boolean singleTapped = false;
    /** Whether taps and long presses may highlight a value. */
    public boolean highlightEnabled = true;
    public boolean scaling = false;
    /** Set by a listener that handled the gesture itself. */
    public boolean gestureConsumed = false;

    public boolean isGestureStarted() {
        return gestureStarted;
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me,
                                  ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Resetting each per-gesture flag here means every flag describes only the gesture in
        // progress, never an earlier one.
        translated = false;
        scaling = false;
        gestureConsumed = false;
        highlighted = false;
        gestureStarted = false;
        singleTapped = false;
    }

    @Override
    public void onChartGestureStart(MotionEvent me,
                                    ChartTouchListener.ChartGesture lastPerformedGesture) {
        gestureStarted = true;
    }

    @Override
    public void onChartHighlightDrag(MotionEvent me, Highlight highlight) {
        highlighted = true;
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        singleTapped = true;
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        scaling = true;

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        translated = true;
    }
}
