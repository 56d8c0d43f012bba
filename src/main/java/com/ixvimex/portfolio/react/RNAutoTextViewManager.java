/*
 * View manager "AutoTextView" that exposes AutofitTextView to JS and maps React text props onto
 * it: text, colour, size, weight, auto-fitting, alignment and line count. Null text, colour and
 * sizeToFit are ignored, so the view keeps its previous value for those.
 */
package com.ixvimex.portfolio.react;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.ixvimex.portfolio.ui.widget.AutofitTextView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNAutoTextViewManager extends SimpleViewManager<AutofitTextView> {

    /**
     * "center" maps to centre and "left" to view start. Anything else, including null or "right",
     * maps to view end.
     */
    private int getTextAligment(String textAlign) {

        if ("center".equals(textAlign)) {
            return View.TEXT_ALIGNMENT_CENTER;
        } else if ("left".equals(textAlign)) {
            return View.TEXT_ALIGNMENT_VIEW_START;
        } else {
            return View.TEXT_ALIGNMENT_VIEW_END;
        }
    }

    @Override
    public String getName() {
        return "AutoTextView";
    }

    @Override
    public AutofitTextView createViewInstance(ThemedReactContext reactContext) {
        return new AutofitTextView(reactContext);
    }

    @Override
    public void updateExtraData(AutofitTextView root, Object extraData) {
        super.updateExtraData(root, extraData);
    }

    @ReactProp(name = "text")
    public void setText(AutofitTextView autofitTextView, String text) {
        if (text == null) {
            return;
        }
        autofitTextView.setText(text);
    }

    @ReactProp(name = "color")
    public void setColor(AutofitTextView autofitTextView, String color) {
        if (color == null) {
            return;
        }
        try {
            autofitTextView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // An unrecognised color string keeps the current color.
        }
    }

    @ReactProp(name = "fontSize")
    public void setFontSize(AutofitTextView autofitTextView, float size) {
        // The same size is also passed to setMaxTextSize, so the view's maximum stays in step with
        // the requested size.
        autofitTextView.setTextSize(size);
        autofitTextView.setMaxTextSize(size);
    }

    /**
     * Any non-empty weight selects bold, so "normal" or "400" also give bold; only an empty string
     * or a missing weight gives normal.
     */
    @ReactProp(name = "fontWeight")
    public void setFontWeight(AutofitTextView autofitTextView, String fontWeight) {
        autofitTextView.setTypeface(null, fontWeight == null || fontWeight.isEmpty() ? Typeface.NORMAL : Typeface.BOLD);
    }

    @ReactProp(name = "sizeToFit")
    public void setSizeToFit(AutofitTextView autofitTextView, Boolean sizeToFit) {
        if (sizeToFit == null) {
            return;
        }
        autofitTextView.setSizeToFit(sizeToFit);
    }

    @ReactProp(name = "textAlign")
    public void setTextAlign(AutofitTextView autofitTextView, String textAlign) {
        // Below API 17 setTextAlignment is not available, so the text is centred by gravity
        // whatever textAlign asks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autofitTextView.setTextAlignment(getTextAligment(textAlign));
        } else {
            autofitTextView.setGravity(Gravity.CENTER);
        }
    }

    @ReactProp(name = "textAlignVertical")
    public void setTextAlignVertical(AutofitTextView autofitTextView, String textAlignVertical) {
        // The prop's value is ignored: every value centres vertically. This setGravity replaces
        // any gravity set earlier, including the pre-API-17 centring above.
        autofitTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    @ReactProp(name = "numberOfLines")
    public void setNumberOfLines(AutofitTextView autofitTextView, int numberOfLines) {
        // Only 1 gives single-line mode. Any other count, such as 0 or 2, turns single-line off
        // and sets no line cap.
        autofitTextView.setSingleLine(numberOfLines == 1);
    }
}
