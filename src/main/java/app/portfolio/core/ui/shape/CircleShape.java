package app.portfolio.core.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A circle in one colour, filled or drawn as a ring.
 */
public class CircleShape extends Shape {
    private final int color;
    private boolean filled = true;

    public CircleShape(int color) {
        this.color = color;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        float stroke = filled ? 0 : Math.max(2f, getWidth() / 20f);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2 - stroke, paint);
    }
}
