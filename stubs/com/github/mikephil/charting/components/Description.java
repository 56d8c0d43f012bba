// Stand-in for MPAndroidChart's Description: the chart's description (not drawn by this stand-in).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
