package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 专题: a special, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class NewsSpecialActivity extends AppCompatActivity {
}
