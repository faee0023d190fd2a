/*
 * One lazily built Retrofit service sends the article-statistics request over HttpManager's shared
 * client; callers receive an unstarted Call and choose whether to enqueue or execute it.
 */
package com.lanbeto.reader.home.model;

import android.os.Handler;
import android.os.Looper;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.newsapp.network.base.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * 稿件接口: the replies come back as their raw (encrypted) text, and callbacks run on the main thread.
 */
public class ArticleApi {
    interface Service {
        @GET
        Call<String> getMyArticlesStat(@Url String url, @HeaderMap Map<String, String> commonParams, @Header("appToken") String token, @Header("nonce") String nonce);
    }

    private static volatile ArticleApi instance;
    private final Service service;

    private ArticleApi() {
        // Retrofit hands enqueue callbacks to this executor, and posting them through a
        // main-looper handler is what puts them on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // The server URL is read once, here, so a later change in ServerConfig does not reach this
        // instance; the slash is added because Retrofit rejects a base URL whose path does not end
        // in one.
        service = new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getServerUrl() + "/")
                .client(HttpManager.getInstance().client)
                .callbackExecutor(main::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(Service.class);
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance is
     * published.
     */
    public static ArticleApi getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new ArticleApi();
                }
            }
        }
        return instance;
    }

    /**
     * GET api/getMyArticlesStat?urlParams, with the common parameters, the app token and the
     * nonce as headers.
     */
    public Call<String> getMyArticlesStat(String urlParams, HashMap<String, String> commonParams, String token, String nonce) {
        // urlParams is appended as given, so it must already be query-encoded.
        return service.getMyArticlesStat("api/getMyArticlesStat?" + urlParams, commonParams, token, nonce);
    }
}
