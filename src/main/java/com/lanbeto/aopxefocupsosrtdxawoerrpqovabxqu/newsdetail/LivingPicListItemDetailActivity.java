/*
 * Shows the detail screen for one live item as two pages in a ViewPager: a DetailLivingPicFragment
 * at index 0 and a CommentListFragment at index 1. Two segmented tab buttons switch between them.
 * readArguments stores the launch bundle and the SeeLiving item. initView then colors
 * the status bar, header and tabs from the shared ThemeData. initData builds both fragments,
 * attaches the adapter and reports the view. Tab clicks restyle the buttons through updateTabState
 * and move the pager, and swipes restyle them the same way. Sharing can capture the
 * window as a bitmap, which distroyWxBitmap later releases. Every exit path, including back,
 * swipe-right and the header button, goes through fromGetuiFinish when the bundle set isFromGeTui.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.founder.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.lanbeto.app.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.reader.ThemeData;
import com.lanbeto.app.base.CommentBaseActivity;
import com.lanbeto.app.comment.ui.CommentListFragment;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.app.commit.presenter.CommentCommitPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.app.newsdetail.bean.SeeLiving;
import com.lanbeto.app.newsdetail.fragments.DetailLivingPicFragment;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.model.DetailStatModel;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingPicListItemDetailActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @BindView(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.living_list_item_detail_rl)
    RelativeLayout seeListItemRlay;

    /**
     * Holds the launch bundle itself, not a copy: initFragments writes the comment-list keys into
     * it and hands it to CommentListFragment as that fragment's arguments.
     */
    private Bundle extras;
    private SeeLiving seeLiving;
    private boolean isMyComment = false;
    private boolean isFromGeTui = false;
    private DetailLivingPicFragment livingPicFragment;
    private CommentListFragment commentListFragment;
    /**
     * Order matters: index 0 must be the live picture fragment and index 1 the comment list,
     * because the tab handlers, onPageSelected and the adapter all address pages by these two
     * indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public String columnFullName;
    /**
     * Shared application-wide theme state, read through a cast of the application context;
     * initView may write themeGray back into it, which changes what later readers see.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Derived once in initView from themeGray: a grey resource for 1, the parsed
     * themeColor for 0, and the configured overall theme color otherwise.
     */
    private int themeTextColor;

    private LivingPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    /**
     * Must run before initData, because initFragments reads seeLiving and writes into extras; a
     * bundle without "seeLiving" leaves it null, and initData then throws a NullPointerException
     * on seeLiving.fileId.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        extras = bundle;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        isMyComment = bundle.getBoolean("isMyComment");
        isFromGeTui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
    }

    @Override
    protected int getStatusBarStyle() {
        return 0;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.LivingTheme;
    }

    @Override
    protected void initView() {

        // The translucent flag is added and then cleared, so the net result is
        // FLAG_TRANSLUCENT_STATUS off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on: the window paints
        // the status bar background itself.
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        //找回的主题为null
        if (themeData.themeGray == 0 && StringUtils.isBlank(themeData.themeColor)) {
            themeData.themeGray = 2;
        }

        // Three cases: 1 takes the grey resource, 0 parses themeData.themeColor, and any other
        // value, including the 2 set just above, parses configBean.OverallSetting.theme_color.
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        if (themeData.themeGray == 1) {

            themeTextColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeTextColor = Color.parseColor(themeData.themeColor);

        } else {
            themeTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        }
        setStatusBar();

        // Builds the comment-submit presenter in the base class field before any comment button
        // click can need it.
        commitCommentPresenterIml = new CommentCommitPresenter(this, this);
        EventBus.getDefault().register(this);

        // Grey mode paints the header bar and both tab fills with one_key_grey; the else branch
        // uses themeTextColor, worked out above, for the same roles.
        if (themeData.themeGray == 1) {
            seeListItemRlay.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.one_key_grey));
            GradientDrawable gd_selected = new GradientDrawable();//创建drawable
            gd_selected.setColor(mContext.getResources().getColor(R.color
                    .one_key_grey));
            // Eight values give x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only the left corners are rounded (60), so the living button
            // forms the left half of a pill; the discussing button below rounds only its right
            // corners (30).
            gd_selected.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            gd_selected.setStroke(1, mContext.getResources().getColor(R.color.white));

            // DrawableUtils combines the filled drawable and the left-half shape resource into one
            // selector for the living button.
            seeListItemDetailBtnLiving.setBackgroundDrawable(DrawableUtils.newSelector
                    (mContext, gd_selected, R.drawable
                            .shape_left_half_selected, R.drawable
                            .shape_left_half_selected, R.drawable
                            .shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(DrawableUtils.newColorStateList
                    (mContext.getResources()
                                    .getColor
                                            (R.color.white),
                            mContext.getResources()
                                    .getColor(R.color
                                            .one_key_grey),
                            mContext.getResources()
                                    .getColor(R.color
                                            .one_key_grey),
                            mContext.getResources()
                                    .getColor
                                            (R.color.one_key_grey)));

            gd_selected = new GradientDrawable();//创建drawable
            gd_selected.setColor(mContext.getResources()
                    .getColor(R.color.one_key_grey));
            gd_selected.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            gd_selected.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnDiscussing.setBackgroundDrawable
                    (DrawableUtils.newSelector
                            (mContext, gd_selected, R.drawable
                                    .shape_right_half_selected, R.drawable
                                    .shape_right_half_selected, R.drawable
                                    .shape_right_half_selected));
            // updateTabState(…, 0) then sets fixed backgrounds and text colors for the
            // living-selected state. Those fixed values replace the selectors built just above, so
            // the first look on screen comes from updateTabState.
            updateTabState(seeListItemDetailBtnLiving,
                    seeListItemDetailBtnDiscussing, 0);

        } else {
            seeListItemRlay.setBackgroundColor(themeTextColor);
            // Same construction as the grey branch, but every fill and text color comes from
            // themeTextColor.
            GradientDrawable gd_selected = new GradientDrawable();//创建drawable
            gd_selected.setColor(themeTextColor);
            gd_selected.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            gd_selected.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnLiving.setBackgroundDrawable(DrawableUtils.newSelector
                    (mContext, gd_selected, R.drawable
                            .shape_left_half_selected, R.drawable
                            .shape_left_half_selected, R.drawable
                            .shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(DrawableUtils.newColorStateList
                    (mContext.getResources()
                                    .getColor
                                            (R.color.white),
                            themeTextColor,
                            themeTextColor,
                            themeTextColor));

            gd_selected = new GradientDrawable();//创建drawable
            gd_selected.setColor(themeTextColor);
            gd_selected.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            gd_selected.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnDiscussing.setBackgroundDrawable
                    (DrawableUtils.newSelector
                            (mContext, gd_selected, R.drawable
                                    .shape_right_half_selected, R.drawable
                                    .shape_right_half_selected, R.drawable
                                    .shape_right_half_selected));
            updateTabState(seeListItemDetailBtnLiving,
                    seeListItemDetailBtnDiscussing, 0);


        }


    }

    @Override
    protected void initData() {
        // initFragments must run before the adapter is created, because getCount returns the size
        // of the fragments list it fills.
        seeListItemDetailBtnLiving.setSelected(true);
        initFragments();
        // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // rebuild the comment list.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);
        // fileId is a String and is parsed here; a non-numeric value throws NumberFormatException
        // and stops initData before the stat is submitted.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        markReadStatus(Integer.valueOf(seeLiving.fileId));
        // Reports the view with the item id as a string and fixed "0" values.
        DetailStatModel.getInstance().reportEvent(seeLiving.fileId + "", "0", "0", "0", null);

    }

    private void initFragments() {
        // The picture fragment gets its own small bundle with "seeLiving" and "aid", so the writes
        // to extras below never reach it.
        livingPicFragment = new DetailLivingPicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("aid", seeLiving.fileId);
        // the remaining arguments go into the activity's own extras, which the comment list receives
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        livingPicFragment.setArguments(bundle);
        fragments.add(livingPicFragment);
        commentListFragment = new CommentListFragment();
        // The comment list is told to show its submit frame but not allow replies. The newsid,
        // sourceType, articleType and topic values are written again with the same values, so the
        // result matches the earlier writes.
        extras.putBoolean("showSubmitFrame", true);
        extras.putBoolean("canReply", false);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        // The comment list receives the whole launch bundle, so it also sees the original keys
        // such as seeLiving, isMyComment and columnFullName next to the keys added here.
        commentListFragment.setArguments(extras);
        setCommitBundle(extras);
        fragments.add(commentListFragment);
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.see_list_item_detail_back, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_comment, R.id.see_list_item_detail_share})
    public void onClick(View view) {
        // ButterKnife routes the five listed ids here. The tab cases restyle the buttons first and
        // then move the pager; onPageSelected fires afterwards and sets the same selected flags.
        switch (view.getId()) {
            case R.id.see_list_item_detail_back:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }

                break;
            case R.id.see_list_item_detail_btn_living:
                updateTabState(seeListItemDetailBtnLiving,
                        seeListItemDetailBtnDiscussing, 0);
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                updateTabState(seeListItemDetailBtnLiving,
                        seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;

            case R.id.see_list_item_detail_comment:


                //判断是否登录，是否开启游客评论
                if (!readApp.isLogins&&!readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isdetail", true);
                    extras.putBoolean("isRedirectLogin", true);
                    new LoginBindDialog(this, mContext, extras);
                    return;
                }
                //判断是否需要绑定手机号
                if (getAccountInfo() != null && getAccountInfo().getuType() >
                        0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isBingPhone", true);
                    extras.putBoolean("isChangePhone", false);
                    new LoginBindDialog(this, mContext, extras, true);
                    return;
                }
                // Both calls go to base-class members; showCommentComit(false) runs before the
                // sheet is shown.
                showCommentComit(false);
                mMyBottomSheetDialog.show();
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
        }
    }

    /**
     * Index 0 means the living tab is chosen and 1 means discussing; any other index changes
     * nothing. The chosen tab gets its *_half_selected shape resource and theme-colored text,
     * while the other tab gets a fill in the header's own color with white text.
     */
    private void updateTabState(TextView livingTab, TextView discussingTab, int index) {
        switch (index) {
            case 1:
                livingTab.setSelected(false);
                discussingTab.setSelected(true);
                // Discussing chosen: livingTab gets the left-rounded fill, and discussingTab gets the
                // right-half selected shape with grey or theme text.
                if (themeData.themeGray == 1) {

                    GradientDrawable gd_selected = new GradientDrawable();//创建drawable
                    gd_selected.setColor(mContext.getResources()
                            .getColor(R.color
                                    .one_key_grey));
                    gd_selected.setCornerRadii(new float[]{60, 60, 0, 0, 0,
                            0, 60, 60});
                    gd_selected.setStroke(1, mContext.getResources().getColor(R
                            .color.white));

                    livingTab.setBackgroundDrawable(gd_selected);


                    livingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.white));

                    discussingTab.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable
                                    .shape_right_half_selected));
                    discussingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.one_key_grey));
                } else {

                    GradientDrawable gd_selected = new GradientDrawable();//创建drawable
                    gd_selected.setColor(themeTextColor);
                    gd_selected.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
                    // In this branch the stroke uses the theme color, while the other three fills
                    // built in this method use a white stroke.
                    gd_selected.setStroke(1, themeTextColor);

                    livingTab.setBackgroundDrawable(gd_selected);


                    livingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.white));

                    discussingTab.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable
                                    .shape_right_half_selected));
                    discussingTab.setTextColor(themeTextColor);
                }
                break;
            case 0:
                // Living chosen: discussingTab gets the right-rounded fill, and livingTab gets
                // the left-half selected shape.
                livingTab.setSelected(true);
                discussingTab.setSelected(false);
                if (themeData.themeGray == 1) {

                    GradientDrawable gd_selected = new GradientDrawable();//创建drawable
                    gd_selected.setColor(mContext.getResources()
                            .getColor(R.color.one_key_grey));
                    gd_selected.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    gd_selected.setStroke(1, mContext.getResources().getColor(R.color
                            .white));

                    discussingTab.setBackgroundDrawable(gd_selected);


                    discussingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.white));

                    livingTab.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable
                                    .shape_left_half_selected));
                    livingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.one_key_grey));
                } else {

                    GradientDrawable gd_selected = new GradientDrawable();//创建drawable
                    gd_selected.setColor(themeTextColor);
                    gd_selected.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    gd_selected.setStroke(1, mContext.getResources().getColor(R.color
                            .white));

                    discussingTab.setBackgroundDrawable(gd_selected);


                    discussingTab.setTextColor(mContext.getResources()
                            .getColor
                                    (R.color.white));

                    livingTab.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable
                                    .shape_left_half_selected));
                    livingTab.setTextColor(themeTextColor);
                }
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Serves pages straight from the fragments list by position, so the page count is always that
     * list's size, which is two after initFragments.
     */
    private class LivingPagerAdapter extends FragmentPagerAdapter {

        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, position);
        if (position == 0) {
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
        } else if (position == 1) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void rightMoveEvent() {
        // A right swipe leaves the screen the same way as the header back button.
        if (isFromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * These view and network callbacks are left empty; this screen shows no loading, error or
     * connectivity state of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showException(String error) {

    }

    /**
     * Runs on the main thread for ShareEvent posts, and shareShow also calls it directly with an
     * empty message to release any earlier capture. Nothing happens unless both shareView and
     * shareBitmap are set. The toast appears only for a non-blank message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ShareEvent baseEvent) {

        if (baseEvent == null) {
            return;
        }

        if (shareView != null && shareBitmap != null) {
            shareView.destroyDrawingCache();
            shareView.setDrawingCacheEnabled(false);
            // shareBitmap is cleared only when it was not already recycled; an already recycled
            // bitmap stays referenced until the next capture replaces it.
            if (!shareBitmap.isRecycled()) {

                shareBitmap.recycle();
                shareBitmap = null;

            }

            if (!StringUtils.isBlank(baseEvent.message)) {
                ToastUtils.show(baseEvent.message);
            }

        }
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The window capture made in shareShow and the root view it came from, kept together so
     * distroyWxBitmap can drop the drawing cache and recycle the bitmap.
     */
    private Bitmap shareBitmap;
    private View shareView;

    public void shareShow() {

        // The share link is the configured web URL plus the live_detail path, with the item's
        // fileId and a fixed suffix appended.
        String url = ServerConfig.getInstance()
                .getWebUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_tlgbdst";

        //是否需要生成分享小程序图
        if (readApp.configBean.ShareSetting
                .isShowWxMinProgram) {
            // Releases the capture from any earlier share before a new one is taken, so at most
            // one window capture is held at a time.
            distroyWxBitmap(new EventMessages.ShareEvent
                    (false,
                            ""));
            shareBitmap = Bitmap.createBitmap(getWindow()
                    .getDecorView()
                    .getRootView()
                    .getWidth(), getWindow()
                    .getDecorView()
                    .getRootView()
                    .getHeight(), Bitmap.Config.ARGB_8888);
            shareView = getWindow()
                    .getDecorView()
                    .getRootView();
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            // This replaces the bitmap created just above; shareBitmap ends up holding the root
            // view's drawing cache, that is, a capture of the current window.
            shareBitmap = shareView.getDrawingCache();
            getStatusBarHeight();
        }

        // The dialog is built on the first share only and reused afterwards, so the title, share
        // text and image URL read from livingPicFragment at that moment stay fixed for later
        // shares. A null parentColumn passes -1, and blank share content or image URLs become "".
        if (shareAlertDialog == null) {
            shareAlertDialog = new
                    NewShareAlertDialogRecyclerview(mContext,
                    seeLiving.title,
                    parentColumn != null ? parentColumn.columnId : -1,
                    columnFullName,
                    StringUtils.isBlank(livingPicFragment
                            .getShareContent()) ?
                            "" : livingPicFragment.getShareContent(),
                    "0",
                    "10",
                    StringUtils.isBlank(livingPicFragment
                            .getShareImageUrl()) ?
                            "" : livingPicFragment.getShareImageUrl(),
                    url,
                    seeLiving.fileId + "",
                    seeLiving.linkID + "",
                    null,null);
            shareAlertDialog.setActivity(this,
                    false);
            // Article type "6" matches the articleType passed to the comment list in
            // initFragments.
            shareAlertDialog.setArticleType("6");
            shareAlertDialog.initView();
            shareAlertDialog.show();

        } else {
            shareAlertDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when isFromGeTui is set; the event is
        // consumed so the default back handling does not also run.
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
