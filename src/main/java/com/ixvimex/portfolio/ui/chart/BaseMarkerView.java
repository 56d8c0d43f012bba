/*
 * Places a chart marker next to the touched point while keeping it inside the chart, and returns
 * the offset from that point at which the marker is drawn.
 */
package com.ixvimex.portfolio.ui.chart;

import android.content.Context;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

public class BaseMarkerView extends MarkerView {

	public BaseMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
	}

	@Override
	public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
		MPPointF offset = getOffset();
		MPPointF point = new MPPointF();
		ViewGroup matchViewGroup = getChartView();
		if (null == matchViewGroup) {
			point.x = offset.getX();
			point.y = offset.getY();
			return point;
		}

		float width = getWidth();
		float height = getHeight();
		float chartWidth = matchViewGroup.getWidth();
		float chartHeight = matchViewGroup.getHeight();

		boolean drawLeft = (posX - offset.getX() - width) > 0;
		boolean drawTop = (posY - offset.getY() - height) > 0;
		boolean drawRight = (posX + offset.getX() + width) < chartWidth;
		boolean drawBottom = (posY + offset.getY() + height) < chartHeight;
		boolean inYRange = (posY - height / 2) > 0 && (posY + height / 2) < chartHeight;
		boolean inXRange = (posX - width / 2) > 0 && (posX + width / 2) < chartWidth;

		float drawX = 0;
		float drawY = 0;
		if (drawTop && inXRange) {
			drawX = -width / 2;
			drawY = -offset.getY() - height;
		} else if (drawLeft && inYRange) {
			drawX = -offset.getX() - width;
			drawY = -height / 2;
		} else if (drawRight && inYRange) {
			drawX = offset.getX();
			drawY = -height / 2;
		} else if (drawBottom && inXRange) {
			drawX = -width / 2;
			drawY = offset.getY();
		} else {
			// In the fallback case the marker goes on the side with more room, and its top sits at
			// offset y from the chart top, because posY plus drawY equals offset y.
			if (posX > chartWidth / 2) {
				drawX = -width - offset.getX();
			} else {
				drawX = offset.getX();
			}
			drawY = -posY + offset.getY();
		}

		point.x = drawX;
		point.y = drawY;
		return point;
	}

}
