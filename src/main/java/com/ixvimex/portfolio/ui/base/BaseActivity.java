package com.ixvimex.portfolio.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Common base of the native screens: toolbar, toasts, a message dialog and one modal progress HUD.
 */
public class BaseActivity extends AppCompatActivity {
    private KProgressHUD progressHud;

    /** Built on first use; callers show() and dismiss() it. */
    public KProgressHUD getProgressHud() {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return progressHud;
    }

    /** True once the screen is finishing or destroyed, when async results must not touch it. */
    public boolean isInactive() {
        return isFinishing() || isDestroyed();
    }

    public void showToast(@StringRes int resId, int duration) {
        Toast.makeText(this, resId, duration).show();
    }

    public void showToast(CharSequence text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    public void showMessageDialog(String title, String message, int iconRes) {
        if (isInactive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (iconRes != 0) builder.setIcon(iconRes);
        builder.show();
    }

    /** Installs the toolbar as the action bar with an up arrow that goes back. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setToolbarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /** Full-screen window drawn under transparent system bars. */
    public void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
