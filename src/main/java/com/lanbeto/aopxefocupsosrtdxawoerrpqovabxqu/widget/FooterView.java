package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget;

import android.content.Context;
import android.content.res.ColorStateList;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;

/**
 * 列表底部加载更多: XRecyclerView's footer in the app's colours.
 */
public class FooterView extends LoadingMoreFooter {
    public FooterView(Context context) {
        super(context);
    }

    /** The spinner in color; the text light on a dark page, grey otherwise. */
    public void setColors(int color, boolean darkMode) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        textView.setTextColor(getResources().getColor(darkMode ? R.color.white_dark : R.color.gray_888888));
    }
}
