package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 创建圈子 (only launched here: it exists so that the launch works). */
public class CreateSocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("创建圈子");
        setContentView(page);
    }
}
