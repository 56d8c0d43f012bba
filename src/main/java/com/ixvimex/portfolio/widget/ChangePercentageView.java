/*
 * A frame widget shows a signed change percentage on a background chosen by its sign, and can
 * flash a cover view in and out over it. The two backgrounds come from the app's TradeColors at
 * construction, and the views are bound after widget_change_percentage is inflated into this
 * frame. startFlash runs one fade-in/fade-out on the cover, and the animating flag blocks
 * overlapping flashes until the animation ends or the view is detached.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

import com.ixvimex.portfolio.util.NumberFormatter;
import com.ixvimex.portfolio.config.TradeColors;

import java.util.Locale;

public final class ChangePercentageView extends FrameLayout {

    /**
     * Read once in the constructor from TradeColors; later changes there do not reach an existing
     * view.
     */
    @DrawableRes
    public int positiveResId;
    @DrawableRes
    public int negativeResId;

    @BindView(R.id.tvPercentage)
    public TextView mPercentageTv;
    @BindView(R.id.coverView)
    public View mCoverView;

    /**
     * True from startFlash until the animation ends or the view is detached.
     */
    public boolean animating;

    public ChangePercentageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangePercentageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, because binding looks up tvPercentage and coverView
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.widget_change_percentage, this);
        ButterKnife.bind(this, this);

        TradeColors resolver = PortfolioApplication.getInstance().getTradeColors();
        positiveResId = resolver.getPositiveBackground();
        negativeResId = resolver.getNegativeBackground();
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting the flag here lets a flash start again after the view is reattached.
        animating = false;
        mCoverView.clearAnimation();
        mCoverView.setVisibility(GONE);

        super.onDetachedFromWindow();
    }

    public void setPercentage(double percentage) {
        // Zero counts as positive for the background, but formatPercentage adds "+" only above
        // zero, so 0 shows the positive background with no sign.
        final boolean isPositive = Double.compare(percentage, 0) >= 0;
        final int resId = isPositive ? positiveResId : negativeResId;

        mPercentageTv.setBackgroundResource(resId);
        mPercentageTv.setText(formatPercentage(percentage));
    }

    /**
     * Ignored while a flash runs; the listener may be null. Timeline: fade in from 80 ms to 380
     * ms, fade out from 380 ms to 680 ms. clearAnimation acts on this frame, not on the cover.
     */
    public void startFlash(final AnimationListenerAdapter listener) {
        if (animating) return;
        animating = true;
        clearAnimation();

        AlphaAnimation inAnim;
        AlphaAnimation outAnim;
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new AccelerateInterpolator());

        inAnim = new AlphaAnimation(0f, 1.0f);
        inAnim.setDuration(300);
        inAnim.setStartOffset(80);

        outAnim = new AlphaAnimation(1.0f, 0f);
        outAnim.setDuration(300);
        outAnim.setStartOffset(300 + 80);

        animSet.addAnimation(inAnim);
        animSet.addAnimation(outAnim);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                mCoverView.setVisibility(VISIBLE);
                if (null != listener) {
                    listener.onAnimationStart(arg0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                if (null != listener) {
                    listener.onAnimationRepeat(arg0);
                }
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animating = false;
                mCoverView.setVisibility(GONE);
                if (null != listener) {
                    listener.onAnimationEnd(arg0);
                }
            }
        });

        mCoverView.startAnimation(animSet);
    }

    @NonNull
    public static String formatPercentage(double percentage) {
        // "%%" prints a literal percent sign; for example, formatted text "2.5" becomes "+2.5%". A
        // negative value gets its sign from the number text, not from the pattern.
        String pattern = Double.compare(percentage, 0) > 0 ? "+%s%%" : "%s%%";
        return String.format(Locale.ENGLISH, pattern, NumberFormatter.formatNumber(percentage));
    }

    /**
     * onAnimationEnd is left abstract, so every listener must handle the end of the flash.
     */
    public abstract static class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
