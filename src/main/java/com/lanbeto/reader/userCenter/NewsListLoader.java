/*
 * A lazily created, process-wide singleton that starts news-list loads. loadNewsList only asks
 * HttpManager for an app token and hands over a SignedNewsCallback that carries every argument
 * plus this loader. The loader owns the CacheManager and a retry counter that are shared by all
 * requests and used by ResponseHandler. isJsonLike decides whether a decrypted body gets cached.
 */
package com.lanbeto.reader.userCenter;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.newsapp.network.base.http.HttpManager;

public class NewsListLoader {
    /*
        * 单例模式的NewsListLoader
        * */
    private static volatile NewsListLoader instance = null;

    public static NewsListLoader getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader.class) {
                if (instance == null) {
                    instance = new NewsListLoader();
                }
            }
        }
        return instance;
    }
        /**
         * Token errors in a row, shared by every load; ResponseHandler stops reloading once it
         * reaches 3 and starts again from 0 after a delivered reply.
         */
        public int retryCount = 0; // 重试次数计数器
        public CacheManager cacheManager;

        private NewsListLoader(){
            // Uses the application context, so the singleton does not hold on to an activity.
            cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        }

    /**
     * 获取新闻列表
     * @param pageNo 页码
     * @param pageSize 页大小
     * @param type 类型
     * @param sortType 排序方式
     * @param extra 附加参数
     * @param columnId 栏目id
     * @param useCache 有缓存时是否先返回缓存
     * @param callback 回调函数  @see ResultCallback
     */
    public void loadNewsList(int pageNo, int pageSize, int type, int sortType, String extra, String columnId, boolean useCache, ResultCallback callback) {
        // Nothing is fetched until the token arrives in SignedNewsCallback.onSuccess.
        HttpManager.getInstance().getAppToken(new SignedNewsCallback(this, columnId, pageNo, pageSize, type, extra, sortType, callback, useCache));
    }

    /**
     * Checks only the first and last characters: "[1,2]" and "{}" pass, while "{a" or text with
     * leading spaces fails; a null argument throws NullPointerException.
     */
    final boolean isJsonLike(String str) {
        // 检查是否是JSON数组或对象
        if (str.startsWith("[")) return str.endsWith("]");
        return str.startsWith("{") && str.endsWith("}");
    }
}
