package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 图集: a gallery, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class ImageViewActivity extends AppCompatActivity {
}
