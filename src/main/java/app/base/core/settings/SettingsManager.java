/*
 * Stores the portfolio's display switches as boolean preferences through one shared instance. Each
 * setter writes a single value under its public key, and screens read it back with the same
 * constant.
 */
package app.base.core.settings;

import com.ixvario.util.PreferenceUtils;

/**
 * The portfolio's display choices, kept as preferences that the asset screens read back.
 */
public class SettingsManager {
    public static final String KEY_GROUP_SAME_COIN = "key_asset_group_same_coin";
    public static final String KEY_GROUP_STABLE_COIN = "key_asset_group_stable_coin";
    public static final String KEY_HIDE_BALANCE = "key_hide_balance";
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void setGroupSameCoin(boolean group) {
        PreferenceUtils.putBoolean(KEY_GROUP_SAME_COIN, group);
    }

    public void setGroupStableCoin(boolean group) {
        PreferenceUtils.putBoolean(KEY_GROUP_STABLE_COIN, group);
    }

    public void setHideBalance(boolean hide) {
        PreferenceUtils.putBoolean(KEY_HIDE_BALANCE, hide);
    }
}
