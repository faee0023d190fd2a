/*
 * Receives the app token, signs the news-list request with it, and sends it. The common device
 * parameters and the request arguments are joined into one origin string, which is signed with a
 * key built from the token and the API path. The result goes into the URL parameters, which, less the
 * signature, form the cache key. A cached copy may be delivered first, and then the call is enqueued with a
 * ResponseHandler. The fields hold the original loadNewsList arguments so the handler can repeat
 * the load.
 */
package com.lanbeto.reader.userCenter;

import com.founder.common.util.Logger;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.reader.crypto.sign.CryptoUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.reader.home.model.ArticleApi;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class SignedNewsCallback implements ResultCallback<String> {
    final     ResultCallback callback;
    final     String columnId;
    final     int pageNo;
    final     int pageSize;
    final     int type;
    final     String extra;
    final     int sortType;
    final NewsListLoader loader;
    final boolean useCache;

    SignedNewsCallback(NewsListLoader loader,String columnId, int pageNo, int pageSize, int type, String extra, int sortType, ResultCallback callback, boolean useCache) {
        this.loader = loader;
        this.columnId = columnId;
        this.pageNo = pageNo;
        this.                      pageSize = pageSize;
        this.                        type = type;
        this.                        extra = extra;
        this.                        sortType = sortType;
        this.                        callback = callback;
        this. useCache = useCache;
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        // The same map is sent with the call, so the signed values and the sent values match.
        HashMap<String, String> commonParams = DeviceInfoUtil.getCommonParams();
        try {
            String nonce = commonParams.get("nonce");
            String api_path = "/api/getMyArticlesStat";
            // The order of concatenation is part of the signature; with pageNo 2, pageSize 20 and
            // type 0, the middle reads columnId+"2"+"1"+"20"+"0", and a missing map value adds the
            // text "null".
            String origin = commonParams.get("tenant") + nonce + commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion") + commonParams.get("resVersion") + commonParams.get("uid") + columnId + pageNo + "1" + pageSize + type + commonParams.get("deviceID") + commonParams.get("source");
            // 用token和接口路径生成的密钥对参数签名
            origin = CryptoUtils.sign(StringUtils.buildSignKey(result, api_path), origin);
            // urlParams includes the signature; without it, prefixed with "news_list_", it is the
            // cache key here and in ResponseHandler, the same for every load of the same list.
            String urlParams = DeviceInfoUtil.buildNewsListParams(commonParams.get("sid"), pageNo, pageSize, type, commonParams.get("deviceID"), extra, columnId, sortType, commonParams.get("uid"),commonParams.get("source"), origin, "1");
            String cacheParams = urlParams.replaceAll("&sign=[^&]*", "");
            Logger.d("", "-loadNewsList-urlParams:" + urlParams);
            String cached = loader.cacheManager.getAsString("news_list_" + cacheParams);
            // A cached copy is delivered only when useCache is set, a callback exists and the
            // entry is non-empty and not the text "null"; the network request still runs, so the
            // callback can get onSuccess twice, cached first and fresh later.
            if (cached != null && !"null".equalsIgnoreCase(cached) && cached.length() > 0 && callback != null&&useCache ) {
                callback.onStart();
                Logger.d("loadNewsList","loadNewsList-result:"+cached);
                callback.onSuccess(cached);
            }
            // With a cache hit, onStart fires a second time here before the network call.
            if (callback != null) {
                callback.onStart();
            }
            Call call = ArticleApi.getInstance().getMyArticlesStat(urlParams, commonParams,result,nonce);
            call.enqueue(new ResponseHandler(this,nonce,commonParams.get("deviceID"),cacheParams));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
