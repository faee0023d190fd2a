/*
 * Builds the request parameters that news API calls share. getCommonParams fills a fresh map with
 * fixed tenant, site and version values, a random nonce, the current time in milliseconds, the
 * app's version name, the signed-in uid and a device id. getDeviceID creates that id once and then
 * reuses it from the cache. buildNewsListParams instead formats a list query string, URL-encoding
 * each string argument.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common;

import android.content.pm.PackageManager;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.reader.core.cache.CacheManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * 设备与公共参数: what every signed request carries.
 */
public class DeviceInfoUtil {
    static final String TENANT = "lanbeto";
    static final String SID = "YOUR_SITE_ID";

    /**
     * A new map per call, with a fresh nonce and time stamp.
     */
    public static HashMap<String, String> getCommonParams() {
        ReaderApplication app = ReaderApplication.getInstace();
        HashMap<String, String> params = new HashMap<>();
        params.put("tenant", TENANT);
        params.put("sid", SID);
        // A random UUID without its dashes (32 hex characters), so two calls in the same
        // millisecond still differ.
        params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("version", "1");
        String appVersion;
        try {
            // Looked up on every call; if the package is not found, the version is sent as an
            // empty string.
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        params.put("appVersion", appVersion);
        params.put("resVersion", "1");
        Account account = app.getAccountInfo();
        // A signed-out user sends an empty uid, not 0.
        params.put("uid", account == null ? "" : String.valueOf(account.getUid()));
        params.put("deviceID", getDeviceID());
        params.put("source", "android");
        return params;
    }

    /** 设备号: made once and kept in the cache. */
    static String getDeviceID() {
        CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        String deviceID = cache.getAsString("device_id");
        // On first use a new UUID is stored, so later calls and launches return the same id for as
        // long as the cache keeps it.
        if (deviceID == null) {
            deviceID = UUID.randomUUID().toString();
            cache.put("device_id", deviceID);
        }
        return deviceID;
    }

    /**
     * 稿件列表的请求参数, as a URL query.
     */
    public static String buildNewsListParams(String sid, int pageNo, int pageSize, int type, String deviceID, String extra, String columnId, int sortType, String uid, String source, String sign, String flag) {
        // Numbers are appended as they are, while strings go through encode; a null string becomes
        // the text null, so a null columnId gives columnId=null.
        return "sid=" + encode(sid) + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&type=" + type
                + "&deviceID=" + encode(deviceID) + "&extra=" + encode(extra) + "&columnId=" + encode(columnId)
                + "&sortType=" + sortType + "&uid=" + encode(uid) + "&source=" + encode(source)
                + "&sign=" + encode(sign) + "&flag=" + encode(flag);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
