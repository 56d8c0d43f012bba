/*
 * Keeps a small search-keyword history in memory, keyed by trimmed keyword, and stores it as a
 * JSON list under a preference key given by the caller. The constructor reads the stored list
 * once. addKeyword and clear change only the map, so saveHistories must be called to write the
 * changes back. addKeyword merges keywords that share a prefix and caps the history at ten entries
 * by dropping the least recently used one; getKeywords returns the keywords newest first.
 */
package com.ixvimex.portfolio.ui.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.ixvario.util.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchHistoryHandler {

  public SearchHistoryHandler(@NonNull String storageKey) {
    this.storageKey = storageKey;
    // gsonBuilder and historyMap must be set before loadHistories runs, because it builds its Gson
    // from the builder and the loop below fills the map.
    gsonBuilder = new GsonBuilder();
    historyMap = new HashMap<>();

    List<History> histories = loadHistories();
    for (History history : histories) {
      // If the stored list repeats a keyword, the later entry replaces the earlier one.
      historyMap.put(history.keyword, history);
    }
  }

  public GsonBuilder gsonBuilder;
  @NonNull public final String storageKey;
  public Map<String, History> historyMap;

  public void addKeyword(@Nullable String keyword) {
    if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
      return;
    }

    keyword = keyword.trim();

    // An exact repeat skips the prefix pass and only has its time refreshed below.
    History history = historyMap.get(keyword);
    if (history == null) {

      // remove redundant keywords.
      Iterator<Map.Entry<String, History>> iterator = historyMap.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, History> entry = iterator.next();
        String key = entry.getKey();
        // case 1: the new keyword is a prefix of an old keyword, keep the old one.
        if (key.startsWith(keyword)) {
          // For example, with "btcusd" stored, adding "btc" returns here with no change, not even
          // a time update.
          return;
        }

        // case 2: an old keyword is a prefix of the new keyword, remove the old one.
        if (keyword.startsWith(key)) {
          // For example, with "btc" stored, adding "btcusd" drops "btc" before the longer keyword
          // is inserted.
          iterator.remove();
        }
      }

      history = new History();
      history.keyword = keyword;
      historyMap.put(keyword, history);
    }

    // update time.
    history.timeMillis = System.currentTimeMillis();

    // remove oldest.
    if (historyMap.size() > 10) {
      String keyword2rm = null;
      long earliest = Long.MAX_VALUE;
      Map.Entry<String, History> entry;
      Iterator<Map.Entry<String, History>> it = historyMap.entrySet().iterator();
      while (it.hasNext()) {
        entry = it.next();
        history = entry.getValue();
        if (history.timeMillis < earliest) {
          earliest = history.timeMillis;
          keyword2rm = entry.getKey();
        }
      }
      if (!TextUtils.isEmpty(keyword2rm)) {
        historyMap.remove(keyword2rm);
      }
    }
  }

  public void clear() {
    if (historyMap.isEmpty()) {
      return;
    }

    historyMap.clear();
  }

  @NonNull
  public List<String> getKeywords() {
    List<String> keywords = new ArrayList<>();
    List<History> histories = getHistories(true);
    for (History history : histories) {
      keywords.add(history.keyword);
    }
    return keywords;
  }

  @NonNull
  public final List<History> getHistories(boolean ascending) {
    List<History> histories = new ArrayList<>();
    histories.addAll(historyMap.values());
    // Passing true sorts by time descending, newest first; false keeps the map's iteration order.
    if (ascending && !histories.isEmpty()) {
      Collections.sort(
          histories,
          (obj1, obj2) -> {
            long t1 = obj1.timeMillis;
            long t2 = obj2.timeMillis;
            if (t2 < t1) {
              return -1;
            } else if (t2 == t1) {
              return 0;
            } else {
              return 1;
            }
          });
    }
    return histories;
  }

  @NonNull
  public final List<History> loadHistories() {
    List<History> histories = new ArrayList<>();
    String json = PreferenceUtils.getString(storageKey);
    if (TextUtils.isEmpty(json)) {
      return histories;
    }

    Gson gson = gsonBuilder.create();
    try {
      List<History> items = gson.fromJson(json, new TypeToken<List<History>>() {}.getType());
      for (History history : items) {
        // Entries with no keyword or a non-positive time are skipped. A parse error is logged, and
        // whatever was collected before it is returned, normally an empty list.
        if (TextUtils.isEmpty(history.keyword) || history.timeMillis <= 0) {
          continue;
        }
        histories.add(history);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return histories;
  }

  public void saveHistories() {
    String json = null;
    try {
      Gson gson = gsonBuilder.create();
      List<History> histories = getHistories(false);
      Type historyType = new TypeToken<List<History>>() {}.getType();
      json = gson.toJson(histories, historyType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    PreferenceUtils.putString(storageKey, json);
  }

  public static final class History implements IKeepClass {
    public String keyword;
    public long timeMillis;

    private History() {}
  }
}
