/*
 * Shows or hides the action bar as its hosted list enters or leaves full-screen play.
 */
package com.lanbeto.news.home.ui.newsFragments;

import com.lanbeto.news.base.FullScreenHostActivity;

/**
 * 栏目列表页, a host of SubListFragment.
 */
public class NewsColumnListActivity extends FullScreenHostActivity {
    public void hideShowFullScreenViews(boolean visible) {
        setBarVisible(visible);
    }
}
