/*
 * EditText that keeps the cursor at the end of its text and ignores a touch-down that arrives less
 * than 500 ms after the previous one.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import skin.support.widget.SkinCompatEditText;

public class VerifyCodeEditText extends SkinCompatEditText {
    public long lastClickTime=0;
    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        int length = text.length();
        // Any selection the user makes is moved back to the end, so typing only appends and
        // deleting only removes from the end.
        setSelection(length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                long currentTimeMillis = System.currentTimeMillis();
                long l = currentTimeMillis - lastClickTime;
                // The timestamp is refreshed even when a touch is swallowed: downs at 0, 300 and
                // 900 ms pass, drop and pass, since 900 is 600 ms after 300.
                if (l < 500){
                    lastClickTime = currentTimeMillis;
                    return true;
                }
                lastClickTime = currentTimeMillis;
                break;

                default:
        }
        return super.onTouchEvent(event);
    }
}
