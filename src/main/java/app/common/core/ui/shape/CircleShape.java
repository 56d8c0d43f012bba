/*
 * Draws one circle centred in the shape's size, which ShapeDrawable sets from its bounds. The
 * circle is either filled or drawn as a ring whose width grows with that size.
 */
package app.common.core.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import androidx.annotation.ColorInt;

/**
 * A circle in one colour, as large as fits the drawable's bounds: filled, or drawn as a ring.
 */
public class CircleShape extends Shape {
    private final int color;
    private boolean filled = true;

    public CircleShape(@ColorInt int color) {
        this.color = color;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Ring width is a twentieth of the smaller side, with a minimum of 2: a 100×60 shape gets
        // 3, and a radius of 30 − 3 = 27 keeps the whole ring inside the bounds.
        float stroke = filled ? 0 : Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setAntiAlias(true);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke, paint);
    }
}
