package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StatusBarUtils;
import com.lanbeto.app.activites.listener.BackClickListener;
import com.lanbeto.reader.ThemeData;
import com.lanbeto.reader.core.cache.CacheManager;

import java.util.Arrays;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类: reads the launch extras, picks the light or dark theme, sets the layout (the older-version
 * one in olderVersion mode) and binds its views, then runs initView and initData. Horizontal swipes reach rightMoveEvent / leftMoveEvent
 * (a right swipe closes the screen while swipe-back is on), and connectivity changes reach onNetConnected / onNetDisConnect.
 */
public abstract class BaseActivity extends PermissionActivity {
    /** Set while a list in this screen refreshes, so the screen's pager does not scroll. */
    public boolean ForbidScrollFlag;
    protected final String TAG = getClass().getSimpleName();
    /** This activity, under the two names the screens use. */
    protected Context mContext;
    protected Context context;
    protected ReaderApplication readApp;
    /** 主题色 */
    protected int dialogColor;
    private BackClickListener backClickListener;
    private Unbinder unbinder;
    private boolean swipeBackEnable;
    private GestureDetector swipeDetector;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtils.NetType type = NetworkUtils.getNetType(context);
            if (type == NetworkUtils.NetType.NONE) {
                onNetDisConnect();
            } else {
                onNetConnected(type);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = context = this;
        readApp = ReaderApplication.getInstace();
        dialogColor = readApp.dialogColor;
        themeData = readApp;
        mCache = CacheManager.getInstance(this);
        readArguments(getIntent().getExtras());
        setTheme(readApp.isDarkMode ? getDarkThemeStyle() : getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(readApp.olderVersion && getOlderLayoutId() != 0 ? getOlderLayoutId() : getLayoutId());
        if (isTransparentBar()) {
            StatusBarUtils.setTranslucentStatus(this);
        }
        if (isFullscreenEnabled()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        unbinder = ButterKnife.bind(this);
        tv_title = findViewById(R.id.tv_title);
        // a screen with a menu shows it in its toolbar
        if (getMenuId() != 0 && findViewById(R.id.toolbar) instanceof Toolbar) {
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        setTitle(getTitleText());
        swipeBackEnable = isSwipeBackEnabled();
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) * 2) {
                    if (velocityX > 0) {
                        rightMoveEvent();
                    } else {
                        leftMoveEvent();
                    }
                    return isFinishing();
                }
                return false;
            }
        });
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initView();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return swipeDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 栏目权限: a column open to everyone (accessType 0) is accessible; a restricted one only to a
     * signed-in user whose user group is among the column's allowUserGroupID (comma-separated).
     */
    public boolean checkColumnContainUserGroupID(int accessType, String allowUserGroupID) {
        if (accessType == 0) {
            return true;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account == null || allowUserGroupID == null) {
            return false;
        }
        return Arrays.asList(allowUserGroupID.split(",")).contains(String.valueOf(account.getUserGroupID()));
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A right swipe: closes the screen while swipe-back is on. */
    public void rightMoveEvent() {
        if (swipeBackEnable) {
            finish();
        }
    }

    /** A left swipe. */
    public void leftMoveEvent() {
    }

    /**
     * 标题栏 (layout title_bar, included by the screens that have one): shown when isShowTitleBar,
     * with getTitleText; its back button calls the listener given to setLeftBackListener, else finish.
     */
    protected void initTitleBar() {
        findViewById(R.id.title_bar).setVisibility(isShowTitleBar() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.title_bar_title)).setText(getTitleText());
        findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            } else {
                finish();
            }
        });
    }

    public void setLeftBackListener(BackClickListener listener) {
        backClickListener = listener;
    }

    /** The status bar in the theme colour, for screens whose header is drawn in it. */
    protected void initStatusBar() {
        getWindow().setStatusBarColor(dialogColor);
    }

    /** 长辈版布局, 0 when the screen has none. */
    protected int getOlderLayoutId() {
        return 0;
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    /** 沉浸式状态栏 */
    protected boolean isTransparentBar() {
        return false;
    }

    /** 启动参数, null when the screen was started without extras. */
    protected abstract void readArguments(Bundle extras);

    protected abstract int getThemeStyle();

    protected abstract int getDarkThemeStyle();

    protected abstract int getLayoutId();

    /** 0 for no menu. */
    protected int getMenuId() {
        return 0;
    }

    protected abstract String getTitleText();

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void onNetConnected(NetworkUtils.NetType type);

    public abstract void onNetDisConnect();

    /** The window's brightness, 0..100 (a player's brightness gesture). */
    public void setWindowBrightness(int brightness) {
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        getWindow().setAttributes(params);
    }

    // ---- topic detail ----
    /** The app's theme colours (the application). */
    protected ThemeData themeData;
    protected CacheManager mCache;
    /** 栏目权限: true while the user may open the screen's column; screens without a column keep true. */
    protected boolean columnRestrict = true;
    /** The title of a screen's own title bar (id tv_title), null when its layout has none. */
    protected TextView tv_title;

    /** 全屏: the content is laid out under the status bar too. */
    protected boolean isFullscreenEnabled() {
        return false;
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /**
     * The upload client for pictures and videos (an object storage SDK) is not part of this build:
     * discussions carry the URLs of their pictures and videos, so there is nothing to set up.
     */
    protected void initOSS() {
    }

    /** Leaves a page opened from a push: to the app's start screen, which the push skipped, then closes. */
    protected void fromGetuiFinish() {
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (home != null) {
            startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    /** The own title bar around tv_title in the theme colour, its title white. */
    protected void setTitleBarStyle() {
        ((View) tv_title.getParent()).setBackgroundColor(themeData.themeGray == 1 ? getResources().getColor(R.color.one_key_grey) : dialogColor);
        tv_title.setTextColor(Color.WHITE);
    }
}
