/*
 * Holds a process-wide list of hot-search currency entries, read from the bundled asset
 * hot_search.json, and hands out copies of it as a list of codes or a code-to-name map.
 * getInstance creates the single instance lazily, with double-checked locking on the class.
 * loadFromAssets fills the list and the getters read it, each while holding the list's own
 * monitor, so callers get new collections they may change freely. Until a load succeeds, the
 * getters return empty results.
 */
package com.ixvimex.portfolio.ui.search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HotSearchManager {

  public static volatile HotSearchManager instance;

  public static HotSearchManager getInstance() {
    if (instance == null) {
      synchronized (HotSearchManager.class) {
        if (instance == null) {
          instance = new HotSearchManager();
        }
      }
    }
    return instance;
  }

  @WorkerThread
  public void loadFromAssets(@NonNull Context context) {
    // Once any entries are present, loading is skipped, so repeated calls do not read the asset
    // again.
    synchronized (hotSearches) {
      if (!hotSearches.isEmpty()) {
        return;
      }
    }
    List<Data> searches = null;
    try (InputStream is = context.getAssets().open("hot_search.json");
        InputStreamReader reader = new InputStreamReader(is)) {
      Gson gson = new Gson();
      searches = gson.fromJson(reader, new TypeToken<List<Data>>() {}.getType());
    } catch (Exception ignore) {
    }

    // A read or parse error leaves searches null, and an empty JSON array leaves it empty; in both
    // cases the current list is kept.
    if (searches != null && !searches.isEmpty()) {
      synchronized (hotSearches) {
        hotSearches.clear();
        hotSearches.addAll(searches);
      }
    }
  }

  @NonNull public List<Data> hotSearches = new ArrayList<>();

  @NonNull
  public Map<String, String> getCurrencyNameMap() {
    Map<String, String> map = new HashMap<>();
    synchronized (hotSearches) {
      for (Data data : hotSearches) {
        // Entries that repeat a currency code collapse into one key, and the later entry's name
        // wins.
        map.put(data.currency, data.fullname);
      }
    }
    return map;
  }

  @NonNull
  public List<String> getCurrencyCodes() {
    List<String> coins = new ArrayList<>();
    synchronized (hotSearches) {
      for (Data data : hotSearches) {
        coins.add(data.currency);
      }
    }
    return coins;
  }

  public static final class Data implements IKeepClass {
    public String currency;
    public String fullname;
  }
}
