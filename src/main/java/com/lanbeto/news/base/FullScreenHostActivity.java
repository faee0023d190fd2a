package com.lanbeto.news.base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that hosts SubListFragment: its bar hides while a video plays full screen.
 */
public class FullScreenHostActivity extends AppCompatActivity {
    /** 全屏播放中 */
    public boolean isFullScreen;

    public void changeFullFlag(boolean full) {
        isFullScreen = full;
    }

    protected void setBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }
}
