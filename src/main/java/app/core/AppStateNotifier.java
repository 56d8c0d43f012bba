/*
 * Singleton that holds listeners and tells them when the tracked state flips: dispatch(true, tag)
 * calls onForeground on each listener, and dispatch(false, tag) calls onBackground.
 */
package app.core;

import java.util.ArrayList;

/**
 * 应用生命周期变更通知器
 */
public class AppStateNotifier {
    public static AppStateNotifier instance = new AppStateNotifier();
    public boolean enabled = true;
    public ArrayList<AppStateListener> listeners = new ArrayList<>();
    /**
     * Zero-length array used only as the monitor guarding listeners in addListener and dispatch.
     */
    public byte[] lock = new byte[0];

    public static AppStateNotifier getInstance() {
        return instance;
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.add(listener);
            }
        }
    }

    public void dispatch(boolean enabled, String tag) {
        // Calls that repeat the current state are dropped, so listeners hear only changes. enabled
        // starts true, so a first dispatch(true) does nothing.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        synchronized (lock) {
            if (!listeners.isEmpty()) {
                if (enabled) {
                    for (AppStateListener listener : listeners) {
                        listener.onForeground(tag);
                    }
                } else {
                    for (AppStateListener listener : listeners) {
                        listener.onBackground(tag);
                    }
                }
            }
        }
    }

    public interface AppStateListener {
        void onForeground(String tag);
        void onBackground(String tag);
    }
}
