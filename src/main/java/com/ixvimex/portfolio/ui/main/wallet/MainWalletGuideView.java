package com.ixvimex.portfolio.ui.main.wallet;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvimex.portfolio.R;

/**
 * The wallet's first-run guide: a full-screen popup over the activity pointing at the main
 * button. Its button runs the action and closes it; a tap elsewhere just closes it.
 */
public final class MainWalletGuideView {
    private final Activity activity;
    private final PopupWindow popup;
    private View.OnClickListener actionListener;

    public MainWalletGuideView(Activity activity) {
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_main_wallet_guide, null);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.setOnClickListener(v -> popup.dismiss());
        content.findViewById(R.id.btnGuideAction).setOnClickListener(v -> {
            popup.dismiss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setActionListener(View.OnClickListener listener) {
        actionListener = listener;
    }

    public void showPopup() {
        if (!activity.isFinishing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
        }
    }
}
