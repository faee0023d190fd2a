package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.ConfigBean;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.reader.ThemeData;
import com.lanbeto.reader.core.cache.CacheManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ReaderApplication extends ThemeData {
    /** The application itself, set in onCreate before any screen, loader or adapter runs. */
    public static Context applicationContext;
    private static ReaderApplication instance;

    public ConfigBean configBean;
    public boolean isDarkMode;
    /** 已登录: set at start from the stored account, and by the sign-in step. */
    public boolean isLogins;
    public boolean isOneKeyGray;
    /** 长辈版 (large-font layouts) */
    public boolean olderVersion;
    /** 头像/昵称审核中 */
    public boolean isAuditingPic;
    public boolean isAuditingName;
    /** The theme colour as an int, for dialogs, buttons and tabs. */
    public int dialogColor;

    public static ReaderApplication getInstace() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = this;
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            configBean = new Gson().fromJson(reader, ConfigBean.class);
        } catch (Exception e) {
            throw new IllegalStateException("assets/config.json", e);
        }
        themeColor = configBean.OverallSetting.theme_color;
        dialogColor = Color.parseColor(themeColor);
        isLogins = getAccountInfo() != null;
        ToastUtils.init(this);
    }

    /**
     * 当前登录的用户, 未登录时为 null.
     */
    public Account getAccountInfo() {
        String json = CacheManager.getInstance(this).getAsString("login");
        return json == null ? null : new Gson().fromJson(json, Account.class);
    }
}
