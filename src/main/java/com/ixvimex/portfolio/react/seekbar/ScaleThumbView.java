/*
 * Draws five evenly spaced dots across a horizontal strip as scale marks, coloring each dot whose
 * step of 25 the progress has reached. Each setter stores its value and requests a redraw only
 * when it changes; writing the public fields directly does not redraw.
 */
package com.ixvimex.portfolio.react.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;

public final class ScaleThumbView extends View {

    public float dotSize = DisplayUtils.dpToPx(10);
    public int progress, spaceHorizontal;
    @ColorInt public int thumbColor = 0, thumbColorSelected = 0;

    public ScaleThumbView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleThumbView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewWidth = getWidth(), viewHeight = getHeight();
        if(viewWidth > 0 && viewHeight > 0) {
            int centerY = viewHeight / 2;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // The dots span the width minus spaceHorizontal on each side in four gaps; width 200
            // and spacing 20 give a gap of 40 and dots at x 20, 60, 100, 140 and 180.
            int spaceWidth = (viewWidth - spaceHorizontal * 2) / 4;
            float radius = dotSize / 2;
            float startX = spaceHorizontal;
            for(int point = 0; point < 5; point ++) {
                // Dot i is selected once progress is at least i times 25, so progress 50 selects
                // the first three dots.
                paint.setColor(Float.compare(this.progress, point * 25) >= 0 ? thumbColorSelected : thumbColor);
                canvas.drawCircle(startX + point * spaceWidth, centerY, radius, paint);
            }
        }
    }

    public void setProgress(int progress) {
        if(this.progress == progress) return;
        this.progress = progress;
        // postInvalidate allows the setters to be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setSpaceHorizontal(int spaceHorizontal) {
        if(this.spaceHorizontal != spaceHorizontal) {
            this.spaceHorizontal = spaceHorizontal;
            postInvalidate();
        }
    }

    public void setThumbColor(@ColorInt int thumbColor) {
        if(this.thumbColor != thumbColor) {
            this.thumbColor = thumbColor;
            postInvalidate();
        }
    }

    public void setThumbColorSelected(@ColorInt int thumbColorSelected) {
        if(this.thumbColorSelected != thumbColorSelected) {
            this.thumbColorSelected = thumbColorSelected;
            postInvalidate();
        }
    }
}
