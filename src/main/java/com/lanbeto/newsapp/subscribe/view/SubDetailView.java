package com.lanbeto.newsapp.subscribe.view;

public interface SubDetailView {
    /** 订阅号详情: the server's raw reply, or the failure text */
    void getSubDetailView(String result);

    void hideLoading();
}
