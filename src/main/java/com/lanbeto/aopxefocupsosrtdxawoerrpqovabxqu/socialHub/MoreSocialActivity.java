package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 粉丝/关注列表, extras title and listDataType (only launched here: it exists so that the launch works). */
public class MoreSocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra("title"));
        setContentView(page);
    }
}
