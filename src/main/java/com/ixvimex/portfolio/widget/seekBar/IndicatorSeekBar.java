/*
 * Seek bar that paints its value as text that moves with the progress. The logical range
 * minValue..maxValue maps onto bar progress 0..max-min. updateProgress converts currentProgress by
 * labelMode: "percentage" multiplies it by 100, and any other mode offsets it by minValue. Each
 * setter re-runs updateProgress, so the bar follows changes to the range, the mode or the value.
 */
package com.ixvimex.portfolio.widget.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixvimex.portfolio.R;

import app.util.DisplayUtils;

public class IndicatorSeekBar extends AppCompatSeekBar {
    public float currentProgress;
    public int maxValue;
    public int minValue;

    public Paint paint;


    public Rect textBounds = new Rect();

    /**
     * Width of the slot the label is centred in. The slot slides from the left edge at zero
     * progress to the right edge at full progress.
     */
    public int thumbWidth = (int) DisplayUtils.dpToPx(40f);
    public String labelMode = "percentage";

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public void setIndicatorColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public String getLabelMode() {
        return this.labelMode;
    }

    public final void initPaint() {
        this.paint = new TextPaint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.parseColor("#DB4D4D"));
        this.paint.setTextSize(DisplayUtils.spToPx(11f));
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minValue = 0;
        this.maxValue = 100;
        this.currentProgress = 0.0f;
        this.labelMode = "percentage";
        initPaint();
    }

    public void updateProgress() {
        setMax(this.maxValue - this.minValue);
        if (this.labelMode.equals("percentage")) {
            // Example: with minValue 0, currentProgress 0.42 gives progress 42, drawn as "42%".
            setProgress((int) (this.currentProgress * 100.0F));
        } else {
            // Example: range 1..10 and currentProgress 5 give max 9 and progress 4, drawn as "5×".
            setProgress((int) this.currentProgress - this.minValue);
        }
    }

    public void setLabelMode(String mode) {
        this.labelMode = mode;
        updateProgress();
        invalidate();
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding minValue back makes the label show the logical value, not the raw progress.
        int displayValue = this.minValue + getProgress();
        String label;
        String percentage = "percentage";
        if (this.labelMode.equals(percentage)) {
            label = displayValue + "%";
        } else {
            label = displayValue + "×";
        }
        this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
        float progressRatio = ((float) getProgress()) / ((float) (this.maxValue - this.minValue));
        // Integer halving centres the text in the thumbWidth slot, whose left edge moves by (width
        // - thumbWidth) * ratio. Example: width 600, thumbWidth 120, text width 40 and ratio 0.5
        // give 40 - 60 + 300 = 280.
        float startPosition = (((float) ((this.thumbWidth - this.textBounds. width()) / 2)) - (((float) this.thumbWidth) * progressRatio)) + (((float) getWidth()) * progressRatio);
        // Putting the baseline at half the height plus half the text height roughly centres the
        // text vertically.
        canvas.drawText(label, startPosition, (((float)this.getHeight()) / 2.0f) + (((float)this.textBounds.height()) / 2.0f), this.paint);
    }

    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        updateProgress();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setMax(maxValue);
        updateProgress();
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        updateProgress();
        invalidate();
    }
}
