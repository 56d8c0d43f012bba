// Stand-in for MPAndroidChart's BarEntry: one bar, from 0 to y at x.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
