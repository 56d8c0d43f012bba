package app.common.core.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import androidx.annotation.ColorInt;

/**
 * A circle filled with one colour, as large as fits the drawable's bounds.
 */
public class CircleShape extends Shape {
    private final int color;

    public CircleShape(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
