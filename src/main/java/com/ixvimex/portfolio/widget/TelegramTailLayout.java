/*
 * Inflates a fixed layout into itself and exposes its message text and top divider through chained
 * setters.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

public final class TelegramTailLayout extends FrameLayout {

    /**
     * Both fields are filled by ButterKnife.bind in the constructor, which needs the inflation to
     * run first so that the ids exist.
     */
    @BindView(R.id.tvMessage)
    public TextView mMessageTv;

    @BindView(R.id.topDivide)
    public View mTopDivide;

    public TelegramTailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelegramTailLayout(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_telegram_contact, this, true);

        ButterKnife.bind(this);
    }

    /**
     * Each setter returns this so that calls can be chained, as in
     * setMessage(id).setDividerVisibility(View.GONE).
     */
    public TelegramTailLayout setMessage(@StringRes int messageId) {

        mMessageTv.setText(messageId);

        return this;
    }

    public TelegramTailLayout setMessage(CharSequence message) {

        mMessageTv.setText(message);

        return this;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public TelegramTailLayout setDividerVisibility(int visibility) {

        mTopDivide.setVisibility(visibility);

        return this;
    }
}
