package com.lanbeto.newsapp.network.base.http;

import android.os.Handler;
import android.os.Looper;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.reader.core.cache.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求: one client for the app; every request goes to ServerConfig's server, path and query kept.
 */
public class HttpManager {
    private static volatile HttpManager instance;

    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        HttpUrl server = HttpUrl.get(ServerConfig.getInstance().getServerUrl());
        HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }).build();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * The app token, from the cache under "app_token" or else fetched from the server and stored
     * there; delivered on the main thread.
     */
    public void getAppToken(final ResultCallback<String> callback) {
        final CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        String token = cacheManager.getAsString("app_token");
        if (!StringUtils.isBlank(token)) {
            callback.onSuccess(token);
            return;
        }
        callback.onStart();
        HashMap<String, String> m = DeviceInfoUtil.getCommonParams();
        HttpUrl url = HttpUrl.get(ServerConfig.getInstance().getServerUrl() + "/api/getAppToken").newBuilder()
                .addQueryParameter("sid", m.get("sid")).addQueryParameter("deviceID", m.get("deviceID")).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                String appToken = response.isSuccessful() ? readAppToken(body) : null;
                if (StringUtils.isBlank(appToken)) {
                    main.post(() -> callback.onFail(body));
                    return;
                }
                cacheManager.put("app_token", appToken);
                main.post(() -> callback.onSuccess(appToken));
            }
        });
    }

    private static String readAppToken(String body) {
        try {
            return new JSONObject(body).optString("appToken");
        } catch (JSONException e) {
            return null;
        }
    }
}
