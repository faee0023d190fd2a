package com.lanbeto.app.socialHub.bean;

import java.io.Serializable;
import java.util.List;

/** 圈子动态 (a post in a social circle), as the server sends it. */
public class DynamicSocialListBean implements Serializable {
    public String id;
    public String circleId;
    public String content;
    /** 审核状态: "1" approved */
    public String status;
    /** "1" when the signed-in user (or, signed out, this device) liked it */
    public String isPraise;
    /** "1" images, else video */
    public String attachmentType;
    public String publishTime;
    public int praiseCount;
    public int commentCount;
    public UserInfo userInfo;
    public Attachements attachements;

    public static class UserInfo implements Serializable {
        public String uid;
        public String nickName;
    }

    public static class Attachements implements Serializable {
        public List<ImageItem> images;
        public VideoInfo videoInfo;
    }

    public static class ImageItem implements Serializable {
        public String url;
    }

    public static class VideoInfo implements Serializable {
        public String cover;
    }
}
