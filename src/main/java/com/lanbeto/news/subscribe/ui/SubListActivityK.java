/*
 * Forwards hosted content's request to show or hide the bar to the inherited setBarVisible.
 */
package com.lanbeto.news.subscribe.ui;

import com.lanbeto.news.base.FullScreenHostActivity;

/**
 * 订阅列表页, a host of SubListFragment.
 */
public class SubListActivityK extends FullScreenHostActivity {
    public void hideOrShowToolbar(boolean visible) {
        setBarVisible(visible);
    }
}
