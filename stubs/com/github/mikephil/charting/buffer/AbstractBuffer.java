// Stand-in for MPAndroidChart's AbstractBuffer: a float buffer a data set is fed into before it is mapped to pixels.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {
    public float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void reset() {
        index = 0;
    }

    /** The number of floats in use. */
    public int size() {
        return index;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public abstract void feed(T data);
}
