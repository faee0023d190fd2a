package com.lanbeto.news.videoPlayer.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

/**
 * 视频列表页: a host of SubListFragment; its bar hides while a video plays full screen.
 */
public class VideoListFragmentActivity extends AppCompatActivity {
    /** 全屏播放中 */
    public boolean isFullScreen;

    public void setTabViewVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void changeFullFlag(boolean full) {
        isFullScreen = full;
    }
}
