// Stand-in for MPAndroidChart's ViewPortHandler: the chart size, the content rect inside its offsets and the zoom/pan matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
    }

    /** Sets the offsets of the content rect from the chart's edges, in pixels. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mOffsetLeft;
    }

    public float offsetTop() {
        return mOffsetTop;
    }

    public float offsetRight() {
        return mOffsetRight;
    }

    public float offsetBottom() {
        return mOffsetBottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** The smallest x zoom; values of 1 or less allow the whole range. */
    public void setMinimumScaleX(float scale) {
        mMinScaleX = Math.max(1f, scale);
        limitTransAndScale(mMatrixTouch);
    }

    /** The largest x zoom; 0 or less means no limit. */
    public void setMaximumScaleX(float scale) {
        // Any scale of 0 or less removes the limit here. The library only treats exactly 0 that
        // way.
        mMaxScaleX = scale <= 0 ? Float.MAX_VALUE : scale;
        limitTransAndScale(mMatrixTouch);
    }

    /** Scales x around the given pixel x. */
    public void zoomX(float scale, float pivotX) {
        mMatrixTouch.postScale(scale, 1f, pivotX - contentLeft(), 0f);
        limitTransAndScale(mMatrixTouch);
    }

    public void translateX(float dX) {
        mMatrixTouch.postTranslate(dX, 0f);
        limitTransAndScale(mMatrixTouch);
    }

    public void fitScreen() {
        mMatrixTouch.reset();
        limitTransAndScale(mMatrixTouch);
    }

    /** Keeps the x zoom inside its limits and the content from being panned off screen. */
    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mValues[Matrix.MSCALE_X], mMinScaleX), mMaxScaleX);
        float minTrans = -contentWidth() * (scaleX - 1f);
        float transX = Math.min(Math.max(mValues[Matrix.MTRANS_X], minTrans), 0f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = transX;
        // Y zoom and pan are always reset here, so the chart can never be zoomed or panned
        // vertically. The library clamps them to their own limits, as it does for x.
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;
        matrix.setValues(mValues);
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1f;
    }
}
