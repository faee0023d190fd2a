/*
 * Stand-in sign-in step opened by LoginBindDialog (see there): a name (no password rules) signs in
 * with the news server's account, stored as the app's signed-in Account; the bind-phone form stores
 * the number on that account. Then it returns to the screen that opened it.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.reader.core.cache.CacheManager;

import java.util.Collections;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        boolean bindPhone = getIntent().getBooleanExtra("isBingPhone", false);
        EditText input = findViewById(R.id.login_input);
        ((TextView) findViewById(R.id.login_title)).setText(bindPhone ? "绑定手机" : "登录");
        input.setHint(bindPhone ? "手机号" : "用户名");
        findViewById(R.id.login_ok).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (StringUtils.isBlank(text)) {
                return;
            }
            if (bindPhone) {
                bindPhone(text);
            } else {
                signIn(text);
            }
        });
    }

    private void signIn(String name) {
        RequestManager.getInstance().get("/api/login", Collections.singletonMap("name", name), new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String account) {
                CacheManager.getInstance(ReaderApplication.applicationContext).put("login", account);
                ReaderApplication.getInstace().isLogins = true;
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show("登录失败");
            }
        });
    }

    private void bindPhone(String mobile) {
        CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        JsonObject account = JsonParser.parseString(cache.getAsString("login")).getAsJsonObject();
        account.addProperty("mobile", mobile);
        cache.put("login", account.toString());
        finish();
    }
}
