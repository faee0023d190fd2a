package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans;

/**
 * The signed-in user, as the server's login answers it.
 */
public class Account {
    private int uid;
    private String nickName;
    private String mobile;
    /** 用户类型: above 0 for accounts that must bind a phone */
    private int uType;
    private int userGroupID;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    /** 用户组, for columns open to some groups only */
    public int getUserGroupID() {
        return userGroupID;
    }

    public int getuType() {
        return uType;
    }
}
