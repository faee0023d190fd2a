package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean;

/**
 * The app's settings, parsed with Gson from assets/config.json at start.
 */
public class ConfigBean {
    public OverallSettingBean OverallSetting;
    public FenceSettingBean FenceSetting;
    public TopOldSettingBean TopOldSetting;
    public UserCenterSettingBean UserCenterSetting;

    public static class OverallSettingBean {
        /** #RRGGBB */
        public String theme_color;
    }

    public static class FenceSettingBean {
        /** 首页列表滚动时收起顶部工具栏 */
        public boolean isScroll;
    }

    public static class TopOldSettingBean {
        public TopOldSettingListBean TopOldSettingList;

        public static class TopOldSettingListBean {
            /** "1" 显示工具栏头部 */
            public String isShowToolsBarHeader;
        }
    }

    public static class UserCenterSettingBean {
        /** 登录后必须绑定手机号 */
        public boolean isMustBingPhone;
    }
}
