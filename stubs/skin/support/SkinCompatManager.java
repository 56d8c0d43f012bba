// skin-support stand-in: loads a skin by name (for the built-in strategy, resources named
// <name>_<skin> replace <name>) and has every live skinned view apply it.
package skin.support;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static SkinCompatManager instance;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final Map<SkinCompatSupportable, Boolean> views = Collections.synchronizedMap(new WeakHashMap<>());

    public static SkinCompatManager withoutActivity(Application application) {
        SkinPreference.init(application);
        instance = new SkinCompatManager();
        return instance;
    }

    public static SkinCompatManager getInstance() {
        if (instance == null) instance = new SkinCompatManager();
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** Loads the skin stored last time. */
    public void loadSkin() {
        SkinPreference preference = SkinPreference.getInstance();
        loadSkin(preference.getSkinName(), null, preference.getSkinStrategy());
    }

    /** An empty name restores the default skin. The listener hears the outcome on the main thread. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        Runnable load = () -> {
            if (listener != null) listener.onStart();
            SkinPreference.getInstance().setSkin(skinName == null ? "" : skinName, strategy);
            List<SkinCompatSupportable> live;
            synchronized (views) {
                live = new ArrayList<>(views.keySet());
            }
            for (SkinCompatSupportable view : live) view.applySkin();
            if (listener != null) listener.onSuccess();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) load.run();
        else new Handler(Looper.getMainLooper()).post(load);
    }

    public String getCurSkinName() {
        return SkinPreference.getInstance().getSkinName();
    }

    /** Skinned views add themselves so that a new skin reaches them. */
    public void addSkinView(SkinCompatSupportable view) {
        views.put(view, Boolean.TRUE);
    }
}
