package com.lanbeto.newsapp.subscribe.view;

public interface MoreSubView {
    /** 栏目下的全部订阅号: the server's raw reply, or the failure text */
    void getSubColumnsView(String result);
}
