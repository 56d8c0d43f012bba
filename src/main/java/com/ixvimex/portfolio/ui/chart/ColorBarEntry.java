/*
 * Bar chart entry that also stores an integer, colorIndex, alongside its x and y values.
 */
package com.ixvimex.portfolio.ui.chart;

import com.github.mikephil.charting.data.BarEntry;

public class ColorBarEntry extends BarEntry {

	public int colorIndex;

	public ColorBarEntry(float x, float y, int colorIndex) {
		super(x, y);
		this.colorIndex = colorIndex;
	}

	public int getColorIndex() {
		return colorIndex;
	}
}
