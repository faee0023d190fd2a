package com.lanbeto.app.smallVideo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 小视频: small videos, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class SmallVideoListPlayerActivity extends AppCompatActivity {
}
