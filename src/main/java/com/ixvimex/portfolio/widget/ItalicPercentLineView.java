/*
 * Draws a slanted bar as two parallelograms split at a fraction of the width, the left one in
 * primaryColor and the right in secondaryColor. setPercent and setColor redraw only when a value
 * changes, and onMeasure makes the view lineWidth tall unless its height is exact.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;

public final class ItalicPercentLineView extends View {
	public int lineWidth;
	public float percent = 0.0f;
	@ColorInt
	public int primaryColor = Color.TRANSPARENT;
	@ColorInt
	public int secondaryColor = Color.TRANSPARENT;

	public ItalicPercentLineView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItalicPercentLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		lineWidth = (int) DisplayUtils.dpToPx(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width > 0 && height > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			// The bar is lineWidth thick and centred vertically, and each bottom edge sits
			// horizontalOffset left of its top edge. Example: width 200, height 20 and lineWidth
			// 10 give offsets of 5 and 5 and a limit of 195, and percent 0.4 puts the split at 78.
			// The primary part then spans the top from 5 to 83 and the bottom from 0 to 78, and
			// the secondary part spans the top from 83 to 200 and the bottom from 78 to 195.
			float verticalOffset = (height * 1.0f - lineWidth) / 2.0f;
			float horizontalOffset = lineWidth * 1.0f / 2.0f;

			float horizontalLimit = width - horizontalOffset;
			// percent is used as given; 0 collapses the primary shape to a line and 1 collapses
			// the secondary shape.
			float horizontalSplit = horizontalLimit * percent;

			Path first = new Path();
			first.moveTo(0, height - verticalOffset);
			first.lineTo(horizontalOffset, verticalOffset);
			first.lineTo(horizontalOffset + horizontalSplit, verticalOffset);
			first.lineTo(horizontalSplit, height - verticalOffset);
			first.close();
			paint.setColor(primaryColor);
			canvas.drawPath(first, paint);

			Path second = new Path();
			second.moveTo(horizontalSplit, height - verticalOffset);
			second.lineTo(horizontalSplit + horizontalOffset, verticalOffset);
			second.lineTo(width, verticalOffset);
			second.lineTo(horizontalLimit, height - verticalOffset);
			second.close();
			paint.setColor(secondaryColor);
			canvas.drawPath(second, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;
		if (MeasureSpec.EXACTLY == widthMode) {
			width = widthSize;
		}
		else {
			// For AT_MOST this takes the offered size, and for UNSPECIFIED the suggested minimum.
			width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		}

		if (MeasureSpec.EXACTLY == heightMode) {
			height = heightSize;
		}
		else {
			height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			// Any height that is not exact ends up as lineWidth, which is 5dp by default.
			height = lineWidth;
		}
		setMeasuredDimension(width, height);
	}

	public void setColor(@ColorInt int primary, @ColorInt int secondary) {
		if (primaryColor == primary && secondaryColor == secondary) {
			return;
		}
		primaryColor = primary;
		secondaryColor = secondary;
		invalidate();
	}

	public void setPercent(float percent) {
		// Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself, unlike ==.
		if (Float.compare(this.percent, percent) == 0) {
			return;
		}
		this.percent = percent;
		invalidate();
	}
}
