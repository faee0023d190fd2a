package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 发动态, extras aid (the circle fileID) and name (only launched here: it exists so that the launch works). */
public class PublishDynamicSocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("发动态 " + getIntent().getStringExtra("name"));
        setContentView(page);
    }
}
