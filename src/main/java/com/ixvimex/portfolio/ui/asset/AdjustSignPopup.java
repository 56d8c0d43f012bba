/*
 * Builds a popup with two sign choices: tapping one reports its sign to the selection listener,
 * then closes the popup. The selection listener is read when an item is tapped, so it can be set
 * at any time. The dismiss listener is handed to the popup inside createPopup, so
 * setOnDismissListener must come before createPopup to reach that popup.
 */
package com.ixvimex.portfolio.ui.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvimex.portfolio.R;

/**
 * The plus/minus chooser of the profit adjustment: 1 plus, 2 minus.
 */
public class AdjustSignPopup {
    public interface OnSignSelectedListener {
        void onSignSelected(int sign);
    }

    private OnSignSelectedListener listener;
    private PopupWindow.OnDismissListener dismissListener;

    public void setOnSignSelectedListener(OnSignSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public PopupWindow createPopup(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.colorBackground);
        // The popup is focusable, so it receives key events such as back while it is shown.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int[] signs = {R.string.profit_adjust_plus, R.string.profit_adjust_minus};
        for (int i = 0; i < signs.length; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, list, false);
            item.setText(signs[i]);
            // The sign is the item's index plus one: index 0 gives 1 (plus), index 1 gives 2
            // (minus). A fresh local per pass lets each click lambda keep its own value.
            int sign = i + 1;
            item.setOnClickListener((View v) -> {
                // The popup closes whether or not a listener is set.
                if (listener != null) listener.onSignSelected(sign);
                popup.dismiss();
            });
            list.addView(item);
        }
        // Only the dismiss listener set at this point is used; setting another later does not
        // change this popup.
        popup.setOnDismissListener(dismissListener);
        return popup;
    }
}
