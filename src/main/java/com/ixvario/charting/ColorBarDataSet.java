package com.ixvario.charting;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bar data set whose bars take the colours their ColorBarEntry carries.
 */
public class ColorBarDataSet extends BarDataSet {

    public ColorBarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public int getColor(int index) {
        return ((ColorBarEntry) getEntryForIndex(index)).getColor();
    }
}
