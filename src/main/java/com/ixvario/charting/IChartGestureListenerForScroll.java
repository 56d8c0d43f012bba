package com.ixvario.charting;

/**
 * Told of the chart's touch gestures, so a scrolling container around the chart can hold still
 * while a finger works on the chart.
 */
public interface IChartGestureListenerForScroll {
    void onChartGestureStart();

    void onChartGestureMove();

    void onChartLongPressed();

    void onChartGestureEnd();
}
