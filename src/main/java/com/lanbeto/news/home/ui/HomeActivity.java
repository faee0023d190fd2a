/*
 * Sets up the home screen through the base activity's hooks: its theme, layout and title, the
 * toolbar views that the column pages reach through public fields, and the column pager fragment
 * in home_container. The toolbar container takes the configured theme colour. While a player goes
 * full screen, fullScreenHideShowViews hides the toolbar and locks the pager, but only when the
 * request comes from the tab and page now on screen.
 */
package com.lanbeto.news.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.news.R;
import com.lanbeto.news.home.ui.newsFragments.NewsViewPagerFragment;

/**
 * 首页 (the launcher): the toolbar with the column tabs over NewsViewPagerFragment, which shows one
 * page per column.
 */
public class HomeActivity extends BaseActivity {
    /** 当前底部标签 */
    public int currentIndex;

    /**
     * Public so that NewsViewPagerFragment can pass these views to each subscription page it
     * builds.
     */
    public Toolbar toolbar;
    public LinearLayout toolbarContainer;
    public View toolbarTopV0;
    public View toolbarTopV1;
    public LinearLayout logoSearchLayout;
    public View toolHeaderLine;
    public TabLayout tabs;

    @Override
    protected void readArguments(Bundle extras) {
    }

    @Override
    protected int getThemeStyle() {
        return R.style.AppTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.home_toolbar);
        toolbarContainer = findViewById(R.id.layout_toolbar_container);
        toolbarTopV0 = findViewById(R.id.toolbar_top_v0);
        toolbarTopV1 = findViewById(R.id.toolbar_top_v1);
        logoSearchLayout = findViewById(R.id.logo_search_layout);
        toolHeaderLine = findViewById(R.id.tool_header_line);
        tabs = findViewById(R.id.home_tabs);
        // Color.parseColor throws on a malformed colour string, so the configured value must be a
        // form such as #RRGGBB.
        toolbarContainer.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        // Adds the pager only when the container is empty, so a recreated activity keeps the
        // fragment the manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.home_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new NewsViewPagerFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    /** Hides the toolbar and the column tabs while a video plays full screen. */
    public void setTabViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the container gives up its space while the player is full
        // screen.
        toolbarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A player of the page pageIndex on the tab activeTabIndex goes full screen (or back): the
     * toolbar and tabs hide, and the columns can't be swiped meanwhile.
     */
    public void fullScreenHideShowViews(boolean isFull, int pageIndex, int activeTabIndex) {
        Fragment pages = getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Requests from another tab or from a page off screen change nothing; for example, a
        // player on page 2 while page 3 shows is ignored.
        if (activeTabIndex == currentIndex && pages instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) pages).currentPosition == pageIndex) {
            setTabViewVisible(!isFull);
            ((NewsViewPagerFragment) pages).setPagerScrollEnabled(!isFull);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
