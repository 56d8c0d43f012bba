package app.common.portfolio.ui.main.wallet;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.PreferenceUtils;
import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.walletcore.eth.EthereumMain;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.EthereumWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import app.common.portfolio.ui.ApiKeyResult;
import base.shared.app.model.ticker.CoinTickerItem;
import base.shared.app.ticker.TickerManager;
import base.shared.app.wallet.asset.CoinAsset;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.bitcoinj.crypto.KeyCrypterScrypt;
import org.bitcoinj.crypto.MnemonicCode;
import org.spongycastle.crypto.params.KeyParameter;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet screen's data: the coin assets of the current wallet (balances from the wallet
 * backend, prices from the tickers), creating or restoring the wallet behind a PIN, and the tag of
 * one address.
 */
public class WalletViewModel extends ViewModel {
    private final MutableLiveData<String> currency = new MutableLiveData<>();
    private final MediatorLiveData<Resource<List<CoinAsset>>> coinAssets = new MediatorLiveData<>();
    private final MutableLiveData<ApiKeyResult> loadingState = new MutableLiveData<>();
    private final MutableLiveData<ApiKeyResult> walletResult = new MutableLiveData<>();
    private final MutableLiveData<String> coinId = new MutableLiveData<>();
    private final MutableLiveData<String> address = new MutableLiveData<>();

    public WalletViewModel() {
        refresh();
    }

    public LiveData<String> getCurrency() {
        return currency;
    }

    public LiveData<Resource<List<CoinAsset>>> getCoinAssets() {
        return coinAssets;
    }

    public LiveData<ApiKeyResult> getLoadingState() {
        return loadingState;
    }

    public LiveData<ApiKeyResult> getWalletResult() {
        return walletResult;
    }

    /** Reloads every coin wallet's balance and price; the list is posted once all have answered. */
    public void refresh() {
        currency.setValue(CurrencyConfig.getCurrency());
        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        List<CoinAsset> assets = new ArrayList<>();
        if (wp == null || wp.getCoinWalletList().isEmpty()) {
            coinAssets.setValue(Resource.success(assets));
            return;
        }
        coinAssets.setValue(Resource.loading(null));
        int[] pending = {wp.getCoinWalletList().size()};
        boolean[] failed = {false};
        for (CoinWallet wallet : wp.getCoinWalletList()) {
            CoinAsset asset = new CoinAsset();
            asset.id = wallet.getCoinType().getId();
            asset.symbol = wallet.getCoinType().getSymbol();
            asset.currency = currency.getValue();
            assets.add(asset);
            LiveData<Resource<BigInteger>> balance = ((EthereumWallet) wallet).getBalance();
            coinAssets.addSource(balance, r -> {
                if (r.status == Status.LOADING) {
                    return;
                }
                coinAssets.removeSource(balance);
                if (r.status == Status.SUCCESS && r.data != null) {
                    // 1e-8 coin units: 1.5 ETH (1.5e18 wei) becomes 150000000
                    asset.balance = r.data.multiply(BigInteger.TEN.pow(8))
                            .divide(BigInteger.TEN.pow(wallet.getCoinType().getUnitExponent())).longValue();
                } else {
                    failed[0] = true;
                }
                if (--pending[0] == 0) {
                    loadPrices(assets, wp, failed[0]);
                }
            });
        }
    }

    private void loadPrices(List<CoinAsset> assets, WalletPackage wp, boolean failed) {
        Observable.just(assets).subscribeOn(Schedulers.io()).subscribe(list -> {
            for (CoinAsset asset : list) {
                try {
                    CoinTickerItem ticker = TickerManager.getInstance().fetch(asset.symbol, wp.getCoinWallet(asset.id).getCoinType().getFullName());
                    if (ticker != null) {
                        asset.price = ticker.averagePrice * ticker.currentPrice;
                    }
                } catch (Exception ignored) {
                    // no price: the coin's value shows as 0
                }
            }
            coinAssets.postValue(failed ? Resource.error("balance", list) : Resource.success(list));
        });
    }

    /**
     * Creates a new wallet (18 new words) or restores one from its words, encrypts it with the PIN,
     * adds the ether wallet and makes it the app's wallet. Results: state 1, then 2 (extras
     * "restore" and "pin") or 3 with the error's name as its code.
     */
    public void createWallet(boolean restore, List<String> words, String passphrase, String pin) {
        walletResult.setValue(new ApiKeyResult(1, null).put("restore", restore));
        Observable.just(restore).subscribeOn(Schedulers.io()).map(r -> {
            WalletPackage wp = new WalletPackage(words != null ? words
                    : MnemonicCode.INSTANCE.toMnemonic(entropy()), passphrase);
            KeyCrypterScrypt crypter = new KeyCrypterScrypt();
            KeyParameter aesKey = crypter.deriveKey(pin);
            wp.encrypt(crypter, aesKey);
            wp.addWallet(wp.createWallet(EthereumMain.get(), aesKey));
            if (!r) {
                // a new wallet has no backup yet
                PreferenceUtils.remove(WalletState.KEY_LAST_BACKUP_TIME);
            }
            PortfolioApplication.getInstance().setWalletPackage(wp);
            return wp;
        }).subscribe(wp -> walletResult.postValue(new ApiKeyResult(2, wp).put("restore", restore).put("pin", pin)),
                e -> walletResult.postValue(new ApiKeyResult(3, null).put("restore", restore).setErrorCode(e.getClass().getSimpleName())));
    }

    /** 24 random bytes: 18 words. */
    private static byte[] entropy() {
        byte[] entropy = new byte[24];
        new SecureRandom().nextBytes(entropy);
        return entropy;
    }

    public void setCoinId(String id) {
        coinId.setValue(id);
    }

    public void setAddress(String value) {
        address.setValue(value);
    }

    /** The stored tag of the address set with setAddress, for the coin set with setCoinId. */
    public LiveData<AddressTag> getAddressTag() {
        return Transformations.switchMap(address, a -> PortfolioApplication.getInstance().getDatabase().addressTagDao().getTag(coinId.getValue(), a));
    }
}
