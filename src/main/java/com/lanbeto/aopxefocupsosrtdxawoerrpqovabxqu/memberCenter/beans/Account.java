package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans;

/**
 * The signed-in user, as the server's login answers it.
 */
public class Account {
    private int uid;
    private String nickName;
    private String mobile;
    /** 用户类型: above 0 for accounts that must bind a phone before commenting */
    private int uType;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getuType() {
        return uType;
    }
}
