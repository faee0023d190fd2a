package com.lanbeto.app.videoPlayer.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 视频: a video, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class VideoDetailsActivity extends AppCompatActivity {
}
