package com.lanbeto.news.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.news.R;
import com.lanbeto.news.mvp.view.ListRefreshListener;
import com.lanbeto.reader.ThemeData;
import com.lanbeto.reader.core.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻列表页基类: the one base activity, plus the news screens' toolbar (a title or a search box,
 * and a text on the right), the app's store as mCache, the paging flags of the lists it hosts,
 * left and right swipes handed to the screen, and EventBus registration when the screen asks.
 */
public abstract class NewsListBaseActivity extends BaseActivity {
    /** The hosted list's reach-the-bottom and pull-down callbacks. */
    public interface NewsListListener extends ListRefreshListener {
    }

    protected CacheManager mCache;
    protected ThemeData themeData;
    /** Whether the hosted list has more to load; set by the list that loads it. */
    public boolean isHashMore;
    /** Set when a new search or load starts from its first page. */
    protected boolean isFirst = true;

    protected TextView tv_title;
    protected TextView mRightTv;
    protected View homeSearch;
    protected EditText etSearchKeyword;

    private GestureDetector moveDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCache = CacheManager.getInstance(this);
        themeData = (ThemeData) getApplication();
        moveDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY()) * 2) {
                    return false;
                }
                if (velocityX > 0 && isRightMoveEnabled()) {
                    rightMoveEvent();
                    return true;
                }
                if (velocityX < 0 && isLeftMoveEnabled()) {
                    leftMoveEvent();
                    return true;
                }
                return false;
            }
        });
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return moveDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 工具栏: the layout's views news_toolbar (in the configured toolbar colour), tv_title (the
     * screen's title), tv_right, home_search (the search area) and et_search_keyword.
     */
    protected void initToolbar() {
        tv_title = findViewById(R.id.tv_title);
        mRightTv = findViewById(R.id.tv_right);
        homeSearch = findViewById(R.id.home_search);
        etSearchKeyword = findViewById(R.id.et_search_keyword);
        findViewById(R.id.news_toolbar).setBackgroundColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg));
        tv_title.setText(getTitleText());
    }

    @Override
    protected void initData() {
    }

    protected abstract boolean isRightMoveEnabled();

    protected abstract boolean isLeftMoveEnabled();

    public abstract void rightMoveEvent();

    public abstract void leftMoveEvent();

    protected abstract boolean isBindEventBusHere();
}
