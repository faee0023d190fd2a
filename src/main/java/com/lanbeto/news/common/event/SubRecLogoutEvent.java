package com.lanbeto.news.common.event;

/** 退出登录 (sticky); out says why, e.g. a sign-in on another device */
public class SubRecLogoutEvent {
    public String out;

    public SubRecLogoutEvent(String out) {
        this.out = out;
    }
}
