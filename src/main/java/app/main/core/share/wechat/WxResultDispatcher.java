package app.main.core.share.wechat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the error code of each WeChat share response (WXEntryActivity) to the screens waiting
 * for it; 0 is success.
 */
public class WxResultDispatcher {
    public interface ShareCallback {
        void onShareResult(int errCode);
    }

    private static final WxResultDispatcher INSTANCE = new WxResultDispatcher();

    private final List<ShareCallback> callbacks = new CopyOnWriteArrayList<>();

    public static WxResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void addCallback(ShareCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ShareCallback callback) {
        callbacks.remove(callback);
    }

    public void dispatch(int errCode) {
        for (ShareCallback callback : callbacks) {
            callback.onShareResult(errCode);
        }
    }
}
