package app.common.portfolio.ui.main.wallet;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.FloatingButton;

/**
 * The wallet's backup state, kept as the time of the last verified backup (BackupActivity stores
 * it), and the style of the wallet's main floating button.
 */
public final class WalletState {
    public static final String KEY_LAST_BACKUP_TIME = "key_backup_last_backup_time";

    private WalletState() {
    }

    public static boolean isBackupDone() {
        return PreferenceUtils.getLong(KEY_LAST_BACKUP_TIME, 0) > 0;
    }

    /** A restored wallet counts as backed up now. */
    public static void setBackupDone() {
        PreferenceUtils.putLong(KEY_LAST_BACKUP_TIME, System.currentTimeMillis());
    }

    public static void setupFloatingButton(View view) {
        if (view instanceof FloatingButton) {
            setupMainButton((FloatingButton) view);
        }
    }

    public static void setupMainButton(FloatingButton button) {
        button.setCircleColor(ContextCompat.getColor(button.getContext(), R.color.colorAccent));
    }
}
