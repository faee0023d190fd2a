package com.lanbeto.news.common.event;

/** 订阅状态变化 (sticky): the subscription list reloads */
public class SubListRecStateEvent {
    public boolean refresh;
    public String type;

    public SubListRecStateEvent(boolean refresh, String type) {
        this.refresh = refresh;
        this.type = type;
    }
}
