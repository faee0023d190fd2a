/*
 * Shows a HomeFragment under a toolbar tinted with the theme colour, with a white back arrow.
 * initView picks the theme colour from ThemeData, applies it to the status bar, toolbar and bottom
 * line, and then commits the fragment transaction. The back image calls onBackPressed, and the
 * toolbar's menu item opens the pay records. The network callbacks, initData and readArguments do nothing here.
 */
package com.lanbeto.reader.userCenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.founder.common.util.DeviceUtils;
import com.lanbeto.reader.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.reader.ThemeData;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.MyPayListActivity;
import com.lanbeto.reader.home.ui.HomeFragment;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextView;

/*
 * 个人主页
 * */
public class UserCenterActivity extends BaseActivity {
    /**
     * Background colour for the back-button area, applied only when the gray style is off.
     */
    private int navColor;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.tv_home_title)
    TypefaceTextView tv_home_title;
    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;


    /**
     * Replaced in initView by the Application cast to ThemeData, so the application object must be
     * a ThemeData or the cast throws ClassCastException.
     */
    private ThemeData themeData = new ThemeData();

    private boolean toolbarFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.usercenter_activity;
    }

    @Override
    protected int getMenuId() {
        return R.menu.usercenter_menu;
    }

    @Override
    protected void initView() {

        // Turns swipe-back off for this screen at runtime, before any views are themed.
        setSwipeBackEnable(false);
        themeData = (ThemeData) getApplication();
        // themeGray 1 uses the one_key_grey resource, 0 parses themeData.themeColor (e.g.
        // "#FF0000" gives red), and any other value such as 2 uses the configured
        // OverallSetting.theme_color; Color.parseColor throws IllegalArgumentException on a string
        // it cannot parse.
        themeColor = themeData.themeGray == 1 ? getResources()
                .getColor(R.color.one_key_grey) : (themeData.themeGray == 0 ?
                Color.parseColor(themeData.themeColor) :
                Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        if (themeData.themeGray == 1) {  //是否是灰色风格
            // setSystemUiVisibility replaces the whole flag mask, so in gray style only
            // LAYOUT_STABLE stays set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The translucent flag is added and then cleared, so it ends up off;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(themeColor);
        }
        // The back arrow is tinted white through DrawableUtils so it stands out against the themed
        // toolbar.
        Drawable drawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
        Drawable colorFulDraw = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.WHITE));
        imgLeftNavagationBack.setImageDrawable(colorFulDraw);
        // 非灰色风格时设置返回按钮背景色
        if (themeData.themeGray != 1) {
            toorbar_back_lay.setBackgroundColor(navColor);
            imgLeftNavagationBack.setBackgroundColor(navColor);
        }
        //初始化toolbar的背景色
        toolbar.setBackgroundColor(themeColor);
        // The bottom line gets the theme colour but is hidden a few lines later.
        view_toolbar_bottom_line.setBackgroundColor(themeColor);
        tv_home_title.setTextColor(Color.WHITE);
        //初始化toolbar文字
        tv_home_title.setText("");
        view_toolbar_bottom_line.setVisibility(View.GONE);

        // HomeFragment gets fromLeftInto=true in its arguments, and the transaction targets
        // fl_baoliao_container from usercenter_activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment homeFragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("fromLeftInto", true);
        homeFragment.setArguments(arguments);

        transaction.add(R.id.fl_baoliao_container, homeFragment);
        transaction.commit();
    }

    /** The toolbar's pay records item opens the signed-in user's pay records. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.usercenter_pay_records) {
            startActivity(new Intent(this, MyPayListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound only to the back image; the switch has a single real case.
     */
    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
            default:
                break;
        }
    }

    /**
     * Computed once in initView and shared by the status bar, the toolbar and the bottom line.
     */
    int themeColor;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle extras) {

    }
}
