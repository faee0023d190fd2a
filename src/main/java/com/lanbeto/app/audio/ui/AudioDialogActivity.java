package com.lanbeto.app.audio.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 音频: an audio item, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class AudioDialogActivity extends AppCompatActivity {
}
