/*
 * Builds requests to the configured server for the community and account APIs. get puts the
 * parameters in the query and post puts them in a form body; both first merge in the device's sid,
 * uid and deviceID through withDevice. send runs the call on OkHttp's queue and returns the
 * outcome through a main-thread Handler, after calling onStart synchronously. The typed get wraps
 * the string get and parses a successful body with Gson; getAccountBaseInfo is one such typed
 * request.
 */
package com.lanbeto.app.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.memberCenter.beans.AccountBaseInfo;
import com.lanbeto.newsapp.network.base.http.HttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 社区与账号请求: GET (or form POST) to the news server with the device's sid, uid and deviceID
 * added; the reply body goes to onSuccess when the server answers 200, else to onFail, on the main
 * thread.
 */
public class RequestManager {
    /**
     * Single instance, created eagerly; it holds no per-request state.
     */
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void get(String path, Map<String, String> params, ResultCallback<String> callback) {
        HttpUrl.Builder url = HttpUrl.get(ServerConfig.getInstance().getServerUrl() + path).newBuilder();
        for (Map.Entry<String, String> param : withDevice(params).entrySet()) {
            // addQueryParameter encodes each value, so callers pass raw text.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    public void post(String path, Map<String, String> params, ResultCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : withDevice(params).entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(ServerConfig.getInstance().getServerUrl() + path).post(form.build()).build(), callback);
    }

    private static Map<String, String> withDevice(Map<String, String> params) {
        HashMap<String, String> common = DeviceInfoUtil.getCommonParams();
        Map<String, String> all = new HashMap<>();
        // Device values go in first and the caller's entries after them, so a caller key named
        // sid, uid or deviceID replaces the device's value.
        all.put("sid", common.get("sid"));
        all.put("uid", common.get("uid"));
        all.put("deviceID", common.get("deviceID"));
        for (Map.Entry<String, String> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of dropping the key.
            all.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return all;
    }

    private void send(Request request, ResultCallback<String> callback) {
        // onStart runs on the caller's thread, before the call is queued.
        callback.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        HttpManager.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message reaches onFail as the text "null".
                main.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the network thread, because reading it is network I/O,
                // which Android forbids on the main thread. Only the results cross over to the
                // main thread.
                String body = response.body().string();
                // Any status outside 200–299 counts as failure, and the error body is passed to
                // onFail as text.
                boolean ok = response.isSuccessful();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFail(body);
                    }
                });
            }
        });
    }

    /** Parses a successful reply as type; a failure or an empty reply goes to onFail(null). */
    public <T> void get(String path, Map<String, String> params, Class<T> type, ResultCallback<T> callback) {
        get(path, params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String body) {
                // Gson.fromJson returns null for an empty body.
                T result = new Gson().fromJson(body, type);
                if (result == null) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String error) {
                // The string error is dropped, so typed callers only learn that the request
                // failed.
                callback.onFail(null);
            }
        });
    }

    /** 用户主页信息: the target's name, avatar, counts and relation to the signed-in user. */
    public void getAccountBaseInfo(String loginUid, String targetUid, ResultCallback<AccountBaseInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUid", loginUid);
        // The server takes the viewed user's id under the key originUid.
        params.put("originUid", targetUid);
        get("/api/account/getAccountBaseInfo", params, AccountBaseInfo.class, callback);
    }
}
