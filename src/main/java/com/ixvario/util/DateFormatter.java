/*
 * Formats epoch-millisecond timestamps through one shared set of SimpleDateFormat patterns. The
 * set is built from the app locale when the class loads. The static to_* helpers all read the
 * singleton's fields. updateFormatter rebuilds every pattern for a new locale, and later calls see
 * the new ones. getInterval splits a duration, and getTimeRange finds the bounds of a local day in
 * epoch seconds.
 */
package com.ixvario.util;

import app.util.AppContextHolder;

import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static final int DATE_FORMAT_SETTING_YYMMDD = 0;
    public static final int DATE_FORMAT_SETTING_MMDDYY = 1;
    public static final int DATE_FORMAT_SETTING_DDMMYY = 2;
    /**
     * Created eagerly when the class is first used, so AppContextHolder.getLocale must already be
     * usable at that point.
     */
    private static DateFormatter mDateFormatter = new DateFormatter();
    private SimpleDateFormat year_day;   // 年月日
    private SimpleDateFormat year_minute;// 年月日时分
    private SimpleDateFormat year_minute_week;// 年月日时分
    private SimpleDateFormat year_second;// 年月日时分秒
    private SimpleDateFormat hour_minute; // 时分
    private SimpleDateFormat hour_second;// 时分秒
    private SimpleDateFormat month_minute;// 月日时分
    private SimpleDateFormat month_day;// 月日

    public DateFormatter() {
        Locale locale = AppContextHolder.getLocale();
        updateFormatter(locale);
    }

    public static DateFormatter getInstance() {
        return mDateFormatter;
    }

    public static String to_hour_minute(long timeStamp) {
        // timeStamp is in milliseconds, and SimpleDateFormat uses the default time zone.
        return getInstance().hour_minute.format(new Date(timeStamp));
    }

    public static String to_hour_second(long timeStamp) {
        return getInstance().hour_second.format(new Date(timeStamp));
    }

    public static String to_month_day(long timeStamp) {
        return getInstance().month_day.format(new Date(timeStamp));
    }

    public static String to_month_minute(long timeStamp) {
        return getInstance().month_minute.format(new Date(timeStamp));
    }

    public static String to_year_day(long timeStamp) {
        return getInstance().year_day.format(new Date(timeStamp));
    }

    public static String to_year_minute(long timeStamp) {
        return getInstance().year_minute.format(new Date(timeStamp));
    }

    public static String to_year_minute_week(long timeStamp) {
        return getInstance().year_minute_week.format(new Date(timeStamp));
    }

    public static String to_year_second(long timeStamp) {
        return getInstance().year_second.format(new Date(timeStamp));
    }


    /***
     * @comments: 非中文语言使用月/日/年顺序，中文使用年/月/日顺序
     */
    public void updateFormatter(Locale locale) {
        // The flag is true for every language except "zh". The true branch builds the month-first
        // patterns, and any "zh" locale, whatever its region, falls to the year-first else branch.
        boolean isChineseSimplify = !"zh".equals(locale.getLanguage());
        // The time-only patterns use the 24-hour HH in every locale, so they are set before the
        // branch.
        hour_second = new SimpleDateFormat("HH:mm:ss", locale);
        hour_minute = new SimpleDateFormat("HH:mm", locale);
        if (isChineseSimplify) {
            year_second = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
            year_minute = new SimpleDateFormat("MM/dd/yyyy HH:mm", locale);
            // E adds the short weekday name in the given locale.
            year_minute_week = new SimpleDateFormat("MM/dd/yyyy HH:mm E", locale);

            year_day = new SimpleDateFormat("MM/dd/yyyy", locale);
            month_minute = new SimpleDateFormat("MM/dd HH:mm", locale);
            month_day = new SimpleDateFormat("MM/dd", locale);
        } else {
            year_second = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);
            year_minute = new SimpleDateFormat("yyyy/MM/dd HH:mm", locale);
            year_minute_week = new SimpleDateFormat("yyyy/MM/dd HH:mm E", locale);

            year_day = new SimpleDateFormat("yyyy/MM/dd", locale);
            // The month patterns have no year, so both branches build identical ones.
            month_minute = new SimpleDateFormat("MM/dd HH:mm", locale);
            month_day = new SimpleDateFormat("MM/dd", locale);
        }
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A span of milliseconds as whole days, hours and minutes. */
    public static Interval getInterval(long millis) {
        Interval interval = new Interval();
        // Negative input clamps to 0, and integer division drops leftover seconds. For example,
        // 90,061,000 ms gives 1,501 minutes, which is 1 day, 1 hour and 1 minute.
        long minutes = Math.max(millis, 0) / 60000;
        interval.days = (int) (minutes / (24 * 60));
        interval.hours = (int) (minutes / 60 % 24);
        interval.minutes = (int) (minutes % 60);
        return interval;
    }

    /**
     * The local day holding the given time (epoch seconds; now when null), as [start, end) in
     * epoch seconds.
     */
    public static Pair<Long, Long> getTimeRange(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds. Null keeps the current time.
        if (timestamp != null) calendar.setTimeInMillis(timestamp * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis() / 1000;
        // The end is always start plus 86,400 seconds, and it is exclusive.
        return new Pair<>(start, start + 24 * 3600);
    }

    /**
     * getInterval fills these fields: hours run 0 to 23, minutes run 0 to 59, and days has no
     * upper bound.
     */
    public static class Interval {
        public int days;
        public int hours;
        public int minutes;
    }
}
