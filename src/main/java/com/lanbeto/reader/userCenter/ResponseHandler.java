/*
 * Retrofit callback for the news-list request. A successful body is decrypted with the request's
 * nonce and deviceID, parsed as JSON, cached when JSON-like, and passed to the caller. A reply
 * carrying success and msg is treated as a status: an appToken error drops the stored token and
 * reloads through the loader, up to 3 times in a row. Every other problem, an empty body too, goes
 * through onFailure, which serves the cached copy or calls onFail("").
 */
package com.lanbeto.reader.userCenter;

import com.founder.common.util.Logger;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseHandler implements Callback {
    final String nonce;
    final String deviceID;
    final String cacheParams ;
    final SignedNewsCallback signedCallback ;

    ResponseHandler(SignedNewsCallback signedCallback,String nonce,String deviceID,String cacheParams) {
        this.signedCallback = signedCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
        this.cacheParams = cacheParams;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The arguments are not read, which lets the internal fallbacks pass null.
        if (signedCallback.callback != null) {
            String result = signedCallback.loader.cacheManager.getAsString("news_list_" + cacheParams);
            // 检查缓存结果是否有效 指定为"null"字符串的情况
            if (result != null && !"null".equalsIgnoreCase(result) && result.length() > 0) {
                Logger.d("loadNewsList", "loadNewsList-result:" + result);
                signedCallback.callback.onSuccess(result);
            } else {
                signedCallback.callback.onFail("");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or non-2xx response falls back to the cache like a network error.
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        if (response.body() != null && response.body().toString() != null) {
            String responseBody = response.body().toString();
            if (StringUtils.isBlank(responseBody)) {
                onFailure(null, null);
                return;
            }
            try {
                // Must use the same nonce and deviceID that the request was built with.
                String decrypted = StringUtils.decrypt(nonce, deviceID, responseBody);
                JSONObject jsonObject = new JSONObject(decrypted);
                // Any body with both keys ends in a retry or in onFailure, even when success is
                // true; only bodies lacking one of them are delivered. For example,
                // {"success":false,"msg":"appToken expired"} reloads.
                if (jsonObject.has("success") && jsonObject.has("msg")) {
                    if (!jsonObject.optBoolean("success")) {
                        String msg = jsonObject.optString("msg");
                        if (msg.contains("appToken")) {
                            // 清除appToken后重试
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // Once the counter reaches 3 token errors in a row, the reply takes
                            // the failure path like any other.
                            if ( signedCallback.loader.retryCount < 3) { // 限制重试次数
                                 signedCallback.loader.loadNewsList(signedCallback.pageNo, signedCallback.pageSize, signedCallback.type, signedCallback.sortType, signedCallback.extra, signedCallback.columnId, signedCallback.useCache, signedCallback.callback);
                                 signedCallback.loader.retryCount++;
                                 return;
                            }
                        }
                    }
                    onFailure(null, null);
                    return;
                }
                // Successful response: the token errors counted so far are over. Cache the result
                // if it's JSON
                signedCallback.loader.retryCount = 0;
                if (signedCallback.loader.isJsonLike(decrypted)) {
                    signedCallback.loader.cacheManager.put("news_list_" + cacheParams, decrypted);
                }
                if ( signedCallback.callback != null) {
                    signedCallback.callback.onSuccess(decrypted);
                }
            } catch (Exception e) {
                // Decryption or JSON parse errors are logged and then take the cache fallback.
                Logger.d("JSON", "JSON:" + e.getMessage());
                onFailure(null, null);
            }
        } else {
            onFailure(null, null);
        }
    }
}
