package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 发公告, extra aid (the circle) (only launched here: it exists so that the launch works). */
public class PublishSocialNoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("发公告");
        setContentView(page);
    }
}
