/*
 * getInstance creates one shared instance on first use. Its client's interceptor sends each
 * request to the current ServerConfig server, so a URL passed in contributes only its path and
 * query. getAppToken serves a cached token or fetches and caches one; doGet uses a Retrofit
 * service built on first use over the same client; doPost adds the caller's headers plus nonce and
 * appToken, then it and postRequest both send a form through post. Network replies reach callbacks
 * through a main-thread Handler, so callers may update views there.
 */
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 网络请求: one client for the app; every request goes to ServerConfig's server, path and query kept.
 */
public class HttpManager {
    /**
     * volatile lets the double-checked getInstance hand other threads only a fully built instance.
     */
    private static volatile HttpManager instance;

    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        // The server is read for every request, so a change in ServerConfig applies to the next
        // call; a server without a port gets its scheme's default, such as 443 for https.
        HttpUrl server = HttpUrl.get(ServerConfig.getInstance().getServerUrl());
        HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }).build();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // Checked again under the lock so two threads racing past the first check create
                // one instance.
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
        // A cached token is handed back at once on the calling thread, without onStart.
        if (!StringUtils.isBlank(token)) {
            callback.onSuccess(token);
            return;
        }
        callback.onStart();
        HashMap<String, String> common = DeviceInfoUtil.getCommonParams();
        HttpUrl url = HttpUrl.get(ServerConfig.getInstance().getServerUrl() + "/api/getAppToken").newBuilder()
                .addQueryParameter("sid", common.get("sid")).addQueryParameter("deviceID", common.get("deviceID")).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and kept for both outcomes.
                String body = response.body().string();
                // A non-2xx status counts as failure; readAppToken gives an empty string when
                // "appToken" is missing and null for non-JSON, both blank.
                String appToken = response.isSuccessful() ? readAppToken(body) : null;
                if (StringUtils.isBlank(appToken)) {
                    main.post(() -> callback.onFail(body));
                    return;
                }
                // Cached only once a non-blank token is in hand, so a failure leaves the next call
                // to fetch again.
                cacheManager.put("app_token", appToken);
                main.post(() -> callback.onSuccess(appToken));
            }
        });
    }

    interface Service {
        /**
         * The argument is resolved against the base URL, and the interceptor then replaces its
         * scheme, host and port anyway.
         */
        @GET
        retrofit2.Call<String> get(@Url String url);
    }

    private Service service;

    /**
     * GET; the reply text, or the failure text, reaches the callback on the main thread.
     */
    public retrofit2.Call<String> doGet(String url, final ResultCallback<String> callback) {
        // Built once on the first doGet; the base URL is fixed then, though the interceptor still
        // redirects each call.
        if (service == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Retrofit needs the base URL to end in "/", hence the slash; posting callbacks to the
            // main Handler runs onResponse and onFailure below on the main thread.
            service = new Retrofit.Builder().baseUrl(ServerConfig.getInstance().getServerUrl() + "/").client(client)
                    .callbackExecutor(main::post).addConverterFactory(ScalarsConverterFactory.create()).build().create(Service.class);
        }
        retrofit2.Call<String> call = service.get(url);
        callback.onStart();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // A non-2xx reply reports code and status message, such as "404 Not Found".
                    callback.onFail(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // A cancelled call reports nothing, so cancelling the returned call silences the
                // callback.
                if (!call.isCanceled()) {
                    callback.onFail(String.valueOf(t.getMessage()));
                }
            }
        });
        return call;
    }

    /**
     * POST of the form parameters, with the headers, the nonce and the app token as headers.
     */
    public void doPost(String url, HashMap<String, String> formParams, HashMap<String, String> headers, String nonce, String token, ResultCallback<String> callback) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            headerBuilder.set(header.getKey(), String.valueOf(header.getValue()));
        }
        // set replaces any "nonce" or "appToken" already taken from the headers map.
        headerBuilder.set("nonce", String.valueOf(nonce)).set("appToken", String.valueOf(token));
        post(url, formParams, headerBuilder.build(), callback);
    }

    /**
     * POST of the form parameters.
     */
    public void postRequest(String url, HashMap<String, String> formParams, ResultCallback<String> callback) {
        post(url, formParams, new Headers.Builder().build(), callback);
    }

    private void post(String url, HashMap<String, String> formParams, Headers headers, final ResultCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : formParams.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        // The url is used as given, so it must be an absolute http or https URL for OkHttp to
        // accept; the interceptor then swaps its host.
        client.newCall(new Request.Builder().url(url).headers(headers).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(body));
                } else {
                    // Unlike doGet, a failure carries the status code and the reply body.
                    main.post(() -> callback.onFail(response.code() + " " + body));
                }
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
