package app.core.portfolio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.ui.search.HotSearchManager;

import io.reactivex.schedulers.Schedulers;

/**
 * Whether the hot-search list is there to show. The first observer starts loading it from the
 * app's assets on a worker thread.
 */
public class HotSearchState {
    private static final HotSearchState INSTANCE = new HotSearchState();

    private final MutableLiveData<Boolean> loaded = new MutableLiveData<>();

    public static HotSearchState getInstance() {
        return INSTANCE;
    }

    public LiveData<Boolean> getLoaded() {
        if (loaded.getValue() == null || !loaded.getValue()) {
            Schedulers.io().scheduleDirect(() -> {
                HotSearchManager manager = HotSearchManager.getInstance();
                manager.loadFromAssets(PortfolioApplication.getInstance());
                loaded.postValue(!manager.getCurrencyCodes().isEmpty());
            });
        }
        return loaded;
    }
}
