/*
 * Formats millisecond timestamps into fixed date and time patterns, and durations into clock text.
 * Each format method builds a new SimpleDateFormat for the Chinese locale in the device's default
 * time zone. The public static formatters and weekday names are shared fields for callers.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateFormatter {

    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat compactTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Index 0 is Sunday and index 6 is Saturday.
     */
    public static String[] weekDayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeMillis);
    }

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(timeMillis);
    }

    public static String formatMonthDay(long timeMillis) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(timeMillis);
    }

    public static String formatMonthDayTime(long timeMillis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(timeMillis);
    }

    public static String formatMonthDayChinese(long timeMillis) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(timeMillis);
    }

    public static String formatYearMonth(long timeMillis) {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(timeMillis);
    }

    public static String formatHourMinute(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(timeMillis);
    }

    public static String formatDateCompact(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(timeMillis);
    }

    public static String formatDateChinese(long timeMillis) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(timeMillis);
    }

    public static String formatToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Returns 00:00 for zero, negative, or a full day or more. Otherwise it drops milliseconds and
     * shows hours only when nonzero: 3725000 ms is 3725 s, giving 1:02:05, while 65000 ms gives
     * 01:05.
     */
    public static String formatDuration(long timeMillis) {
        String durationText = "00:00";
        // 设置为24小时以内
        if (timeMillis <= 0 || timeMillis >= 24 * 60 * 60 * 1000) {
            return durationText;
        }
        // The int cast cannot overflow, since input here is below 86400000 ms.
        int totalSeconds = (int) (timeMillis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        // The Formatter writes into a fresh builder, so the single format call yields only this
        // duration's text.
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            durationText = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            durationText = mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return durationText;
    }

}
