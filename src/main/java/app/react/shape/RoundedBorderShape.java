/*
 * Paints a white rounded rectangle over the shape's bounds, then draws a 2dp border in the given
 * color on top. It uses the caller's Paint and leaves that Paint's style and color changed.
 */
package app.react.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import androidx.annotation.ColorInt;

import app.util.DisplayUtils;

public class RoundedBorderShape extends Shape {

    @ColorInt
    public final int color;

    public RoundedBorderShape(@ColorInt int color) {
        super();
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float w = getWidth();
        float h = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(0, 0, w, h, DisplayUtils.dpToPx(7), DisplayUtils.dpToPx(7), paint);

        float borderWidth = DisplayUtils.dpToPx(2);
        // A stroke is centred on its path, so insetting by half its width keeps the whole border
        // inside the bounds. For example, if dpToPx(2) gives 6px, the inset is 3px.
        float paddingLeft = borderWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(2));
        paint.setColor(color);
        canvas.drawRoundRect(paddingLeft, paddingLeft, w - paddingLeft, h - paddingLeft,
                DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), paint);
    }
}
