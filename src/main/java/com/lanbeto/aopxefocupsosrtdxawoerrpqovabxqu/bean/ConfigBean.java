package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean;

/**
 * The app's settings, parsed with Gson from assets/config.json at start.
 */
public class ConfigBean {
    public OverallSettingBean OverallSetting;
    public FenceSettingBean FenceSetting;
    public TopOldSettingBean TopOldSetting;
    public DetailsSettingBean DetailsSetting;
    public UserCenterSettingBean UserCenterSetting;
    public ShareSettingBean ShareSetting;
    public TopNewSettingBean TopNewSetting;

    public static class OverallSettingBean {
        /** #RRGGBB */
        public String theme_color;
        /** 权限曾被拒绝: the permission request explains with the shorter text */
        public boolean isAuthorityDenied;
        public MaidianSDKBean MaidianSDK;
    }

    /** 埋点 (statistics) */
    public static class MaidianSDKBean {
        /** send page-view events */
        public boolean isOpenForce;
    }

    public static class FenceSettingBean {
        /** 首页列表滚动时收起顶部工具栏 */
        public boolean isScroll;
    }

    public static class TopOldSettingBean {
        public TopOldSettingListBean TopOldSettingList;
        /** 工具栏背景色 #RRGGBB */
        public String toolbar_bg;

        public static class TopOldSettingListBean {
            /** "1" 显示工具栏头部 */
            public String isShowToolsBarHeader;
        }
    }

    public static class DetailsSettingBean {
        public DetailTopSettingBean DetailTopSetting;
        /** 未登录可评论 */
        public boolean isOpenNotLoggedInCommitComment;
    }

    public static class DetailTopSettingBean {
        /** tint the detail pages' title-bar icons with imgColor */
        public boolean isChangeImageColor;
        /** #RRGGBB */
        public String imgColor;
    }

    public static class UserCenterSettingBean {
        /** 评论前必须绑定手机 */
        public boolean isMustBingPhone;
    }

    public static class ShareSettingBean {
        /** 分享时生成小程序图 (a capture of the screen) */
        public boolean isShowWxMinProgram;
    }

    public static class TopNewSettingBean {
        /** 标签指示器: 0 line, 1 triangle, 2 block */
        public int tl_indicator_style;
    }
}
