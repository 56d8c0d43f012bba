package app.theme;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import skin.support.utils.SkinPreference;

public class NightMode {

    public static MutableLiveData<Boolean> nightModeLive = new MutableLiveData<>();

    public static boolean isNightMode() {
        // Only the exact string "night" counts; a null skin name gives false.
        return "night".equals(SkinPreference.getInstance().getSkinName());
    }

    @MainThread
    public static void setNightMode(boolean night) {
        nightModeLive.setValue(night);
    }
}
