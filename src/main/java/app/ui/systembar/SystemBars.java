/*
 * Builder for one system bar: statusBar or navigationBar picks the bar, transparent, fitWindow and
 * light set options, and apply writes them to the bar's colour and the decor view's flags. Nothing
 * on screen changes until apply is called.
 */
package app.ui.systembar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Styles the status bar or the navigation bar of an activity's window:
 * {@code SystemBars.navigationBar(activity).fitWindow(false).transparent().light(true).apply()}.
 */
public final class SystemBars {
    private final Activity activity;
    private final boolean statusBar;
    private boolean transparent;
    private boolean fitWindow = true;
    private boolean light;

    private SystemBars(Activity activity, boolean statusBar) {
        this.activity = activity;
        this.statusBar = statusBar;
    }

    /** The navigation bar's height in pixels; 0 where the system names none. */
    public static int getNavigationBarHeight() {
        // Reads the system's own resources, not the app's, so no Context is needed.
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static SystemBars statusBar(Activity activity) {
        return new SystemBars(activity, true);
    }

    public static SystemBars navigationBar(Activity activity) {
        return new SystemBars(activity, false);
    }

    public SystemBars transparent() {
        transparent = true;
        return this;
    }

    /** False lays the content out behind the bar. */
    public SystemBars fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    /** Dark icons, for a light bar. */
    public SystemBars light(boolean light) {
        this.light = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current flags, so flags set elsewhere are kept.
        int flags = decor.getSystemUiVisibility();
        int lightFlag = statusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        if (statusBar) {
            // For the status bar, transparent also lays the content out behind it, and fitWindow
            // has no effect on this bar.
            if (transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        } else {
            if (transparent) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            // On the navigation bar, colour and layout are separate: a transparent bar still keeps
            // the content above it unless fitWindow is false.
            if (!fitWindow) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        // A false light clears the flag rather than leaving it alone, so it also undoes dark icons
        // set before.
        decor.setSystemUiVisibility(light ? flags | lightFlag : flags & ~lightFlag);
    }
}
