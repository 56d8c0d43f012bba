/*
 * Builds a PIN pad in code: one horizontal row per entry of ROWS and one equally weighted button
 * per key, with each click passing that button's key number to the single registered listener.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvimex.portfolio.R;

/**
 * A PIN pad: digits 1-9, then 0 and delete. The listener gets the digit, or 10 for delete.
 */
public class PinCodeKeyboard extends LinearLayout {
    public interface OnKeyListener {
        void onKey(int key);
    }

    /**
     * Each inner array is one row, read left to right; -1 is an invisible placeholder that keeps 0
     * under 8, and 10 is delete.
     */
    private static final int[][] ROWS = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {-1, 0, 10}};

    private OnKeyListener listener;

    public PinCodeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int[] row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            for (int key : row) {
                Button button = new Button(context);
                button.setText(key == 10 ? context.getString(R.string.wallet_pincode_delete) : String.valueOf(key));
                // INVISIBLE rather than GONE, so the placeholder still takes its third of the row.
                button.setVisibility(key < 0 ? View.INVISIBLE : View.VISIBLE);
                // The listener is read on each click, so it may be set after construction; clicks
                // before that do nothing.
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onKey(key);
                    }
                });
                // Width 0 with weight 1 gives each button an equal share of the row's width, and
                // each row is added with height 0 and weight 1, so the rows share the height
                // equally.
                line.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setListener(OnKeyListener listener) {
        this.listener = listener;
    }
}
