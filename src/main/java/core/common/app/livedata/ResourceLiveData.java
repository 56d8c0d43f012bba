package core.common.app.livedata;

import androidx.lifecycle.MediatorLiveData;

import com.ixvario.util.Resource;

/** A loader: it loads while observed and stops when it no longer is. */
public abstract class ResourceLiveData<T> extends MediatorLiveData<Resource<T>> {
    public abstract void startLoading();

    public abstract void stopLoading();

    @Override
    protected void onActive() {
        super.onActive();
        startLoading();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        stopLoading();
    }

    /** Loads again at once while observed; otherwise the next observer starts it. */
    public void reload() {
        if (hasActiveObservers()) {
            stopLoading();
            startLoading();
        }
    }
}
