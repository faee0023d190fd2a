package com.lanbeto.reader;

import android.app.Application;

/**
 * 主题数据: the application holds the colours the screens theme themselves with.
 */
public class ThemeData extends Application {
    /** 1 灰色风格, 0 使用 themeColor, 其他值使用配置的 OverallSetting.theme_color */
    public int themeGray;
    /** #RRGGBB */
    public String themeColor;
    /** 当前是否为 Wi-Fi: images are downloaded only then */
    public boolean isWiFi;
}
