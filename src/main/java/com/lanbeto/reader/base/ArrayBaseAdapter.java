/*
 * The colour is read once, in the constructor, so a later theme change reaches only adapters built
 * after it.
 */
package com.lanbeto.reader.base;

import android.graphics.Color;
import android.widget.BaseAdapter;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.reader.R;
import com.lanbeto.reader.ThemeData;

/**
 * 列表适配器基类: gives the rows the theme colour, chosen as the screens choose it.
 */
public abstract class ArrayBaseAdapter extends BaseAdapter {
    protected int themeColor;

    public ArrayBaseAdapter() {
        // The cast needs the application context to be a ThemeData; otherwise construction throws
        // ClassCastException.
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
        // Both string branches go through Color.parseColor, which throws IllegalArgumentException
        // on colour text it cannot read.
        themeColor = themeData.themeGray == 1 ? ReaderApplication.applicationContext.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(themeData.themeGray == 0 ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
    }
}
