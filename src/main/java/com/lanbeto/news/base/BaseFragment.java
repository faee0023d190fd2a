package com.lanbeto.news.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.news.R;
import com.lanbeto.news.common.event.SubRecLoginEvent;
import com.lanbeto.news.common.event.SubRecLogoutEvent;
import com.lanbeto.news.mvp.view.ListRefreshListener;
import com.lanbeto.news.widget.ListViewOfNews;
import com.lanbeto.reader.ThemeData;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页栏目页基类: reads the arguments, inflates the layout and runs initViewsAndData once the
 * view exists (its @BindView fields bound), then initData; a page that needsLazyLoad and does not
 * prefetch waits until it is first visible. Becoming visible or hidden (onUserVisible,
 * onUserInvisible) resumes or pauses a BaseFragmentCallback's player. Registered with
 * EventBus by the page, it keeps the account current across sign-in and sign-out.
 */
public abstract class BaseFragment extends Fragment {
    /** 播放器随页面显示隐藏 */
    public interface BaseFragmentCallback {
        void pausePlayer();

        void resumePlayer();
    }

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected Context context;
    protected Activity activity;
    protected ReaderApplication appSettings;
    protected ReaderApplication appConfig;
    protected ThemeData themeData;
    protected Account account;
    protected int themeColor;
    protected Integer fragmentIndex;
    protected int homeTabIndex;
    protected boolean columnAccessible = true;
    protected boolean columnLoaded;
    protected boolean wasVisible;
    private boolean viewsInitialized;
    private boolean resumedBefore;
    private ListViewOfNews refreshListView;

    protected abstract int getLayoutId();

    protected abstract void readArguments(Bundle bundle);

    protected void initExtras() {
    }

    protected boolean needsLazyLoad() {
        return true;
    }

    protected boolean shouldPrefetch() {
        return false;
    }

    protected void initViewsAndData() {
    }

    /** After initViewsAndData: the page's first requests. */
    protected void initData() {
    }

    /** The page came on screen again (a pager's page, or the screen back in front). */
    protected void onUserVisible() {
    }

    /** The page went off screen (another page, or the screen paused). */
    protected void onUserInvisible() {
    }

    private void initOnce() {
        viewsInitialized = true;
        initViewsAndData();
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        this.context = context;
        activity = mActivity;
        appSettings = ReaderApplication.getInstace();
        appConfig = appSettings;
        themeData = appSettings;
        account = appSettings.getAccountInfo();
        themeColor = themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(themeData.themeGray == 0 ? themeData.themeColor : appSettings.configBean.OverallSetting.theme_color);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments(getArguments());
        initExtras();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsInitialized = false;
        ButterKnife.bind(this, view);
        if (!needsLazyLoad() || shouldPrefetch() || getUserVisibleHint()) {
            initOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        wasVisible = isVisibleToUser;
        if (isVisibleToUser && getView() != null && !viewsInitialized) {
            initOnce();
        }
        if (viewsInitialized && isResumed()) {
            if (isVisibleToUser) {
                onUserVisible();
            } else {
                onUserInvisible();
            }
        }
        if (this instanceof BaseFragmentCallback && isResumed()) {
            if (isVisibleToUser) {
                ((BaseFragmentCallback) this).resumePlayer();
            } else {
                ((BaseFragmentCallback) this).pausePlayer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this instanceof BaseFragmentCallback && getUserVisibleHint()) {
            ((BaseFragmentCallback) this).pausePlayer();
        }
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /** Coming back to the page (not its first start, which initViewsAndData covers). */
    @Override
    public void onResume() {
        super.onResume();
        account = appSettings.getAccountInfo();
        if (this instanceof BaseFragmentCallback && getUserVisibleHint() && resumedBefore) {
            ((BaseFragmentCallback) this).resumePlayer();
        }
        if (getUserVisibleHint() && resumedBefore) {
            onUserVisible();
        }
        resumedBefore = true;
    }

    /** A sign-in or sign-out elsewhere changes the account the page reads. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onAccountChanged(SubRecLoginEvent event) {
        account = appSettings.getAccountInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onAccountChanged(SubRecLogoutEvent event) {
        account = appSettings.getAccountInfo();
    }

    /** The list's pull-down and reaching its bottom call the listener. */
    protected void bindRefreshListener(ListViewOfNews listView, ListRefreshListener listener) {
        refreshListView = listView;
        if (listView != null) {
            listView.setRefreshListener(listener);
        }
    }

    /** The list's footer: 0 hidden, 1 loading, 2 the text. */
    protected void showListFooter(int state, String text, int height) {
        if (refreshListView != null) {
            refreshListView.showFooter(state, text, height);
        }
    }

    /** Whether the parent page has its columns and is on screen, so this page may load. */
    protected boolean checkParentLoaded(Fragment parent) {
        return parent == null || parent.isResumed();
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
