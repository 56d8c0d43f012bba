package app.client.portfolio.market;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.common.coin.CoinPair;

/** The coin of the coin screen's header, once its full name is known. */
public class TokenInsightViewModel extends ViewModel {
    private final MutableLiveData<CoinPair> coinPair = new MutableLiveData<>();

    public void setCoinPair(CoinPair pair) {
        coinPair.setValue(pair);
    }

    public LiveData<CoinPair> coinPairLiveData() {
        return coinPair;
    }
}
