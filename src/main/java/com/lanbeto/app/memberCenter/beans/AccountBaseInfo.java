/*
 * Gson-filled holder for a user page's basic data, read through getters; its counts arrive as
 * strings in a nested bean.
 */
package com.lanbeto.app.memberCenter.beans;

/** 用户主页的基本信息 */
public class AccountBaseInfo {
    private int uid;
    private String nickName;
    private String faceUrl;
    /** 与登录用户的关系: 0 none, 1 followed, 2 follows the signed-in user, 3 mutual */
    private String relateType;
    private relateTotalNumBean relateTotalNum;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRelateType() {
        return relateType;
    }

    public relateTotalNumBean getRelateTotalNum() {
        return relateTotalNum;
    }

    /**
     * Post, fan and follow counts, kept as the server's strings.
     */
    public static class relateTotalNumBean {
        public String postNum;
        public String fansNum;
        public String followNum;
    }
}
