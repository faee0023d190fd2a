/*
 * Holds a circle's details and its notice list as public fields filled from the circle-detail
 * reply.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.bean;

import java.util.List;

/** 圈子详情 */
public class SocialDetailBean {
    public Info info;
    public List<Notice> noticeList;

    public static class Info {
        public String imageUrl;
        public String circleAvatar;
        public String title;
        /** "1" and "2" have no new/hot tabs */
        public String showType;
        /**
         * Starts as "" rather than null, unlike the other String fields.
         */
        public String description = "";
        /** "1" when the signed-in user has joined */
        public String isFollow;
        public String fileID;
        public int memberCount;
        public UserInfo userInfo;
    }

    /** 圈主 */
    public static class UserInfo {
        public String uid;
        public String avatar;
        public String nickName;
        /** "1" official */
        public String userTpye;
    }

    public static class Notice {
        public String noticeID;
        public String title;
    }
}
