package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans;

/**
 * The signed-in user, as the server's login answers it.
 */
public class Account {
    private int uid;
    private int uType;
    private String mobile;
    private int userGroupID;

    public int getUid() {
        return uid;
    }

    /** 用户类型: above 0 for accounts that may have to bind a phone */
    public int getuType() {
        return uType;
    }

    public String getMobile() {
        return mobile;
    }

    /** 用户组, for columns open to some groups only */
    public int getUserGroupID() {
        return userGroupID;
    }
}
