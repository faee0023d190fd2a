package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans;

/**
 * The signed-in user, as the server's login answers it.
 */
public class Account {
    private int uid;

    public int getUid() {
        return uid;
    }
}
