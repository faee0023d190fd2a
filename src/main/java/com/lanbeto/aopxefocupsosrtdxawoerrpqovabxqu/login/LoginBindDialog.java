package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.news.common.event.SubRecLoginEvent;
import com.lanbeto.newsapp.network.base.http.HttpManager;
import com.lanbeto.reader.core.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the app's sign-in service, which is not rebuilt here: constructing it shows a
 * dialog that signs the user in by name with the news server's account (no password rules) and
 * stores the account as the signed-in user; its bind-phone form (isBingPhone) stores a phone
 * number on that account. Either way SubRecLoginEvent is posted, so the screens reload.
 */
public class LoginBindDialog {
    final AlertDialog dialog;

    public LoginBindDialog(Activity activity, Context context, Bundle bundle) {
        this(activity, context, bundle, false);
    }

    public LoginBindDialog(Activity activity, Context context, Bundle bundle, boolean bindPhone) {
        final boolean isBindPhone = bindPhone && bundle != null && bundle.getBoolean("isBingPhone");
        final EditText input = new EditText(activity);
        input.setInputType(isBindPhone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        input.setHint(isBindPhone ? R.string.login_phone_hint : R.string.login_name_hint);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(isBindPhone ? R.string.login_bind_phone : R.string.login_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String text = input.getText().toString().trim();
                    if (text.isEmpty()) {
                        return;
                    }
                    if (isBindPhone) {
                        bindPhone(text);
                    } else {
                        signIn(text);
                    }
                })
                .show();
    }

    static void signIn(String name) {
        String url;
        try {
            url = ServerConfig.getInstance().getServerUrl() + "/api/login?name=" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        HttpManager.getInstance().doGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String account) {
                storeAccount(account);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(ReaderApplication.getInstace().getString(R.string.login_failed));
            }
        });
    }

    static void bindPhone(String mobile) {
        CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        try {
            storeAccount(new JSONObject(cache.getAsString("login")).put("mobile", mobile).toString());
        } catch (JSONException | NullPointerException e) {
            ToastUtils.show(ReaderApplication.getInstace().getString(R.string.login_failed));
        }
    }

    static void storeAccount(String account) {
        CacheManager.getInstance(ReaderApplication.applicationContext).put("login", account);
        ReaderApplication.getInstace().isLogins = true;
        EventBus.getDefault().postSticky(new SubRecLoginEvent());
    }
}
