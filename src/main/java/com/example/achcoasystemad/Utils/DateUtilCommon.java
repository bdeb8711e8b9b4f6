/*
 * Formats a Date as a four-digit year or a two-digit month. A new SimpleDateFormat is created for
 * each call and uses the device's default time zone.
 */
package com.example.achcoasystemad.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化：取年份、月份（两位，不足补零），按本机时区。
 */
public class DateUtilCommon {

    /** 年份，如 "2024"。 */
    public static String formatDirDateYear(Date date) {
        return new SimpleDateFormat("yyyy").format(date);
    }

    /** 月份，两位，如 "03"、"12"。 */
    public static String formatDirDateMonth(Date date) {
        return new SimpleDateFormat("MM").format(date);
    }
}
