package com.lanbeto.newsapp.subscribe.view;

public interface MySubView {
    /** 一页我的订阅: the server's raw reply, or the failure text */
    void getMySubscribe(String result);
}
