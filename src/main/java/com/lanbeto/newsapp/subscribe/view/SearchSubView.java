package com.lanbeto.newsapp.subscribe.view;

public interface SearchSubView {
    /** 按名称搜索订阅号: the server's raw reply, or the failure text */
    void searchSubColumnsView(String result);
}
