package app.client.portfolio.market;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.common.coin.CoinPair;

/** The coin a coin screen shows, shared with its tabs. */
public class CoinPairViewModel extends ViewModel {
    private final MutableLiveData<CoinPair> coinPair = new MutableLiveData<>();

    public MutableLiveData<CoinPair> coinPair() {
        return coinPair;
    }
}
