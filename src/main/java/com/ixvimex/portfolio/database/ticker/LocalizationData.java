/*
 * Wraps lists of coin and exchange localization rows. Each nested class is its own Room entity
 * with one name column per supported locale. getLocalName reads the current locale from
 * LocaleManager and returns the matching column. It returns null for English, for unlisted
 * languages and when that column is empty, so callers must handle null. The two getLocalName
 * methods use the same locale mapping.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

import app.locale.LocaleManager;

import java.util.List;

public class LocalizationData implements IKeepClass {
    public List<LocalizationCoin> coin;
    public List<LocalizationExchange> exchange;

    /**
     * The unique index is on name and full_name together, so the same coin name may appear with
     * different full names.
     */
    @Entity(tableName = "localization_coin",
            indices = {@Index(value = {"name", "full_name"}, unique = true)})
    public static class LocalizationCoin implements IKeepClass {
        @PrimaryKey(autoGenerate = true)
        public int id;

        public String name;
        public String full_name;

        public String zh_cn;
        public String zh_tw;
        public String de_de;
        public String es_es;
        public String fr_fr;
        public String in_id;
        public String it_it;
        public String ja_jp;
        public String ko_kr;
        public String nl_nl;
        public String ru_ru;
        public String tr_tr;
        public String vi_vn;
        // US en

        public long timestamp;

        // Returns the stored translation for the current locale. For example, langCode "ja"
        // returns ja_jp and "pt" returns null.
        public String getLocalName() {
            // The locale is fetched on every call and not stored in the entity, so the result
            // follows whatever locale is current when the method runs.
            LocaleManager.LocaleInfo localeInfo = LocaleManager.getInstance().getLocaleInfo();
            // English returns null before the Chinese flags are checked.
            if ("en".equals(localeInfo.langCode)) {
                return null;
            }

            // The Chinese flags are checked before the language list, which has no Chinese entry,
            // so without them a Chinese locale would fall through to null. Simplified Chinese wins
            // if both flags are set.
            if (localeInfo.isSimplifiedChinese) {
                return zh_cn;
            } else if (localeInfo.isTaiwan) {
                return zh_tw;
            } else {
                if ("de".equals(localeInfo.langCode)) {
                    return de_de;
                } else if ("es".equals(localeInfo.langCode)) {
                    return es_es;
                } else if ("fr".equals(localeInfo.langCode)) {
                    return fr_fr;
                } else if ("in".equals(localeInfo.langCode)) {
                    // The match is on the literal code "in", not "id", for the in_id column.
                    return in_id;
                } else if ("it".equals(localeInfo.langCode)) {
                    return it_it;
                } else if ("ja".equals(localeInfo.langCode)) {
                    return ja_jp;
                } else if ("ko".equals(localeInfo.langCode)) {
                    return ko_kr;
                } else if ("nl".equals(localeInfo.langCode)) {
                    return nl_nl;
                } else if ("ru".equals(localeInfo.langCode)) {
                    return ru_ru;
                } else if ("tr".equals(localeInfo.langCode)) {
                    return tr_tr;
                } else if ("vi".equals(localeInfo.langCode)) {
                    return vi_vn;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Unlike the coin table, this index is on name alone, so two exchanges with the same name but
     * different full names cannot both be stored.
     */
    @Entity(tableName = "localization_exchange",
            indices = {@Index(value = {"name"}, unique = true)})
    public static class LocalizationExchange implements IKeepClass {
        @PrimaryKey(autoGenerate = true)
        public int id;

        public String name;
        public String full_name;

        public String zh_cn;
        public String zh_tw;
        public String de_de;
        public String es_es;
        public String fr_fr;
        public String in_id;
        public String it_it;
        public String ja_jp;
        public String ko_kr;
        public String nl_nl;
        public String ru_ru;
        public String tr_tr;
        public String vi_vn;
        // US en

        public long timestamp;

        // Uses the same mapping as LocalizationCoin.getLocalName: English gives null, the Chinese
        // flags take priority, and unlisted languages give null.
        public String getLocalName() {
            LocaleManager.LocaleInfo localeInfo = LocaleManager.getInstance().getLocaleInfo();
            if ("en".equals(localeInfo.langCode)) {
                return null;
            }

            if (localeInfo.isSimplifiedChinese) {
                return zh_cn;
            } else if (localeInfo.isTaiwan) {
                return zh_tw;
            } else {
                if ("de".equals(localeInfo.langCode)) {
                    return de_de;
                } else if ("es".equals(localeInfo.langCode)) {
                    return es_es;
                } else if ("fr".equals(localeInfo.langCode)) {
                    return fr_fr;
                } else if ("in".equals(localeInfo.langCode)) {
                    return in_id;
                } else if ("it".equals(localeInfo.langCode)) {
                    return it_it;
                } else if ("ja".equals(localeInfo.langCode)) {
                    return ja_jp;
                } else if ("ko".equals(localeInfo.langCode)) {
                    return ko_kr;
                } else if ("nl".equals(localeInfo.langCode)) {
                    return nl_nl;
                } else if ("ru".equals(localeInfo.langCode)) {
                    return ru_ru;
                } else if ("tr".equals(localeInfo.langCode)) {
                    return tr_tr;
                } else if ("vi".equals(localeInfo.langCode)) {
                    return vi_vn;
                } else {
                    return null;
                }
            }
        }
    }
}
