/*
 * Lets hosted content show or hide the bar by passing the flag to the inherited setBarVisible.
 */
package com.lanbeto.news.videoPlayer.ui;

import com.lanbeto.news.base.FullScreenHostActivity;

/**
 * 视频列表页, a host of SubListFragment.
 */
public class VideoListFragmentActivity extends FullScreenHostActivity {
    public void setTabViewVisible(boolean visible) {
        setBarVisible(visible);
    }
}
