/*
 * Shows the sort mark for the current status in one of two stored colours. Each colour setter
 * repaints by calling setStatus with the current status, so the colours and the status may be set
 * in any order.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A column's sort mark: none (0), ascending (1) or descending (2), in the selected colour while
 * sorted.
 */
public class SortView extends AppCompatTextView {
    /**
     * Resolved colour ints, which stay 0 (transparent) until their setters run.
     */
    private int colorSelected;
    private int colorUnSelected;
    /**
     * Starts at 0. A value other than 1 or 2 shows the unsorted mark, but any nonzero value uses
     * the selected colour.
     */
    private int status;

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSelected(@ColorRes int colorRes) {
        colorSelected = ContextCompat.getColor(getContext(), colorRes);
        setStatus(status);
    }

    public void setColorUnSelected(@ColorRes int colorRes) {
        colorUnSelected = ContextCompat.getColor(getContext(), colorRes);
        setStatus(status);
    }

    public void setStatus(int status) {
        this.status = status;
        setText(status == 1 ? "▲" : status == 2 ? "▼" : "▲▼");
        setTextColor(status == 0 ? colorUnSelected : colorSelected);
    }

    public int getStatus() {
        return status;
    }
}
