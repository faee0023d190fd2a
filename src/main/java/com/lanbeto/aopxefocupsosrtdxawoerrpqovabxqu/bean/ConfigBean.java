package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean;

/**
 * The app's settings, parsed with Gson from assets/config.json at start.
 */
public class ConfigBean {
    public OverallSettingBean OverallSetting;

    public static class OverallSettingBean {
        /** #RRGGBB */
        public String theme_color;
    }
}
