package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import androidx.appcompat.app.AppCompatActivity;

/** The article pages. */
public class NewsDetailService {
    /**
     * 文章: an article, opened from a column page's recommended articles; only the launch is
     * joined here, the page itself is not built out.
     */
    public static class NewsDetailActivity extends AppCompatActivity {
    }
}
