/*
 * Builds a full-screen popup holding a main floating button, five smaller action buttons, their
 * labels and a cover view, and reports which action the user picked. show opens the popup and runs
 * collapse, which fades the cover in, turns the main icon to 45 degrees and scales and slides the
 * buttons and labels into view. A tap on an action, its label, the main button or the root view
 * runs expand. expand plays the reverse animations and dismisses the popup when the icon rotation
 * ends. Action taps first pass an index from 1 to 5 to the listener.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.FloatingButton;

import app.common.portfolio.ui.main.wallet.WalletState;

public final class MainWalletFloatingButtonGroup {
    @Nullable
    public OnButtonActionListener listener;
    @Nullable
    public PopupWindow popupWindow;

    /**
     * Inflated layout, set to null each time this class dismisses the popup.
     */
    public View rootView;

    @BindView(R.id.fbMain)
    public FloatingButton mBtnMain;
    @BindView(R.id.fbModify)
    public FloatingButton mBtnModify;
    @BindView(R.id.fbSend)
    public FloatingButton mBtnSend;
    @BindView(R.id.fbReceive)
    public FloatingButton mBtnReceive;
    @BindView(R.id.fbRestore)
    public FloatingButton mBtnRestore;
    @BindView(R.id.fbBackup)
    public FloatingButton mBtnBackup;

    @BindView(R.id.tvModify)
    public TextView mModifyTv;
    @BindView(R.id.tvSend)
    public View mSendTv;
    @BindView(R.id.tvReceive)
    public View mReceiveTv;
    @BindView(R.id.tvRestore)
    public View mRestoreTv;
    @BindView(R.id.tvBackup)
    public View mBackupTv;

    @BindView(R.id.coverView)
    public View mCoverView;

    public MainWalletFloatingButtonGroup(@NonNull Context context) {
        // Inflated without a parent, then bound through MainWalletFloatingButtonGroup_ViewBinding,
        // which also wires the click handlers.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_wallet_fbg, null);
        ButterKnife.bind(this, rootView);
        WalletState.setupMainButton(mBtnMain);
        // Half the size difference between a normal and a mini button, used as each mini button's
        // right margin; for example, sizes of 56 and 40 px give 8 px.
        int offset = (context.getResources().getDimensionPixelSize(R.dimen.main_wallet_fb_size_normal) - context.getResources().getDimensionPixelSize(R.dimen.main_wallet_fb_size_mini)) / 2;
        setRightMargin(mBtnModify, offset);
        setRightMargin(mBtnSend, offset);
        setRightMargin(mBtnReceive, offset);
        setRightMargin(mBtnRestore, offset);
        setRightMargin(mBtnBackup, offset);
        // With no account, the modify action and its label are drawn in the yellow colour.
        if (PortfolioApplication.getInstance().getAccount() == null) {
            int color = ContextCompat.getColor(context, R.color.colorYellow);
            mBtnModify.setCircleColor(color);
            mModifyTv.setTextColor(color);
        }
        rootView.setOnClickListener(v->onRootClicked(v));
    }

    private void onRootClicked(View v) {
        expand();
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; setting them again
     * requests a new layout.
     */
    public final void setRightMargin(@NonNull View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = margin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Closes at once, without the exit animations.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            rootView = null;
        }
    }

    /**
     * Drops any running or held animation, including end states kept by fillAfter, before the
     * entry animations start.
     */
    public final void clearAnimations() {
        mBtnMain.getIconView().clearAnimation();
        mBtnModify.clearAnimation();
        mBtnSend.clearAnimation();
        mBtnReceive.clearAnimation();
        mBtnRestore.clearAnimation();
        mBtnBackup.clearAnimation();
    }

    public void setListener(OnButtonActionListener listener) {
        this.listener = listener;
    }

    /**
     * which is 1 modify, 2 send, 3 receive, 4 restore or 5 backup, the same for a button and its
     * label.
     */
    public interface OnButtonActionListener {
        void onSelected(int which);
    }

    public void show() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            rootView = null;
        }
        // -1 is MATCH_PARENT for width and height, so the popup covers the whole window; being
        // focusable, it takes key input.
        popupWindow = new PopupWindow(-1, -1);
        popupWindow.setContentView(rootView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, 0, 0);
        clearAnimations();
        collapse();
    }

    /**
     * Each flag is set once and never cleared in this class, so expand and collapse each run their
     * animations at most once per instance, and repeated taps during the exit are ignored.
     */
    public boolean showing, hiding;

    /**
     * Alpha goes 1 to 0 when out is true, else 0 to 1; fillAfter keeps the final alpha after the
     * 200 ms.
     */
    public final void fadeView(boolean out, @NonNull View view) {
        Animation animation = new AlphaAnimation(out ? 1f : 0f, out ? 0f : 1f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Exit sequence, despite the name: the cover fades out, the icon turns back, buttons shrink
     * and labels slide up. Every animation lasts 200 ms, so all of them end together with the
     * rotation that dismisses the popup.
     */
    public final void expand() {
        if (showing) {
            return;
        }
        showing = true;
        fadeView(true, mCoverView);
        rotateFab(true, mBtnMain.getIconView());
        scaleOut(mBtnModify);
        scaleOut(mBtnSend);
        scaleOut(mBtnReceive);
        scaleOut(mBtnRestore);
        scaleOut(mBtnBackup);
        slideOutText(mModifyTv);
        slideOutText(mSendTv);
        slideOutText(mReceiveTv);
        slideOutText(mRestoreTv);
        slideOutText(mBackupTv);
    }

    /**
     * Entry sequence run by show: the cover fades in, the icon turns to 45 degrees, buttons grow
     * and labels drop into place.
     */
    public final void collapse() {
        if (hiding) {
            return;
        }
        hiding = true;
        fadeView(false, mCoverView);
        rotateFab(false, mBtnMain.getIconView());
        scaleIn(mBtnModify);
        scaleIn(mBtnSend);
        scaleIn(mBtnReceive);
        scaleIn(mBtnRestore);
        scaleIn(mBtnBackup);
        slideInText(mModifyTv);
        slideInText(mSendTv);
        slideInText(mReceiveTv);
        slideInText(mRestoreTv);
        slideInText(mBackupTv);
    }

    public final void rotateFab(boolean dismiss, @NonNull View view) {
        // 1 is RELATIVE_TO_SELF, so the pivot is the view's centre; dismiss turns 45 to 0 degrees,
        // otherwise 0 to 45.
        Animation animation = new RotateAnimation(dismiss ? 45 : 0, dismiss ? 0 : 45, 1, 0.5f, 1, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        // Only the closing rotation dismisses the popup, and only once it ends, so the exit
        // animations stay visible.
        if (dismiss) {
            animation.setAnimationListener(new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        rootView = null;
                    }
                }
            });
        }
        view.startAnimation(animation);
    }

    @OnClick({R.id.fbMain})
    public void onButtonMainClicked() {
        expand();
    }

    @OnClick({R.id.fbModify})
    public void onButtonModifyClicked() {
        // The listener is notified before closing, so it runs while the popup is still shown.
        if (listener != null) {
            listener.onSelected(1);
        }
        expand();
    }

    @OnClick({R.id.fbSend})
    public void onButtonSendClicked() {
        if (listener != null) {
            listener.onSelected(2);
        }
        expand();
    }

    @OnClick({R.id.fbReceive})
    public void onButtonReceiveClicked() {
        if (listener != null) {
            listener.onSelected(3);
        }
        expand();
    }

    @OnClick({R.id.fbRestore})
    public void onButtonRestoreClicked() {
        if (listener != null) {
            listener.onSelected(4);
        }
        expand();
    }

    @OnClick({R.id.fbBackup})
    public void onButtonBackupClicked() {
        if (listener != null) {
            listener.onSelected(5);
        }
        expand();
    }

    /**
     * Labels forward to their button's handler, so both report the same index.
     */
    @OnClick({R.id.tvModify})
    public void onTextModifyClicked() {
        onButtonModifyClicked();
    }

    @OnClick({R.id.tvSend})
    public void onTextSendClicked() {
        onButtonSendClicked();
    }

    @OnClick({R.id.tvReceive})
    public void onTextReceiveClicked() {
        onButtonReceiveClicked();
    }

    @OnClick({R.id.tvRestore})
    public void onTextRestoreClicked() {
        onButtonRestoreClicked();
    }

    @OnClick({R.id.tvBackup})
    public void onTextBackupClicked() {
        onButtonBackupClicked();
    }

    public final void scaleIn(@NonNull View view) {
        // Grows from zero to full size around the top centre of the view (x 0.5, y 0); fillBefore
        // and fillAfter hold the start and end scales outside the 200 ms.
        Animation animation = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public final void scaleOut(@NonNull View view) {
        // Reverse of scaleIn; the zero size it ends at is held by fillAfter until clearAnimations.
        Animation animation = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public final void slideInText(@NonNull View view) {
        // true makes both children share the set's decelerate interpolator; the label moves from
        // one own height above into place while fading in.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(200);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setFillBefore(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0));
        animSet.addAnimation(new AlphaAnimation(0f, 1f));
        view.startAnimation(animSet);
    }

    public final void slideOutText(@NonNull View view) {
        // The label rises one own height while fading out and ends invisible.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(200);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setFillBefore(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1));
        animSet.addAnimation(new AlphaAnimation(1f, 0f));
        view.startAnimation(animSet);
    }

    /**
     * No-op listener, so subclasses override only the callbacks they need, as rotateFab does for
     * onAnimationEnd.
     */
    public static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
