package com.lanbeto.news.mvp.view;

/**
 * A list's pull-to-refresh and reach-the-bottom callbacks.
 */
public interface ListRefreshListener {
    void onMyRefresh();

    void onMyGetBootom();
}
