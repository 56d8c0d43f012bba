// Stand-in for MPAndroidChart's BubbleDataSet: bubbles of one radius.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BubbleDataSet extends BarLineScatterCandleBubbleDataSet<Entry> {
    /**
     * One fixed radius for every bubble, while the library sizes each bubble from its entry.
     */
    private float mRadius = Utils.convertDpToPixel(4f);

    public BubbleDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public float getRadius() {
        return mRadius;
    }
}
