package app.base.core.ui.asset;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;

/**
 * How the asset lists show holdings: the value under which a holding counts as small and is
 * hidden (preference key_hide_small_value, 0 shows all).
 */
public class AssetRepository {
    public static final String KEY_HIDE_SMALL_VALUE = "key_hide_small_value";
    static final int[] SMALL_VALUES = {0, 1, 10, 100};
    private static final AssetRepository INSTANCE = new AssetRepository();

    private final MutableLiveData<AssetChange> assetChange = new MutableLiveData<>();

    public static AssetRepository getInstance() {
        return INSTANCE;
    }

    public LiveData<AssetChange> getAssetChange() {
        if (assetChange.getValue() == null) {
            assetChange.setValue(new AssetChange(PreferenceUtils.getInt(KEY_HIDE_SMALL_VALUE, 0)));
        }
        return assetChange;
    }

    /** A choice of thresholds; the picked one is stored and reaches every observer. */
    public void showHideSmallHoldings(Activity activity, AssetChange current) {
        String[] items = new String[SMALL_VALUES.length];
        int checked = 0;
        for (int i = 0; i < SMALL_VALUES.length; i++) {
            items[i] = SMALL_VALUES[i] == 0 ? activity.getString(R.string.hide_small_none)
                    : activity.getString(R.string.hide_small_below, SMALL_VALUES[i]);
            if (current != null && current.smallValue == SMALL_VALUES[i]) checked = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hide_small_holdings)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    PreferenceUtils.putInt(KEY_HIDE_SMALL_VALUE, SMALL_VALUES[which]);
                    assetChange.setValue(new AssetChange(SMALL_VALUES[which]));
                    dialog.dismiss();
                })
                .show();
    }

    public static class AssetChange {
        /** Holdings worth less than this, in the user's currency, are hidden. */
        public final int smallValue;

        public AssetChange(int smallValue) {
            this.smallValue = smallValue;
        }
    }
}
