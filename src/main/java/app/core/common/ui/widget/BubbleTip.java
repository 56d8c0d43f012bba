/*
 * Builds and shows a one-off popup each time show is called, with nothing kept between calls. The
 * text view supplies the colours and padding, and the PopupWindow wraps it and anchors it to the
 * activity's decor view. The only state is the activity passed in, which also provides the context
 * and the window.
 */
package app.core.common.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvimex.portfolio.R;

import app.util.DisplayUtils;

/** A tip under the screen's menu pointing at the price alert list; the next touch closes it. */
public final class BubbleTip {
    private final Activity activity;

    public BubbleTip(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // A finishing activity's window is on its way out, so nothing is attached to it.
        if (activity.isFinishing()) return;
        // This one 8dp value is both the text's inner padding and the popup's inset from the
        // window's end edge.
        int padding = (int) DisplayUtils.dpToPx(8);
        TextView text = new TextView(activity);
        text.setText(R.string.alert_config_bubble_tip);
        text.setTextColor(ContextCompat.getColor(activity, R.color.bubble_tip_text));
        text.setBackgroundColor(ContextCompat.getColor(activity, R.color.bubble_tip_background));
        text.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the text view's own background colour shows
        // around the text.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        // TOP | END with x = 8dp and y = 56dp puts the popup 8dp in from the end edge and 56dp
        // down from the top of the window.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, padding, (int) DisplayUtils.dpToPx(56));
    }
}
