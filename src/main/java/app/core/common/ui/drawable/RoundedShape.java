package app.core.common.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled rectangle in one colour with rounded corners, the radius capped at half the height.
 */
public class RoundedShape extends Shape {
    private final int color;
    private float radius;

    public RoundedShape(int color) {
        this.color = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
    }
}
