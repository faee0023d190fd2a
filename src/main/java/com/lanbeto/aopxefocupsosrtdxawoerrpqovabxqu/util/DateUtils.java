package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** null when text doesn't match pattern. */
    public static Date parseDate(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 当前时间, yyyy-MM-dd HH:mm:ss */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 剩余时间 from now to end: "2天3小时", "5小时20分钟" or "8分钟". */
    public static String getRemainingTime(Date now, Date end) {
        return span(end.getTime() - now.getTime());
    }

    /** 已过时间 since end, in the same words. */
    public static String getPassedTime(Date now, Date end) {
        return span(now.getTime() - end.getTime());
    }

    private static String span(long ms) {
        long minutes = Math.max(0, ms) / 60000;
        long days = minutes / (24 * 60), hours = minutes / 60 % 24;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        return hours > 0 ? hours + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }
}
