package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 本机记录: the detail ids viewed on this device (their view is reported once) and, apart from
 * them, the posts liked on this device.
 */
public class CacheUtils {
    private static final String VIEWED = "viewed_ids";
    private static final String PRAISED = "praised_ids";

    public static boolean containsDetailId(Context context, Integer id) {
        return ids(context, VIEWED).contains(String.valueOf(id));
    }

    public static void saveDetailId(Context context, Integer id) {
        add(context, VIEWED, String.valueOf(id));
    }

    /** true while this device has not liked the post yet */
    public static boolean checkRecord(Context context, String id) {
        return !ids(context, PRAISED).contains(id);
    }

    /** 点赞记录 */
    public static void addRecord(Context context, Integer id) {
        add(context, PRAISED, String.valueOf(id));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("detail_records", Context.MODE_PRIVATE);
    }

    private static Set<String> ids(Context context, String key) {
        return prefs(context).getStringSet(key, new HashSet<>());
    }

    private static void add(Context context, String key, String id) {
        Set<String> ids = new HashSet<>(ids(context, key));
        ids.add(id);
        prefs(context).edit().putStringSet(key, ids).apply();
    }
}
