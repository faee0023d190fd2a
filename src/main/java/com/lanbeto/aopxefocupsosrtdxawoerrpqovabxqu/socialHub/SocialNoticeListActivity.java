package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 公告列表, extras aid, title, type, originUid (only launched here: it exists so that the launch works). */
public class SocialNoticeListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra("title"));
        setContentView(page);
    }
}
