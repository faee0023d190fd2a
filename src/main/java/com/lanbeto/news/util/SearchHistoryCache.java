/*
 * One shared instance; saveKeyword reads the stored list, moves or inserts the keyword at index 0
 * and writes back a prefix, ignoring blank keywords.
 */
package com.lanbeto.news.util;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.reader.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字记录: the keywords searched, newest first and each once, in the app's store under
 * "search_keywords" (at most MAX_SIZE).
 */
public class SearchHistoryCache {
    static final String KEY = "search_keywords";
    static final int MAX_SIZE = 20;
    private static final SearchHistoryCache instance = new SearchHistoryCache();

    public static SearchHistoryCache getInstance() {
        return instance;
    }

    public void saveKeyword(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        List<String> keywords = cache.getList(KEY);
        keywords = keywords == null ? new ArrayList<>() : keywords;
        // Removing the earlier copy moves a repeated search to the front: [b, a, c] plus "a" gives
        // [a, b, c].
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // After a 21st keyword, subList keeps indexes 0 to 19 and the oldest is dropped.
        cache.putList(KEY, keywords.subList(0, Math.min(MAX_SIZE, keywords.size())));
    }
}
