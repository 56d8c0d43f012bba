package app.core.common.ui.main.wallet.modify;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.wallet.WalletPackage;

import app.common.portfolio.ui.ApiKeyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates one coin's wallet in the current wallet package with the PIN's key. Events carry the
 * coin: code 1 started, 2 created, 3 stopped (result code RESULT_OK when a PIN is needed first).
 */
public class ModifyViewModel extends ViewModel {
    private final MutableLiveData<ApiKeyResult> events = new MutableLiveData<>();

    public LiveData<ApiKeyResult> getEvents() {
        return events;
    }

    public void createWallet(CoinType coin, String pin, CoinItem item) {
        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        if (wp == null || item.isCreated() || item.getStatus() == 2) {
            return;
        }
        if (TextUtils.isEmpty(pin)) {
            events.setValue(new ApiKeyResult(3, coin).setResultCode(Activity.RESULT_OK));
            return;
        }
        events.setValue(new ApiKeyResult(1, coin));
        Observable.just(coin).subscribeOn(Schedulers.io()).map(c -> {
            // a wrong PIN fails here with a KeyCrypterException
            wp.addWallet(wp.createWallet(c, wp.getKeyCrypter().deriveKey(pin)));
            PortfolioApplication.getInstance().setWalletPackage(wp);
            return c;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(c -> events.setValue(new ApiKeyResult(2, c)),
                e -> events.setValue(new ApiKeyResult(3, coin).setResultCode(Activity.RESULT_CANCELED)));
    }
}
