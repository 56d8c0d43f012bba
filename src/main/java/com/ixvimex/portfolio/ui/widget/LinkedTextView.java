/*
 * An autofit text view that copies its text and its integer text color onto an optional second
 * TextView given through setLinkedView.
 */
package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkedTextView extends AutofitTextView {

    public TextView linkedView;

    public LinkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkedView(TextView linkedView){
        this.linkedView = linkedView;
    }

    /**
     * linkedView stays null until setLinkedView runs, so text set before linking stays only on
     * this view and is not copied later.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(linkedView != null){
            linkedView.setText(text);
        }
    }

    /**
     * Only this int overload is mirrored; colors set through a ColorStateList are not forwarded.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if(linkedView != null){
            linkedView.setTextColor(color);
        }
    }
}
