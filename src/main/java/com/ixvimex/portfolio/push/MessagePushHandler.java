/*
 * Turns incoming push payloads into system notifications. handleUriMessage is the entry point: it
 * sends "uri_link" and "uri_trade" to handleNormalUriMessage and "uri_mars_news" to
 * handleMarsMessage, and it handles every other type itself as a set of per-locale variants. Each
 * handler parses the "data" JSON with Gson and drops ids already recorded. It then runs its own
 * filters and builds a PendingIntent to MainActivity that carries the push uri and a Bundle of
 * arguments. The push id is recorded only after the system accepts the notification. Analytics get
 * a "received" event and then a show result with a reason code; parse failures, and duplicates
 * outside handleMarsMessage, exit before any report.
 */
package com.ixvimex.portfolio.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.core.ActivityTracker;
import app.client.core.push.NotificationHelper;
import app.client.core.push.PushHistoryManager;
import app.locale.LocaleManager;
import com.ixvario.util.PreferenceUtils;
import app.util.CoinImageLoader;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DisplayUtils;
import app.common.core.navigation.ActivityNavigator;
import com.ixvario.util.DateFormatter;
import app.client.core.util.Logger;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息推送处理器
 */
public final class MessagePushHandler {

    /**
     * Payload of "uri_mars_news" pushes. handleMarsMessage needs push_id and a non-empty uri, and
     * it shows title and content as HTML, treating null as empty.
     */
    public static final class MarsMessage implements IKeepClass {

        public String title;

        public String content;

        /**
         * Sent to MainActivity as the "extra_push_uri" extra and also copied into the args Bundle.
         */
        public String uri;

        public String push_id;

    }

    // 通用消息推送
    public static final class UriMessageData implements IKeepClass {
        /**
         * Key for duplicate detection, and through its hashCode the id of both the notification
         * and the PendingIntent.
         */
        public String push_id;

        /**
         * Only copied into analytics and the args Bundle.
         */
        public String subtype;

        /**
         * Epoch seconds; the push is dropped once the current second is later. A payload without
         * this field leaves it 0 under Gson, so it always counts as expired.
         */
        public long expired;

        /**
         * The push is rejected when this is greater than 211000004.
         */
        public int version;

        /**
         * Seconds that must have passed since NotificationHelper's last show time; the push is
         * dropped while fewer have.
         */
        public long show_interval;

        /**
         * When non-empty, it is uppercased and checked against wallet holdings by
         * checkCurrencyLimit. When empty, the holdings check is skipped and both limits are
         * ignored.
         */
        public String symbol;

        /**
         * Share of the total wallet value, on a 0 to 100 scale, that the symbol must exceed.
         */
        public int percent_limit;

        /**
         * Summed record value that the symbol must exceed; equal is not enough.
         */
        public int value_limit;

        /**
         * Must be non-empty, or the push is logged as invalid JSON and dropped.
         */
        public List<UriMessage> message;

        /**
         * 1 shows the content without a title and 2 shows it with the title; any other value is
         * rejected before the notification is built.
         */
        public int style;

    }

    /**
     * One localized variant of a UriMessageData push; exactly one variant is chosen per push.
     */
    public static final class UriMessage implements IKeepClass {

        /**
         * This is either "default" or a value LocaleManager.parseLocale accepts. Entries with empty
         * content are ignored.
         */
        public String locale;

        public String title;

        public String content;

        /**
         * Deep link of this variant, so each locale can open a different target.
         */
        public String uri;

    }

    /**
     * Payload of "uri_trade" pushes and base of LinkUriMessage. push_id is required, and at least
     * one of title and content must be non-empty.
     */
    public static class NormalUriMessage implements IKeepClass {
        public String title;

        public String content;

        public String push_id;

        /**
         * Not validated; it is passed as is in the "extra_push_uri" extra and may be null.
         */
        public String uri;

        /**
         * Epoch seconds, with the same expiry rule as UriMessageData.expired.
         */
        public long expired;

        /**
         * Gson creates instances through this private no-argument constructor by reflection;
         * nothing here constructs one directly.
         */
        private NormalUriMessage() {
        }
    }

    // 跳链消息类型
    public static class LinkUriMessage extends NormalUriMessage {
        // 币种
        public String symbol;
        // 币种名称
        public String full_name;

        private LinkUriMessage() {
        }
    }

    /**
     * Builds the "language-country" key used for locale matching. Null parts become empty but the
     * dash is always kept, so ("en", "US") gives "en-US" and ("en", "") gives "en-". That second
     * key prefix-matches any current fullCode that starts with "en-".
     */
    @NonNull
    public static String joinWithDash(@Nullable String head, @Nullable String tail) {
        return (head == null ? "" : head) + '-' + (tail == null ? "" : tail);
    }

    /**
     * 检测币种是否满足推送条件(钱包中具备足够比例, 足够数量该币种)
     *
     * @param currency     币种名称
     * @param percentLimit 比例阈值
     * @param valueLimit   数量阈值
     * @return -1: 不存在或者资产为0<br> -2: 资产占比低于阈值<br> -3: 资产数量低于阈值
     */
    public static int checkCurrencyLimit(String currency, int percentLimit, int valueLimit) {
        // A symbol with no rows returns -1 before any records are loaded.
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        int count = dao.countBySymbol(currency);
        // 不存在该币种
        if (count <= 0) {
            return -1;
        }
        List<PortfolioRecord> records = new ArrayList<>();
        // Records from every non-skipped key are pooled, so the share is measured against the
        // whole wallet and not one account.
        List<ApiKeyInfo> apiKeys = dao.getAll();
        for (ApiKeyInfo apiKeyInfo : apiKeys) {
            // 跳过类型为2的账户
            if (apiKeyInfo.isManual == 2) {
                continue;
            }
            // updateMillis is converted to seconds before the range is derived from it.
            Pair<Long, Long> time = DateFormatter.getTimeRange(apiKeyInfo.updateMillis / 1000);
            records.addAll(dao.getRecords(apiKeyInfo.id, time.first, time.second, 1.0, "USD"));
        }
        double totalValue = 0;
        double currencyValue = 0;
        for (PortfolioRecord record : records) {
            if (record == null) {
                continue;
            }
            // Every symbol adds to the total, but only an exact, case-sensitive match adds to the
            // symbol's value; handleUriMessage uppercases the symbol before calling.
            totalValue += record.value;
            if (TextUtils.equals(currency, record.getSymbol())) {
                currencyValue += record.value;
            }
        }
        // 总资产为0
        if (Double.compare(totalValue, 0) <= 0) {
            return -1;
        }
        // Value is checked before share, and both limits are exclusive. Example: total 1000,
        // symbol 50, valueLimit 10, percentLimit 10: 50 > 10 passes, but 100*50/1000 = 5 is not
        // above 10, so the result is -2.
        if (Double.compare(currencyValue, valueLimit) <= 0) {
            return -3;
        }
        if (Double.compare(100 * currencyValue / totalValue, percentLimit) <= 0) {
            return -2;
        }
        return 0;
    }

    /**
     * Converts one "{number}" tag into a fiat price string. The number is multiplied by the stored
     * rate for the configured currency, or by 1 under the code "USD" when no rate is stored.
     * Strings not wrapped in braces come back unchanged. If parsing or anything else in the try
     * fails, the string comes back with only its braces removed, so "{abc}" becomes "abc".
     */
    public static String formatPriceTag(String origin) {
        // 删除 标签
        if (origin == null) {
            return origin;
        }
        if (origin.startsWith("{") && origin.endsWith("}")) {
            try {
                // {Double} 格式标签
                double value = Double.valueOf(origin.substring(1, origin.length() - 1));
                // 钱包汇率
                String currency = CurrencyConfig.getCurrency();
                double fiatRate = 1;
                final Double rateObj = PortfolioApplication.getInstance().getDatabase().exchangeRateDao().getRate(currency);
                if (rateObj == null) {
                    currency = "USD";
                } else {
                    fiatRate = rateObj;
                }
                // 法币符号与代码相同时放在数值后
                double newValue = value * fiatRate;
                String fiatSymbol = ActivityNavigator.getCurrencySymbol(currency);
                // Example: the tag "{10}" with a stored rate of 7 gives 70, which is prefixed by
                // the symbol, or followed by the code when the symbol lookup returns the code
                // itself.
                if (TextUtils.equals(fiatSymbol, currency)) {
                    return NumberFormatter.format(newValue, 8) + fiatSymbol;
                } else {
                    return fiatSymbol + NumberFormatter.format(newValue, 8);
                }
            } catch (Exception e) {
                // 转换失败, 就直接删除 标签
                origin = origin.substring(1, origin.length() - 1);
            }
        }

        return origin;
    }

    /**
     * Replaces every brace tag in content with the output of formatPriceTag. The matcher scans the
     * original string while content is rebuilt, and String.replace swaps all occurrences of a tag
     * at once, so a repeated tag is already gone when it is found again. Tags cannot nest, because
     * the pattern stops at the first '}'. Null or empty content is returned as is.
     */
    public static String convertPricesInContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        Logger.log("handlePriceInContent->original content:" + content);
        // 查找价格标签
        Pattern pattern = Pattern.compile("\\{[^}]*\\}");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String target = matcher.group();
            String priceStr = formatPriceTag(target);
            content = content.replace(target, priceStr);
            Log.d("Regex", matcher.group());
        }
        Logger.log("handlePriceInContent->after convert price, content:" + content);
        return content;
    }

    /**
     * 目前支持这两种类型的消息, 类型直接写死在代码里面
     */
    public static boolean isPushTypeEnabled(String type) {
        // Both switches default to on, and any other type is always enabled. setPushSwitch writes
        // the same two keys.
        if (TextUtils.equals(type, "uri_message")) {
            return PreferenceUtils.getBoolean("key_message_push_switch", true);
        } else if (TextUtils.equals(type, "uri_price")) {
            return PreferenceUtils.getBoolean("key_message_push_price_change_switch", true);
        }
        return true;
    }

    /**
     * Shows a "uri_mars_news" push. It checks duplicates with a pushRegisterDao count, inserts the
     * NotificationHistory row itself, and reports "received" before the duplicate check. It
     * applies no foreground, switch, expiry, style, version, interval, holdings or locale filter.
     */
    public static void handleMarsMessage(Map<String, String> pushData) {
        HashMap<String, String> analyticsMap = new HashMap<>();

        String type = pushData.get("type");
        analyticsMap.put("type", type);

        String json = pushData.get("data");
        MarsMessage data = null;
        try {
            Gson gson = new GsonBuilder()
                    .create();
            Type messageType = new TypeToken<MarsMessage>() {
            }.getType();
            data = gson.fromJson(json, messageType);
        } catch (Exception e) {
            // 解析失败,忽略
        }
        // Malformed JSON leaves data null and ends here too, so the push is dropped without any
        // analytics event.
        if (data == null || TextUtils.isEmpty(data.push_id)
                || data.uri == null || data.uri.isEmpty()) {
            Logger.log(String.format(Locale.ENGLISH, "Invalid json: %s", json));
            return;
        }

        analyticsMap.put("noti_id", data.push_id);
        WalletAnalytics.reportReceived(analyticsMap);

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Hour-resolution stamp attached to each show-result report of this push; the formatter
        // uses the default locale.
        SimpleDateFormat analyticsDateFormat = new SimpleDateFormat("yyyyMMddHH");
        String analyticsDate = analyticsDateFormat.format(date);

        // 检测push id是否重复
        int duplicate = PushHistoryManager.getInstance().getDatabase().pushRegisterDao().countByPushId(data.push_id);
        if (duplicate > 0) {
            Logger.log(String.format(Locale.ENGLISH, "duplicated push id: %s", data.push_id));
            return;
        }

        Context context = PortfolioApplication.getInstance().getApplicationContext();
        // The hash serves as the PendingIntent request code and as the id given to
        // NotificationHelper. Two push ids with equal hashes share it, and FLAG_UPDATE_CURRENT
        // then overwrites the earlier intent's extras.
        int id = data.push_id.hashCode();

        // 携带参数
        Bundle args = new Bundle();
        args.putString("push_id", data.push_id);
        args.putString("uri", data.uri);
        args.putString("type", type);

        // 跳转, 移除intent栈
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_push_uri", data.uri);
        intent.putExtra("extra_push_args", args);
        // NEW_TASK is needed to start an activity from the application context, and together with
        // CLEAR_TASK it empties the existing task so MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean success = NotificationHelper.showNotification(context, id, pIntent, Html.fromHtml(data.title == null ? "" : data.title), Html.fromHtml(data.content == null ? "" : data.content));

        if (success) {
            // The row is written only after the system accepted the notification, so a failed show
            // leaves the id free for a later delivery; the table keeps push_id unique.
            NotificationHistory history = new NotificationHistory();
            history.push_id = data.push_id;
            history.timestamp = System.currentTimeMillis() / 1000;
            PushHistoryManager.getInstance().getDatabase().pushRegisterDao().insert(history);

            // 上报日志
            WalletAnalytics.reportShowResult(analyticsMap, "yes", "show", analyticsDate);
        } else {
            WalletAnalytics.reportShowResult(analyticsMap, "no", "system_error", analyticsDate);
        }
    }

    /**
     * pushData must carry a non-null "type", because switching on a null String throws
     * NullPointerException. Types handled here pass the filters in a fixed order. A duplicate
     * exits before "received" is reported. Then come foreground, setting switch, expiry, style,
     * version, show interval, wallet holdings and locale, each failure reporting its own reason.
     */
    public static void handleUriMessage(@NonNull Map<String, String> pushData) {
        HashMap<String, String> analyticsMap = new HashMap<>();

        String type = pushData.get("type");
        analyticsMap.put("type", type);
        switch (type) {
            case "uri_link":
            case "uri_trade":
                handleNormalUriMessage(type, pushData);
                return;
            case "uri_mars_news":
                handleMarsMessage(pushData);
                return;
            default:
                break;
        }

        String json = pushData.get("data");
        UriMessageData data = null;
        try {
            Gson gson = new GsonBuilder()
                    .create();
            Type messageType = new TypeToken<UriMessageData>() {
            }.getType();
            data = gson.fromJson(json, messageType);
        } catch (Exception e) {
            // 解析失败,忽略
        }

        if (data == null || TextUtils.isEmpty(data.push_id)
                || data.message == null || data.message.isEmpty()) {
            Logger.log(String.format(Locale.ENGLISH, "Invalid json: %s", json));
            return;
        }

        // 首先检测是否已经显示过这条信息
        if (PushHistoryManager.getInstance().isShown(data.push_id)) {
            Logger.log(String.format(Locale.ENGLISH, "duplicated push id: %s", data.push_id));
            return;
        }

        analyticsMap.put("noti_id", data.push_id);
        analyticsMap.put("subtype", data.subtype);
        WalletAnalytics.reportReceived(analyticsMap);

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat analyticsDateFormat = new SimpleDateFormat("yyyyMMddHH");

        String analyticsDate = analyticsDateFormat.format(date);

        // 移动到前台就不弹出消息了
        final boolean foreground = ActivityTracker.getInstance().isInBackground();
        if (!foreground) {
            // 不再弹出, 直接return
            Logger.log("App is in foreground, ignore");
            WalletAnalytics.reportShowResult(analyticsMap, "no", "app_foreground", analyticsDate);
            return;
        }

        // 设置中没有打开消息推送
        final boolean switchOpen = isPushTypeEnabled(type);
        if (!switchOpen) {
            Logger.log("Setting switch OFF");
            WalletAnalytics.reportShowResult(analyticsMap, "no", "switch_off", analyticsDate);
            return;
        }

        // 时间戳超过过期时间
        long now = date.getTime() / 1000;
        if (now > data.expired) {
            Logger.log(String.format(Locale.ENGLISH, "Push timestamp expired: ( %s | %s )", String.valueOf(now), String.valueOf(data.expired)));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "time_expired", analyticsDate);
            return;
        }

        if (1 != data.style && 2 != data.style) {
            Logger.log(String.format(Locale.ENGLISH, "Unknown style: %s", String.valueOf(data.style)));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "invalid_style", analyticsDate);
            return;
        }

        Context context = PortfolioApplication.getInstance().getApplicationContext();

        // 当前版本低于推送消息限制版本
        if (data.version > 211000004) {
            Logger.log(String.format(Locale.ENGLISH, "Version downgrade: %s ---> %s", String.valueOf(211000004), String.valueOf(data.version)));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "version_downgrade", analyticsDate);
            return;
        }

        // 最后一次弹出通知距离现在的时间间隔大于配置中的时间间隔
        long appLaunchTime = System.currentTimeMillis() / 1000;
        long lastNotifyInterval = appLaunchTime - NotificationHelper.getLastShowTime();

        if (data.show_interval > lastNotifyInterval) {
            Logger.log(String.format(Locale.ENGLISH, "Do not fit show interval limit"));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "show_interval_limit", analyticsDate);
            return;
        }

        // 钱包中持有指定币种及以上数量和占比
        if (!TextUtils.isEmpty(data.symbol)) {
            String symbol = data.symbol.toUpperCase(Locale.ENGLISH);
            // Any non-zero result ends the push, and each of the three codes maps to one analytics
            // reason.
            int checkRes = checkCurrencyLimit(symbol, data.percent_limit, data.value_limit);
            if (checkRes != 0) {
                if (checkRes == -1) {
                    Logger.log(String.format(Locale.ENGLISH, "Currency( %s ) EMPTY", symbol));
                    WalletAnalytics.reportShowResult(analyticsMap, "no", "no_currency", analyticsDate);
                } else if (checkRes == -2) {
                    Logger.log(String.format(Locale.ENGLISH, "Currency( %s ) percent limit", symbol));
                    WalletAnalytics.reportShowResult(analyticsMap, "no", "percent_limit", analyticsDate);
                } else if (checkRes == -3) {
                    Logger.log(String.format(Locale.ENGLISH, "Currency( %s ) value limit", symbol));
                    WalletAnalytics.reportShowResult(analyticsMap, "no", "value_limit", analyticsDate);
                }
                return;
            }
        }

        // 检测本地语言是否符合
        Map<String, UriMessage> localeMessageMap = new HashMap<>();
        for (UriMessage message : data.message) {
            if (TextUtils.isEmpty(message.content)) {
                continue;
            }

            // 不直接过滤语言类型, 而是将其加入Map
            if (TextUtils.equals("default", message.locale)) {
                localeMessageMap.put("default", message);
                continue;
            }

            // A null result skips the variant and logs it as an invalid locale.
            Locale locale = LocaleManager.parseLocale(message.locale, null);
            if (locale == null) {
                Logger.log(String.format(Locale.ENGLISH, "Invalid local( %s )", message.locale));
                continue;
            }

            String localeKey = joinWithDash(locale.getLanguage(), locale.getCountry());
            if (TextUtils.isEmpty(localeKey)) {
                Logger.log(String.format(Locale.ENGLISH, "Invalid local( %s )", message.locale));
                continue;
            }

            localeMessageMap.put(localeKey, message);
        }

        UriMessage uriMessage;
        // The lookup tries an exact match on the current fullCode, then any key the fullCode
        // starts with, then "default". Example: fullCode "en-US" with keys "en-" and "default"
        // misses exactly and picks "en-". The prefix scan walks a HashMap, so when several keys
        // match, which one wins does not follow insertion order.
        String currentLocalString = LocaleManager.getInstance().getLocaleInfo().fullCode;
        uriMessage = localeMessageMap.get(currentLocalString);
        // 完全匹配找不到, 开始模糊匹配,
        if (uriMessage == null) {
            for (Map.Entry<String, UriMessage> entry : localeMessageMap.entrySet()) {
                // 例如 en-US-CA 可以被 en-US 模糊匹配
                if (currentLocalString.startsWith(entry.getKey())) {
                    uriMessage = entry.getValue();
                    break;
                }
            }
            // 模糊匹配也找不到
            if (uriMessage == null) {
                uriMessage = localeMessageMap.get("default");
            }
        }

        if (uriMessage == null) {
            Logger.log(String.format(Locale.ENGLISH, "Locale mismatched( %s )", currentLocalString));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "no_locale", analyticsDate);
            // locale匹配失败
            return;
        }

        // Same hash-derived id scheme as handleMarsMessage, with the same sharing on equal hashes.
        int id = data.push_id.hashCode();

        // 携带参数
        Bundle args = new Bundle();
        args.putString("push_id", data.push_id);
        args.putInt("style", data.style);
        args.putString("locale", uriMessage.locale);
        args.putString("locale_setting", currentLocalString);
        args.putLong("arrive_timestamp", now);
        args.putString("type", type);
        args.putString("subtype", data.subtype);

        // 跳转, 移除intent栈
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_push_uri", uriMessage.uri);
        intent.putExtra("extra_push_args", args);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 对 标签处理
        String newcontent = convertPricesInContent(uriMessage.content);
        Spanned titleSpanned = Html.fromHtml(uriMessage.title == null ? "" : uriMessage.title);
        Spanned contentSpanned = Html.fromHtml(newcontent);

        boolean success;

        // Style 1 passes a null title to NotificationHelper and style 2 passes the HTML title.
        switch (data.style) {
            case 1:
                // 无标题
                success = NotificationHelper.showMessageNotification(context, id, pIntent, null, contentSpanned);
                break;
            case 2:
                success = NotificationHelper.showMessageNotification(
                        context, id, pIntent, titleSpanned, contentSpanned
                );
                break;
            default:
                success = false;
                break;
        }

        if (success) {
            // 记录到数据库防止重复通知
            PushHistoryManager.getInstance().markShown(data.push_id);

            // 上报日志
            WalletAnalytics.reportShowResult(analyticsMap, "yes", "show", analyticsDate);
            // The detail report carries the style, the chosen variant's locale and the device
            // locale string.
            WalletAnalytics.reportShowDetail(analyticsMap, data.style, uriMessage.locale, currentLocalString, analyticsDate);
        } else {
            WalletAnalytics.reportShowResult(analyticsMap, "no", "system_error", analyticsDate);
        }
    }

    /**
     * Shows "uri_link" and "uri_trade" pushes. The type picks the Gson target: "uri_link" parses
     * into LinkUriMessage to get symbol and full_name, and any other type parses into
     * NormalUriMessage. Only the duplicate and expiry filters apply; there is no foreground,
     * switch, interval, holdings or locale check.
     */
    public static void handleNormalUriMessage(@NonNull String type, @NonNull Map<String, String> pushData) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("type", type);

        String json = pushData.get("data");
        NormalUriMessage data = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            if (TextUtils.equals("uri_link", type)) {
                Gson gson = builder.create();
                Type messageType = new TypeToken<LinkUriMessage>() {
                }.getType();
                data = gson.fromJson(json, messageType);
            } else {
                Gson gson = builder.create();
                Type messageType = new TypeToken<NormalUriMessage>() {
                }.getType();
                data = gson.fromJson(json, messageType);
            }
        } catch (Exception e) {
            // 解析失败,忽略
        }

        // 校验title和content, 可以缺少其中一个, 不能同时缺少
        if (data == null || TextUtils.isEmpty(data.push_id)
                || (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.content))) {
            Logger.log(String.format(Locale.ENGLISH, "Invalid json: %s", json));
            return;
        }

        // 首先检测是否已经显示过这条信息
        PushHistoryManager pushHistoryManager = PushHistoryManager.getInstance();
        if (pushHistoryManager.isShown(data.push_id)) {
            Logger.log(String.format(Locale.ENGLISH, "duplicated push id: %s", data.push_id));
            return;
        }

        analyticsMap.put("noti_id", data.push_id);
        WalletAnalytics.reportReceived(analyticsMap);

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat analyticsDateFormat = new SimpleDateFormat("yyyyMMddHH");
        String analyticsDate = analyticsDateFormat.format(date);

        // 时间戳超过过期时间
        long now = date.getTime() / 1000;
        if (now > data.expired) {
            Logger.log(String.format(Locale.ENGLISH, "Push timestamp expired: ( %s | %s )", String.valueOf(now), String.valueOf(data.expired)));
            WalletAnalytics.reportShowResult(analyticsMap, "no", "time_expired", analyticsDate);
            return;
        }

        int id = data.push_id.hashCode();

        // 携带参数
        Bundle args = new Bundle();
        args.putString("push_id", data.push_id);
        args.putString("type", type);
        args.putLong("arrive_timestamp", now);

        Context context = PortfolioApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_push_uri", data.uri);
        intent.putExtra("extra_push_args", args);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Spanned titleSpanned = Html.fromHtml(data.title == null ? "" : data.title);
        Spanned contentSpanned = Html.fromHtml(data.content == null ? "" : data.content);

        boolean success;
        // 如果是跳链的话
        if (TextUtils.equals("uri_link", type)) {
            Bitmap bitmap = null;
            // The cast holds because the same type test made the parser produce a LinkUriMessage.
            LinkUriMessage linkUriMessage = (LinkUriMessage) data;
            try {
                // Loads the coin icon as a 15 dp square. submit().get() blocks the calling thread
                // until Glide finishes. Any failure, including one while building the URL, leaves
                // bitmap null, and the notification still shows without an icon.
                int size = (int) (DisplayUtils.dpToPx(15));
                String iconUri = CoinImageLoader.buildCoinIconUrl(linkUriMessage.symbol, linkUriMessage.full_name);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                requestBuilder.load(iconUri);
                bitmap = requestBuilder.submit(size, size).get();
            } catch (Exception ignored) {
            }
            CharSequence title = titleSpanned;
            // With a symbol, the payload title is replaced by a string resource formatted with the
            // symbol and the app name; without one, the HTML title is kept.
            if (!TextUtils.isEmpty(linkUriMessage.symbol)) {
                title = context.getString(R.string.link_notification_title, linkUriMessage.symbol, context.getString(R.string.app_name));
            }
            success = NotificationHelper.showLargeIconNotification(context, id, pIntent, title, contentSpanned, bitmap);
        } else {
            // "uri_trade" notifications never get a large icon.
            success = NotificationHelper.showLargeIconNotification(context, id, pIntent, titleSpanned, contentSpanned, null);
        }

        if (success) {
            PushHistoryManager.getInstance().markShown(data.push_id);

            WalletAnalytics.reportShowResult(analyticsMap, "yes", "show", analyticsDate);
            // Style -1 and empty locales mark a push that had no style or locale choice.
            WalletAnalytics.reportShowDetail(analyticsMap, -1, "", "", analyticsDate);

        } else {
            WalletAnalytics.reportShowResult(analyticsMap, "no", "system_error", analyticsDate);
        }
    }

    /**
     * Writes the preference that isPushTypeEnabled reads. Other types are ignored, so they cannot
     * be switched off and always stay enabled.
     */
    public static void setPushSwitch(String pushType, boolean newState) {
        if (TextUtils.equals(pushType, "uri_message")) {
            PreferenceUtils.putBoolean("key_message_push_switch", newState);
        } else if (TextUtils.equals(pushType, "uri_price")) {
            PreferenceUtils.putBoolean("key_message_push_price_change_switch", newState);
        }
    }

}
