/*
 * Keeps one shared, observable list of portfolio entries, each with its keys and latest prices,
 * and wraps the portfolio repository's reads and writes. The constructor posts the main portfolio
 * id from preferences and registers the key-info LiveData. Each key-info emission re-registers the
 * main-id LiveData. Each main-id emission regroups the rows by portfolio and subscribes to a
 * prices LiveData, whose emissions fill in the prices and post the list. The main id lives both in
 * the "key_main_portfolio_id" preference and in mainPortfolioId. The Rx-based methods run their
 * repository work on the io scheduler, while the other methods call the repository directly.
 */
package com.ixvimex.portfolio.market.multi_portfolio;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.KeyRecord;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.database.dao.PortfolioRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MultiPortfolioWrapper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MultiPortfolioWrapper instance = null;
    public PortfolioRepository portfolioRepo = null;
    public ApiKeyDao priceRepo = null;
    /**
     * Holds 0 when no id has been stored yet. Besides observers, it is also a source of
     * portfolioList and is re-added on every key-info emission.
     */
    public MutableLiveData<Integer> mainPortfolioId = new MutableLiveData<>();
    /**
     * Has three kinds of sources: the key-info LiveData, mainPortfolioId and the current prices
     * LiveData. Only applyPrices posts a value to it.
     */
    public MediatorLiveData<List<MPortfolioInfo>> portfolioList = new MediatorLiveData<>();
    // The prices source of the latest list; replaced when the list is rebuilt.
    private LiveData<List<PriceQuote>> pricesSource;

    /**
     * One portfolio with its attached keys and resolved prices. The selected flag marks the main
     * portfolio. It is parcelable so it can be passed between Android components.
     */
    public static class MPortfolioInfo implements Parcelable {
        public int portfolioId;
        public String name;
        public int type;
        public String baseCurrency;
        public String quoteCurrency;
        public double costBasis;
        public double basePrice;
        public double amount;
        public double quotePrice;
        public boolean selected = false;
        public List<MultiPortfolioKeyInfo> keys = new ArrayList<>();

        public MPortfolioInfo() {
            type = 1;
        }

        /**
         * Linear scan returning the first key with this keyId. A null or empty keys list, or no
         * match, gives null.
         */
        public MultiPortfolioKeyInfo findKeyInfo(int keyId) {
            if (keys != null && !keys.isEmpty()) {
                for (MultiPortfolioKeyInfo info : keys) {
                    if (info.keyId == keyId) {
                        return info;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            boolean isSame = false;
            MPortfolioInfo other = (MPortfolioInfo) obj;
            if (other.portfolioId == portfolioId && other.selected == selected && other.keys.size() == keys.size()) {
                List<String> curIds = new ArrayList<>();
                List<String> oldIds = new ArrayList<>();
                for (MultiPortfolioKeyInfo keyInfo : other.keys) {
                    oldIds.add(String.valueOf(keyInfo.keyId));
                }
                for (MultiPortfolioKeyInfo keyInfo2 : keys) {
                    curIds.add(String.valueOf(keyInfo2.keyId));
                }
                // isSame turns true only when the iterator runs out, that is, when every id of
                // other was found in curIds.
                Iterator it = oldIds.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        isSame = true;
                        break;
                    } else if (!curIds.contains((String) it.next())) {
                        break;
                    }
                }
            }
            return isSame;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(portfolioId);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeString(baseCurrency);
            dest.writeDouble(costBasis);
            dest.writeDouble(basePrice);
            dest.writeString(quoteCurrency);
            dest.writeDouble(amount);
            dest.writeDouble(quotePrice);
            // The boolean travels as one byte and is read back as true for any nonzero value.
            dest.writeByte(selected ? (byte) 1 : 0);
            dest.writeTypedList(keys);
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them.
         */
        public MPortfolioInfo(Parcel in) {
            portfolioId = in.readInt();
            name = in.readString();
            type = in.readInt();
            baseCurrency = in.readString();
            costBasis = in.readDouble();
            basePrice = in.readDouble();
            quoteCurrency = in.readString();
            amount = in.readDouble();
            quotePrice = in.readDouble();
            selected = in.readByte() != 0;
            keys = in.createTypedArrayList(MultiPortfolioKeyInfo.CREATOR);
        }

        public static final Parcelable.Creator<MPortfolioInfo> CREATOR = new Parcelable.Creator<MPortfolioInfo>() {
            @Override
            public MPortfolioInfo createFromParcel(Parcel source) {
                return new MPortfolioInfo(source);
            }

            @Override
            public MPortfolioInfo[] newArray(int size) {
                return new MPortfolioInfo[size];
            }
        };
    }

    /**
     * Stores 1 when the preference is missing or 0. It does not touch the mainPortfolioId
     * LiveData.
     */
    public static void ensureMainPortfolioId() {
        if (PreferenceUtils.getInt("key_main_portfolio_id", 0) == 0) {
            PreferenceUtils.putInt("key_main_portfolio_id", 1);
        }
    }

    public final void observeKeyInfos() {
        // Every new key-info list replaces the main-id source through updateSource, so the list is
        // rebuilt from the latest rows.
        this.portfolioList.addSource(this.portfolioRepo.getKeyInfosLiveData(), keyInfos -> updateSource(keyInfos));
    }

    public static MultiPortfolioWrapper getInstance() {
        if (instance == null) {
            synchronized (MultiPortfolioWrapper.class) {
                if (instance == null) {
                    instance = new MultiPortfolioWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * The repositories must be set before observeKeyInfos, because the registration reads
     * portfolioRepo.
     */
    public MultiPortfolioWrapper() {
        this.portfolioRepo = PortfolioApplication.getInstance().getDatabase().getPortfolioRepository();
        this.priceRepo = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        int m = PreferenceUtils.getInt("key_main_portfolio_id", 0);
        // postValue delivers the value later on the main thread. Until then getValue is null and
        // getCurrentMainId falls back to the preference.
        this.mainPortfolioId.postValue(m);
        observeKeyInfos();
    }

    public void savePortfolioAsync(PortfolioRecord2 portfolio) {
        // just(0) emits a single 0 on the io thread only to run the save off the caller's thread.
        // The value is ignored.
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(id -> savePortfolio(portfolio, id));
    }

    public void updateKeyInfoAsync(int keyId, int type, int status) {
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(dummy -> updateKeyInfo(keyId, type, status, dummy));
    }

    public int getPortfolioCount() {
        return this.portfolioRepo.getPortfolioCount();
    }

    public PortfolioRecord2 getPortfolio(int portfolioId) {
        return this.portfolioRepo.getPortfolio(portfolioId);
    }

    public void deleteKeys(List<Integer> keyStringIds, int status) {
        portfolioRepo.deleteKeys(keyStringIds, status);
    }

    /**
     * The chain first creates a default portfolio if none exist and yields -1, otherwise the
     * current main id. Next, a non-positive id is replaced by the first listed portfolio's id, or
     * -1. Last, a positive result links a key record whose keyId is the argument and makes that
     * portfolio the main one. Example: no portfolios and argument 7 creates default 1, gives -1,
     * then 1, so key 7 goes to portfolio 1 and main becomes 1. Errors reach the empty handler.
     */
    public void selectPortfolio(int portfolioId) {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(aVoid -> createDefaultIfEmpty(portfolioId))
                .map(resultId -> resolveFirstPortfolioId(resultId))
                .map(id -> setMainPortfolio(portfolioId, id))
                .subscribe(done -> {
                }, error -> {

                });
    }

    /**
     * Does nothing unless portfolioId matches an existing portfolio. In that case one active key
     * record is inserted per id, and an empty id list inserts nothing.
     */
    public void addKeysToPortfolio(List<Integer> keyStringIds, int portfolioId) {

        //check portfolio
        List<PortfolioRecord2> portfolios = this.portfolioRepo.getAllPortfolios();
        boolean needAdd = false;
        for (PortfolioRecord2 pf : portfolios) {
            if (pf.id == portfolioId) {
                needAdd = true;
            }
        }

        if (!needAdd) {
            return;
        }

        List<KeyRecord> keys = new ArrayList<>();
        for (int keyId : keyStringIds) {
            KeyRecord key = new KeyRecord();
            key.keyId = keyId;
            key.portfolioId = portfolioId;
            key.status = 1;
            keys.add(key);
        }
        if (keys.size() > 0) {
            this.portfolioRepo.insertKeys(keys);
        }
    }

    public void setMainPortfolioId(int id) {
        // The preference is written first and synchronously. The posted value then triggers a list
        // rebuild through the mainPortfolioId source.
        PreferenceUtils.putInt("key_main_portfolio_id", id);
        this.mainPortfolioId.postValue(id);
    }

    public int getCurrentMainId() {
        Integer id = this.mainPortfolioId.getValue();
        // A null LiveData value, as before the constructor's post is delivered, falls back to the
        // stored preference.
        return id != null ? id : PreferenceUtils.getInt("key_main_portfolio_id", 0);
    }

    public MediatorLiveData<List<MPortfolioInfo>> getPortfolioLiveData() {
        return this.portfolioList;
    }

    public int createDefaultPortfolio() {
        return createPortfolioWithKeys(new ArrayList<>());
    }

    /** Returns the new portfolio's id. */
    public int createPortfolioWithKeys(List<Integer> keyStringIds) {
        // The name is the first free default tag, and both currencies start as the configured
        // currency.
        PortfolioRecord2 pf = new PortfolioRecord2();
        pf.name = generateDefaultTag();
        pf.type = 1;
        pf.costBasis = 0;
        pf.amount = 0;
        pf.baseCurrency = CurrencyConfig.getCurrency();
        pf.quoteCurrency = CurrencyConfig.getCurrency();
        this.portfolioRepo.insertPortfolio(pf);

        // the newly inserted portfolio has the highest id
        int newPortfolioId = 0;
        List<PortfolioRecord2> portfolios = this.portfolioRepo.getAllPortfolios();
        for (PortfolioRecord2 record : portfolios) {
            // Example: ids 1, 2 and 5 give 5. With an empty list the result stays 0, and any keys
            // get portfolio 0.
            if (record.id > newPortfolioId) {
                newPortfolioId = record.id;
            }
        }

        // Each key id becomes an active key record under the new portfolio.
        List<KeyRecord> keys = new ArrayList<>();
        for (int keyId : keyStringIds) {
            KeyRecord key = new KeyRecord();
            key.keyId = keyId;
            key.portfolioId = newPortfolioId;
            key.status = 1;
            keys.add(key);
        }
        if (keys.size() > 0) {
            this.portfolioRepo.insertKeys(keys);
        }
        return newPortfolioId;
    }

    /**
     * Tries indexes 1, 2, 3 and so on until a formatted name matches no existing portfolio. For
     * example, with tags 1 and 2 taken it returns tag 3. The loop ends because the list is finite.
     */
    public String generateDefaultTag() {
        List<PortfolioRecord2> portfolios = this.portfolioRepo.getAllPortfolios();
        int nameIndex = 1;
        // first numbered default name that no portfolio uses yet
        while (true) {
            boolean found = false;
            // The index is passed as a string argument to the string resource.
            String name = PortfolioApplication.getInstance().getString(R.string.multi_portfolio_default_tag, new Object[]{String.valueOf(nameIndex)});
            for (PortfolioRecord2 portfolio : portfolios) {
                // TextUtils.equals treats two nulls as equal and a null against text as different.
                if (TextUtils.equals(portfolio.name, name)) {
                    found = true;
                }
            }
            if (!found) {
                return name;
            }
            nameIndex++;
        }
    }

    public void removePortfolio(int portfolioId, boolean deleteKey) {
        // The work runs on the io scheduler, and the Boolean result is ignored.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(aVoid -> deletePortfolio(portfolioId, deleteKey, aVoid))
                .subscribe(success -> {

                });
    }

    /**
     * The flag here only decides whether the main id is reset afterwards, to the repository's
     * default id when that is positive. It returns TRUE because an Rx map step must emit a
     * non-null value.
     */
    private Boolean deletePortfolio(int portfolioId, boolean deleteKeys, Integer dummy) {
        this.portfolioRepo.deletePortfolio(portfolioId);
        if (deleteKeys) {
            int newMainId = this.portfolioRepo.getDefaultPortfolioId();
            if (newMainId > 0) {
                setMainPortfolioId(newMainId);
            }
        }
        return Boolean.TRUE;
    }

    private Boolean setMainPortfolio(int portfolioId, Integer mainId) {
        // A non-positive id, as -1 from resolveFirstPortfolioId, skips both the key insert and the
        // main-id change.
        if (mainId > 0) {
            KeyRecord key = new KeyRecord();
            key.keyId = portfolioId;
            key.portfolioId = mainId;
            key.status = 1;
            this.portfolioRepo.insertKey(key);
            setMainPortfolioId(mainId);
        }
        return Boolean.TRUE;
    }

    private Integer createDefaultIfEmpty(int portfolioId) {
        List<PortfolioRecord2> portfolios = this.portfolioRepo.getAllPortfolios();
        if (portfolios.isEmpty()) {
            createDefaultPortfolio();
            // The -1 makes the next step look up the list again, which now holds the new default
            // portfolio.
            return -1;
        }
        return getCurrentMainId();
    }

    private Integer resolveFirstPortfolioId(Integer mainId) {
        // Any positive id passes through, even one no longer in the list.
        if (mainId > 0) {
            return mainId;
        }
        List<PortfolioRecord2> portfolios = this.portfolioRepo.getAllPortfolios();
        if (portfolios != null && !portfolios.isEmpty()) {
            int oldMainId = portfolios.get(0).id;
            return oldMainId;
        }
        return -1;
    }

    /**
     * A one-shot, synchronous version of buildPortfolios that returns the list instead of posting
     * it. Rows are grouped by portfolioId. For example, rows (p1,key 0), (p2,key 4) and (p2,key 9)
     * give p1 with no keys and p2 with keys 4 and 9.
     */
    public List<MPortfolioInfo> buildPortfolioInfos(double btcPrice) {
        int mainId = getCurrentMainId();
        List<MultiPortfolioKeyInfo> keyInfos = this.portfolioRepo.getKeyInfos();
        List<MPortfolioInfo> infos = new ArrayList<>();
        if (keyInfos != null) {
            List<String> symbols = new ArrayList<>();
            Map<Integer, MPortfolioInfo> portfolioMap = new HashMap<>();
            for (MultiPortfolioKeyInfo keyInfo : keyInfos) {
                // The first row of a portfolio fills its fields, and later rows only add their
                // key.
                MPortfolioInfo p = (MPortfolioInfo) portfolioMap.get(keyInfo.portfolioId);
                if (p == null) {
                    //new portfolio
                    MPortfolioInfo pinfo = new MPortfolioInfo();
                    pinfo.type = keyInfo.type;
                    pinfo.portfolioId = keyInfo.portfolioId;
                    pinfo.name = keyInfo.name;
                    pinfo.baseCurrency = keyInfo.baseCurrency;
                    pinfo.costBasis = keyInfo.costBasis;
                    pinfo.quoteCurrency = keyInfo.quoteCurrency;
                    pinfo.amount = keyInfo.amount;
                    // Marks the entry as selected when its id equals the current main id.
                    pinfo.selected = mainId == keyInfo.portfolioId;
                    // A keyId of 0 marks a portfolio row with no key attached, so that row adds no
                    // key.
                    if (keyInfo.keyId != 0) {
                        pinfo.keys.add(keyInfo);
                    }
                    // Symbols collects each distinct base and quote currency once, for the price
                    // lookup.
                    if (!symbols.contains(pinfo.baseCurrency)) {
                        symbols.add(pinfo.baseCurrency);
                    }
                    if (!symbols.contains(pinfo.quoteCurrency)) {
                        symbols.add(pinfo.quoteCurrency);
                    }
                    portfolioMap.put(keyInfo.portfolioId, pinfo);
                } else {
                    //add key to exists portfolio
                    p.keys.add(keyInfo);
                }
            }

            // The entries come out in HashMap order, not in row order.
            infos.addAll(portfolioMap.values());

            //find latest prices
            List<PriceQuote> prices = priceRepo.getPrices(symbols, CurrencyConfig.getCurrency());
            // Quotes are requested against the configured currency. A missing or empty result
            // leaves every price at 0.
            if (prices != null && !prices.isEmpty()) {
                for (PriceQuote price : prices) {
                    for (MPortfolioInfo pinfo : infos) {
                        // Both checks run, so a portfolio whose base and quote currency are the
                        // same gets that price on both fields.
                        if (TextUtils.equals(pinfo.baseCurrency, price.symbol)) {
                            pinfo.basePrice = price.price;
                        }
                        if (TextUtils.equals(pinfo.quoteCurrency, price.symbol)) {
                            pinfo.quotePrice = price.price;
                        }
                    }
                }
            }
        }

        return infos;
    }

    /**
     * The remove comes first because MediatorLiveData rejects re-adding the same source with a
     * different observer. The new observer captures this latest keyInfos list, and when it is
     * added while active it receives the current main id, so a key change rebuilds the list at
     * once.
     */
    private void updateSource(List<MultiPortfolioKeyInfo> keyInfos) {
        this.portfolioList.removeSource(this.mainPortfolioId);
        this.portfolioList.addSource(this.mainPortfolioId, mainPortfolioId2 -> {
            buildPortfolios(keyInfos, mainPortfolioId2);
        });
    }

    private void buildPortfolios(List<MultiPortfolioKeyInfo> keyInfos, Integer mainPortfolioId2) {
        // A main id of 0 is replaced by getCurrentMainId before the selection is computed.
        if (mainPortfolioId2 != null && mainPortfolioId2 == 0) {
            mainPortfolioId2 = getCurrentMainId();
        }
        if (keyInfos != null) {
            List<String> symbols = new ArrayList<>();
            Map<Integer, MPortfolioInfo> portfolioMap = new HashMap<>();
            List<MPortfolioInfo> infos = new ArrayList<>();
            for (MultiPortfolioKeyInfo keyInfo : keyInfos) {
                MPortfolioInfo p = (MPortfolioInfo) portfolioMap.get(keyInfo.portfolioId);
                if (p == null) {
                    //new portfolio
                    MPortfolioInfo pinfo = new MPortfolioInfo();
                    pinfo.type = keyInfo.type;
                    pinfo.portfolioId = keyInfo.portfolioId;
                    pinfo.name = keyInfo.name;
                    pinfo.baseCurrency = keyInfo.baseCurrency;
                    pinfo.costBasis = keyInfo.costBasis;
                    pinfo.quoteCurrency = keyInfo.quoteCurrency;
                    pinfo.amount = keyInfo.amount;
                    // The Integer is unboxed here for the comparison with the row's portfolioId.
                    pinfo.selected = mainPortfolioId2 == keyInfo.portfolioId;
                    if (keyInfo.keyId != 0) {
                        pinfo.keys.add(keyInfo);
                    }
                    if (!symbols.contains(pinfo.baseCurrency)) {
                        symbols.add(pinfo.baseCurrency);
                    }
                    if (!symbols.contains(pinfo.quoteCurrency)) {
                        symbols.add(pinfo.quoteCurrency);
                    }
                    portfolioMap.put(keyInfo.portfolioId, pinfo);
                } else {
                    //add key to exists portfolio
                    p.keys.add(keyInfo);
                }
            }

            infos.addAll(portfolioMap.values());

            //find latest prices
            LiveData<List<PriceQuote>> prices = this.priceRepo.observePrices(symbols, CurrencyConfig.getCurrency());
            // Every price emission rewrites basePrice and quotePrice on this same infos list and
            // posts it again; the source of an older list is dropped first.
            if (pricesSource != null) {
                // Without this removal, an older prices LiveData would keep posting a stale list
                // alongside the new one.
                this.portfolioList.removeSource(pricesSource);
            }
            pricesSource = prices;
            this.portfolioList.addSource(prices, quotes -> {
                // Each price emission fills this rebuild's infos list and posts it.
                applyPrices(infos, quotes);
            });
        }
    }

    /**
     * Prices are matched by symbol, as in buildPortfolioInfos, and written into the given entries
     * in place.
     */
    private void applyPrices(List<MPortfolioInfo> infos, List<PriceQuote> prices) {
        if (prices != null && !prices.isEmpty()) {
            for (PriceQuote price : prices) {
                for (MPortfolioInfo pinfo : infos) {
                    if (TextUtils.equals(pinfo.baseCurrency, price.symbol)) {
                        pinfo.basePrice = price.price;
                    }
                    if (TextUtils.equals(pinfo.quoteCurrency, price.symbol)) {
                        pinfo.quotePrice = price.price;
                    }
                }
            }
        }
        // The list is posted even when no quotes exist, so entries appear with zero prices until
        // quotes arrive. The same list object is posted on every emission.
        this.portfolioList.postValue(infos);
    }

    private void savePortfolio(PortfolioRecord2 portfolio, Integer dummy) {
        // The dummy value from the Rx emission is ignored.
        this.portfolioRepo.updatePortfolio(portfolio);
    }

    private void updateKeyInfo(int keyId, int type, int state, Integer dummy) {
        // Forwards to the repository, with the dummy Rx value unused.
        this.portfolioRepo.updateKey(keyId, type, state);
    }

    /**
     * One latest price. Its symbol is matched against a portfolio's base and quote currency.
     */
    public static class PriceQuote {
        public String symbol;
        public double price;
    }
}
