package app.theme;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import m.a.l.c_2;

public class NightMode {

    public static MutableLiveData<Boolean> nightModeLive = new MutableLiveData<>();

    public static boolean isNightMode() {
        // Only the exact string "night" counts; a null result from c_2.b().c() gives false.
        return "night".equals(c_2.b().c());
    }

    @MainThread
    public static void setNightMode(boolean night) {
        nightModeLive.setValue(night);
    }
}
