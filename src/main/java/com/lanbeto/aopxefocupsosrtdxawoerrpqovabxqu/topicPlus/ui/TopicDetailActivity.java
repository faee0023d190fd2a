/*
 * Shows one discussion topic: a header with the title, description, follower count, remaining time
 * and follow buttons, above a paged list of posts that supports pull-to-refresh and load-more.
 * readArguments fills topicId, topicTop and column before anything else. initView builds the
 * header for one of three styles, and initData checks column access and asks TopicDetailPresenter
 * for the first page. Results come back through setTopicDetailBaseInfo and
 * setTopicDetailDiscussListData, which share the refreshing, loadingMore and pageIndex flags with
 * the list's loading listener. followResult and isFollowed keep three follow buttons in step,
 * event bus subscribers patch praise and comment counts or trigger a reload, and onOffsetChanged
 * fades the header into the toolbar as the app bar collapses.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.founder.common.util.DeviceUtils;
import com.founder.common.util.ImageGrayUtils;
import com.founder.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.PermissionActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.NetworkListener;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.util.ClickFilter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter.FollowPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter.TopicDetailPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view.DiscussListView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view.TopicDetailView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailDiscussListResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailMainInfoResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DateUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StatusBarUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.welcome.presenter.StatisticsPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.FooterView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.NewShareAlertDialogRecyclerview;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.ScrollFloatinigButton;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters, as a network listener whose callbacks stay empty, and as
 * the app bar offset listener, so every data callback, scroll offset and click of the screen lands
 * on this one object.
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailView, DiscussListView, NetworkListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * White-tinted back and share icons drawn over the header image; leftBack and rightShare are
     * the gray-tinted copies shown in the toolbar, and both pairs route to the same actions in
     * OnClick.
     */
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.right_share)
    ImageView rightShare;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;
    @BindView(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;
    @BindView(R.id.img_topic_detail_top_img)
    ImageView imgTopicDetailTopImg;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    /**
     * One of three follow buttons, together with tvTopicIsFollow and rightFlowBtnBottom;
     * setTopicDetailBaseInfo and followResult always relabel and restyle all three together, so a
     * new button must be added to both places.
     */
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;
    @BindView(R.id.collapsing_topic_rly)
    RelativeLayout rlyTopicBottom;
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    /**
     * Its height is copied from llTopicDiscussTopInfoBottom after layout, in a posted runnable,
     * and onOffsetChanged fades it in with a white background as the bar collapses.
     */
    @BindView(R.id.ll_topic_img_bottom)
    ImageView llTopicimgBottom;
    @BindView(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;
    @BindView(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;
    @BindView(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;
    @BindView(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;
    @BindView(R.id.tv_topic_follow_count_bottom)
    TypefaceTextViewInCircle tvTopicFollowCountBottom;
    @BindView(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;
    @BindView(R.id.ll_topic_discuss_layout)
    RelativeLayout llTopicDiscussLayout;
    @BindView(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.topic_toolbar_layout)
    RelativeLayout topicToolbarlayout;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;//加入话题按钮
    @BindView(R.id.join_tv)
    TextView joinTv;
    @BindView(R.id.ll_topic_discuss_top_info_bottom)
    RelativeLayout llTopicDiscussTopInfoBottom;//关注按钮的布局
    /**
     * Post list; in styles 1 and 2 it is also given the inflated topic_item view, whose no-data
     * block becomes noDataView when the first page is empty.
     */
    @BindView(R.id.swipe_target)
    XRecyclerView lvTopicDiscussList;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.error_bottom_layout)
    RelativeLayout error_bottom_layout;
    @BindView(R.id.error_bottom_back)
    LinearLayout error_bottom_back;
    @BindView(R.id.tv_topic_detail_title_bottom)
    TextView tvTopicDetailTitleBottom;
    @BindView(R.id.right_flow_btn_bottom)
    TextView rightFlowBtnBottom;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;//话题描述
    @BindView(R.id.tv_topic_start_end_time_bottom)
    TypefaceTextViewInCircle tvTopicStartEndTimeBottom;
    /**---------------专题摘要展示的控件---------------**/
    FrameLayout topicAbstractLayout;
    /**
     * Views looked up from the inflated topic_item layout in initView rather than bound by
     * annotation, so they stay null until initView has run.
     */
    TypefaceTextView abstractText;
    LinearLayout imgSwitchLayout;
    ImageView imgSwitch;
    View topicItemLayout;
    /**
     * Created lazily in onDestroy, only when the forced statistics switch is on.
     */
    StatisticsPresenter statPresenter;
    Column column;
    /**
     * Starts as null, so the first offset of 0 counts as a change and runs the expanded-state
     * setup once.
     */
    private CollapsingToolbarLayoutState collapsingState;

    /**
     * 详情样式：0 不显示折叠栏，1 折叠栏内展示话题信息，2 话题信息展示在列表头部
     */
    public int topicTop = 1;
    /**
     * True while the full description is shown; both switch listeners in bindDescription flip it
     * after each tap.
     */
    public boolean isAbstractShow = false;//专题摘要折叠、关闭
    View topicItemView;
    /**
     * Refreshed in onResume and in handleFollowClick; load-more sends this value, while the first
     * page and refreshes read the uid from getAccountInfo directly.
     */
    private String userId;
    private TopicColumnDetailRvAdapter discussAdapter;
    private FollowPresenter followPresenter;//点击关注
    /**
     * True from a pull-to-refresh or updateMyFollow until setTopicDetailDiscussListData finishes;
     * while true, a returned page replaces discussList instead of being appended.
     */
    private boolean refreshing = false;//判断是否正在刷新，
    /**
     * Guards onLoadMore against overlapping requests; it is also set true after an empty page,
     * which blocks further load-more until a refresh resets it to false.
     */
    private boolean loadingMore = false;//判断是否正在加载更多
    private boolean pendingFirstLoad = true;
    /**
     * Next page to request; it grows by one only when a page returns at least one item and is
     * reset to 0 on every refresh.
     */
    private int pageIndex = 0;//话题请求页码
    /**
     * String form of the int extra news_id, so a missing extra gives "0".
     */
    private String topicId;
    /**
     * Null until the first non-null base info arrives; follow clicks are ignored while it is null.
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    private TopicDetailPresenter discussPresenter;
    private boolean discussLoaded = false;
    private LinearLayoutManager layoutManager;
    private String newsTitle;
    private PermissionHelper permissionHelper;
    /**
     * Header image URL: seeded from the extras and replaced by the image URL from the base info
     * once it loads.
     */
    private String topImageUrl;
    /**
     * Share image from the base info; when not empty it replaces topicInfo's image in
     * shareShowTopicPlus.
     */
    private String shareImageUrl;
    private boolean canLoadMore = true;
    private String columnFullName;
    /**
     * Whole seconds since the epoch, taken in initView and compared with the end time in onDestroy
     * for the page-view event.
     */
    private long viewStartTime;
    /**
     * Set when the restriction screen opens the login dialog, so onResume knows to check column
     * access again.
     */
    private boolean returnFromLogin;
    @BindView(R.id.left_error_back)
    ImageView left_error_back;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;//限制栏目理由提示
    /**
     * Lazily found inside topic_item the first time a refresh or first load comes back empty, and
     * reused afterwards.
     */
    private View noDataView;
    /**
     * True only while the end time lies in the future; it decides whether the talk-about input is
     * shown.
     */
    private boolean topicOpen = false;
    private boolean fromGeTui;
    private boolean isFollowed = false;
    /**
     * Checked by handleFollowClick and cleared at the end of followResult whatever the outcome.
     */
    private boolean followInProgress = false;
    @BindView(R.id.leftBack)
    ImageView leftBack;
    /**
     * Last side reported by the floating share button; starts true, so the first report of the
     * left side is ignored and only a change of side recolors it.
     */
    boolean lastShareState = true;
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
    /**
     * Shown only in style 0, with top padding equal to the status bar height because the app bar
     * is hidden there.
     */
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;//返回布局

    /**
     * Fades v from 0 to 1 when visibility is VISIBLE and from 1 to 0 for any other value;
     * fillAfter keeps the end alpha, but the view's visibility flag itself is never changed.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @OnClick({R.id.collapsing_left_back, R.id.right_share, R.id.collapsing_right_share, R.id.right_flow_btn,
            R.id.edt_topic_input_topic, R.id.tv_topic_detail_i_take, R.id.left_error_back, R.id.leftBack, R.id.right_flow_btn_bottom})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.collapsing_left_back:
            case R.id.leftBack:
                finish();
                break;
            case R.id.collapsing_right_share:
            case R.id.right_share:
                shareShowTopicPlus();
                break;
            case R.id.right_flow_btn://关注按钮
            case R.id.right_flow_btn_bottom:
                handleFollowClick();
                break;
            case R.id.edt_topic_input_topic:
            case R.id.tv_topic_detail_i_take:
                // A guest only sees the login dialog; nothing is remembered, so the user must tap
                // again after logging in.
                if (!readApp.isLogins) {//未登录
                    new LoginBindDialog(this, mContext, null);
                } else {//用户已经登录
                    Intent intent = new Intent();
                    intent.setClass(mContext, TopicPublishActivity.class);
                    intent.putExtra("topicid", topicId);
                    // The talk-about and hint texts are only added once base info with a config
                    // has arrived; before that the publish screen gets the topic id alone.
                    if (topicInfo != null && topicInfo.getConfig() != null) {
                        intent.putExtra("talkAbout", topicInfo.getConfig().getTalkAbout());
                        intent.putExtra("hintWord", topicInfo.getConfig().getHintWord());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.left_error_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Sticky subscriber, so a FollowEvent stored before this screen registered is still delivered;
     * only events with isUpdate true trigger a reload from page 0.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.FollowEvent followEvent) {
        if (null != followEvent) {
            Logger.d(TAG, TAG + "CCCCCCCCCc-2");
            updateMyFollow(followEvent.isUpdate);
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args.containsKey("Column")) {
            try {
                column = (Column) args.getSerializable("Column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (args.containsKey("column")) {
            try {
                column = (Column) args.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults to style 2 (info at the list head) when the extra is missing, although the
        // field itself starts at 1.
        topicTop = args.getInt("topicDetailType", 2);
        topicId = args.getInt("news_id", 0) + "";
        newsTitle = args.getString("news_title", "");
        columnFullName = args.getString("columnFullName");
        topImageUrl = args.getString("imageTopPathUrl");
        // Marks entry from a push, which changes what the back key and the back view do.
        fromGeTui = args.getBoolean("isFromGeTui", false);
    }

    /**
     * Asks for storage and camera permissions and forwards the outcome to permissionHelper; the
     * explanation text depends on the isAuthorityDenied setting.
     */
    public void checkPemission() {
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionHelper.onPermissionGranted();
            }

            @Override
            public void onDenied() {
                permissionHelper.onPermissionDenied();
            }
        }, readApp.configBean.OverallSetting.isAuthorityDenied ? mContext.getResources().getString(R.string.storage) :
                String.format(mContext.getResources().getString(R.string.storage_denied), "示例应用"), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    @Override
    protected void initView() {
        if (topicTop == 1) {
            ViewGroup.LayoutParams params = collapsingTopic.getLayoutParams();
            // Style 1 makes the collapsing area 16:9 of the screen width plus 25dp; for example
            // 1080 px wide at density 3 gives 1080 / 16 = 67 (integer division), times 9 is 603,
            // plus 75 is 678 px.
            params.height = DensityUtils.dp2px(mContext, 25) + DensityUtils.getScreenWidth(mContext) / 16 * 9;
            collapsingTopic.setLayoutParams(params);
        }
        viewStartTime = System.currentTimeMillis() / 1000;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);
        // Eight radii because GradientDrawable takes an x and y radius for each of the four
        // corners, so the join button gets rounded ends filled with dialogColor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(drawable);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(dialogColor);
        drawable2.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(drawable2);
        /**
         * 修改返回按钮颜色
         */
        int white = mContext.getResources().getColor(R.color.white);
        // Icons over the header image are tinted white, and the toolbar copies below are tinted
        // gray so they show on the toolbar background.
        collapsingLeftBack.setImageDrawable(DrawableUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.backbutton), white));
        collapsingRightshare.setImageDrawable(DrawableUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), white));

        Drawable leftBackIcon = mContext.getResources().getDrawable(R.drawable.backbutton);
        int gray = mContext.getResources().getColor(R.color.gray_888888);
        leftBack.setImageDrawable(DrawableUtils.tintDrawable(leftBackIcon, gray));
        rightShare.setImageDrawable(DrawableUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), gray));

        /**
         * 专题摘要收起展示的布局
         */
        topicItemLayout = LayoutInflater.from(mContext).inflate(R.layout.topic_item, null);
        topicItemView = topicItemLayout.findViewById(R.id.topic_item_view);
        topicAbstractLayout = topicItemLayout.findViewById(R.id.topic_abstract_layout);
        abstractText = topicItemLayout.findViewById(R.id.tv_special_abstract);
        imgSwitchLayout = topicItemLayout.findViewById(R.id.img_switch_layout);
        imgSwitch = topicItemLayout.findViewById(R.id.topic_img_switch);
        // Style 0 has no header, so topic_item is not handed to the list there.
        if (topicTop != 0) {
            lvTopicDiscussList.addHeaderView(topicItemLayout);
        }
        // topicInfo is still null here; setTopicDetailBaseInfo later passes the loaded info with
        // setTopicInfo.
        discussAdapter = new TopicColumnDetailRvAdapter(this, mContext, this, topicInfo, discussList, columnFullName, true, this.topicTop);
        lvTopicDiscussList.setAdapter(discussAdapter);
        ((SimpleItemAnimator) lvTopicDiscussList.getItemAnimator()).setSupportsChangeAnimations(false);//取消更新的闪烁动画
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);
        layoutManager = new LinearLayoutManager(this);
        lvTopicDiscussList.setLayoutManager(layoutManager);
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        appbarLayoutTopic.addOnOffsetChangedListener(this);
        lvTopicDiscussList.setRefreshHeaderColors(dialogColor, readApp.isDarkMode);
        FooterView footerView = new FooterView(mContext);
        footerView.setColors(dialogColor, readApp.isDarkMode);
        lvTopicDiscussList.setFootView(footerView);
        // Empty listeners make the toolbar views clickable so taps on them are consumed instead of
        // reaching views behind; initData later sets a new listener on topicToolbar, which
        // replaces this one.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        topicToolbarlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Style 0 hides the app bar and uses the plain title bar with the column name; style 1
        // shows the info inside the collapsing bar; any other value shows it at the list head with
        // the description block.
        if (topicTop == 0) {
            appbarLayoutTopic.setVisibility(View.GONE);
            toorbar_back_lay.setVisibility(View.VISIBLE);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            toorbar_back_lay.setPadding(0, statusBarHeight, 0, 0);
            tv_title.setText(column != null ? column.columnName : "话题详情");
            setTitleBarStyle();
        } else if (topicTop == 1) {
            rlyTopicBottom.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfo.setVisibility(View.VISIBLE);
            tvTopicIsFollow.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
            topicAbstractLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
        } else {
            rlyTopicBottom.setVisibility(View.GONE);
            llTopicDiscussTopInfo.setVisibility(View.GONE);
            tvTopicIsFollow.setVisibility(View.GONE);
            llTopicDiscussTopInfoBottom.setVisibility(View.VISIBLE);
            topicAbstractLayout.setVisibility(View.VISIBLE);
            topicItemView.setVisibility(View.VISIBLE);
        }
        // Dark mode only changes the bottom strip of style 1; the other views keep their theme
        // colors.
        if (readApp.isDarkMode) {
            rlyTopicBottom.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }

    @Override
    public void followResult(String response, int isFollow) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean resultSuc = jsonResponse.getBoolean("success");
            if (resultSuc) {
                tvTopicIsFollow.setText(isFollow == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtn.setText(isFollow == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtnBottom.setText(isFollow == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));

                // Gray theme uses one_key_grey where the normal theme uses themeColor; in both,
                // isFollow 0 gives a filled button with white text and 1 gives a white button with
                // gray border and text.
                if (themeData.themeGray == 1) {
                    if (isFollow == 0) {
                        GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                        isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        isFollowBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                        rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                        isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                        isFollowBackground.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                        rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBackground.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBackground.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (isFollow == 0) {
                        GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                        isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        isFollowBackground.setColor(Color.parseColor(themeData.themeColor));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                        rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        rightFlowBtnBackground.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottomBackground.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                        isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                        isFollowBackground.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                        rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBackground.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBackground.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }

                // Success text for follow or unfollow, filled with the attention label from the
                // topic config.
                ToastUtils.show(isFollow == 1 ? getResources().getString(R.string.topic_follow_success, topicInfo.getConfig().getAttention()) :
                        getResources().getString(R.string.topic_un_follow_success, topicInfo.getConfig().getAttention()));
                Logger.d(TAG, TAG + "--AAAA--followResult-follows-0-" + topicInfo.getInterestCount());
                // Local count only, with no server reread: 10 followers become 11 after following
                // or 9 after unfollowing, and isFollowed flips so the next click sends the
                // opposite request.
                topicInfo.setInterestCount(isFollow == 1 ? topicInfo.getInterestCount() + 1 : topicInfo.getInterestCount() - 1);
                Logger.d(TAG, TAG + "--AAAA--followResult-follows-1-" + topicInfo.getInterestCount());
                // Unlike setTopicDetailBaseInfo, this text has no 9999+ cap and no fallback label,
                // so 10000 followers show as the full number.
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                isFollowed = isFollow == 1;
                // Cache flag string "1" is written so that other screens reading
                // is_update_my_topic_follows_list can see the follow list changed.
                mCache.put("is_update_my_topic_follows_list", "1");
                EventBus.getDefault().post(new EventMessages.FollowEvent(true, topicId, isFollow));
            } else {
                ToastUtils.show(isFollow == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) :
                        getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
            }
        } catch (Exception e) {
            ToastUtils.show(isFollow == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) :
                    getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
        }
        // Runs after the try and the catch alike, so a failed or malformed reply still lets the
        // next click through.
        followInProgress = false;
    }

    @Override
    protected void initData() {
        initOSS();
        // 初始化presenter
        discussPresenter = new TopicDetailPresenter(this);
        followPresenter = new FollowPresenter(this);
        if (column != null) {
            // columnRestrict is true when the user's group may open the column; when column is
            // null the inherited value decides whether data loads.
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // When access is granted, page 0 is requested with the current uid, or an empty string for
        // guests; otherwise the restriction screen appears and nothing is requested.
        if (columnRestrict) {
            discussPresenter.loadTopicData(topicId, getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "", pageIndex + "");
        } else {
            showRestrictError(true);
        }
        lvTopicDiscussList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {// 上拉加载
                if (!loadingMore) {// 上一次请求结束以后才能加载更多
                    refreshing = false;
                    loadingMore = true;
                    discussPresenter.loadMoreDiscuss(topicId, userId, pageIndex + "");
                }
            }

            @Override
            public void onRefresh() {// 下拉刷新
                refreshing = true;
                loadingMore = false;
                pageIndex = 0;
                discussPresenter.loadTopicData(topicId, getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "", pageIndex + "");
            }
        });

        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick();
            }
        });
        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the back view and the back key take the fromGeTui path; a normal entry
                // simply finishes.
                if (fromGeTui) {//进入这个页面的是从个推跳转的
                    fromGetuiFinish();
                } else {
                    finish();
                }
            }
        });

        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussList.scrollToPosition(0);
                if (topicTop != 0) {
                    appbarLayoutTopic.setExpanded(true, true);
                }
            }
        });

        // The untinted icon is the normal state and the dialogColor-tinted bitmap covers the three
        // other states passed to createSelector.
        Bitmap bm = DrawableUtils.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        bm = DrawableUtils.tintBitmap(bm, dialogColor);
        BitmapDrawable bd = new BitmapDrawable(bm);
        Drawable drawable = DrawableUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bd, bd, bd);
        imgBtnDetailShare.setBackgroundDrawable(drawable);

        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
        // The toolbar starts fully transparent and only becomes visible as onOffsetChanged raises
        // its alpha past half the scroll range.
        topicToolbar.setAlpha(0.0f);
    }

    /**
     * isUpdate is ignored; the list call runs on every invocation.
     */
    public void isUpdateTopicList(boolean isUpdate) {
        lvTopicDiscussList.refresh();
    }

    @Override
    public void showError(String errorString) {
    }

    public void showException(String errorString) {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Shows or hides the column restriction screen; columnRestrict here means access is granted,
     * so its false value with a logged-in user picks the second hint text.
     */
    private void showRestrictError(boolean isShow) {
        left_error_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            restrict_error_tv.setText(getResources().getString(!columnRestrict && readApp.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is installed only when the layout goes from hidden to visible, so
            // repeated calls do not stack listeners.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only if access is granted or the user is a guest: a logged-in
                        // user with loaded posts just hides the screen, a guest gets the login
                        // dialog with returnFromLogin set, and otherwise the screen hides and page
                        // pageIndex is requested again.
                        if (columnRestrict || !readApp.isLogins) {
                            if (readApp.isLogins && discussList != null && discussList.size() > 0) {
                                showRestrictError(false);
                            } else {//重新请求数据
                                if (!readApp.isLogins || getAccountInfo() == null) {
                                    returnFromLogin = true;
                                    Bundle args = new Bundle();
                                    args.putBoolean("isdetail", true);
                                    new LoginBindDialog(TopicDetailActivity.this, mContext, args);
                                } else {
                                    showRestrictError(false);
                                    discussPresenter.loadTopicData(topicId, getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "", pageIndex + "");
                                }
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    private void handleFollowClick() {
        // Checks run in this order: no topic info yet, a fast repeated click, then a request still
        // pending; any of them makes the click do nothing.
        if (topicInfo == null) {
            return;
        }
        if (ClickFilter.isFastClick()) return;
        if (followInProgress) {
            return;
        }
        if (ReaderApplication.getInstace().isLogins) {//用户已经登录
            // A logged-in account with uType above 0 and no mobile number must bind a phone first
            // when the app config demands it, and no follow request is sent.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new LoginBindDialog(TopicDetailActivity.this, mContext, bundle, true);
                return;
            }
            // getAccountInfo is assumed non-null once isLogins is true; the id is stored so
            // load-more uses the same user.
            userId = getAccountInfo().getUid() + "";
            if (followPresenter != null) {
                followInProgress = true;
                // Sends the opposite of the current state: isFollowed true sends 0 to unfollow,
                // false sends 1 to follow.
                followPresenter.followTopic(userId, topicId, isFollowed ? 0 : 1);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAskBarLogin", true);
            new LoginBindDialog(TopicDetailActivity.this, mContext, bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (permissionHelper != null) {
            permissionHelper.release();
        }
        Logger.d(TAG, TAG + "--AAAA--onPause-");
    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data) {
        if (data != null) {
            shareImageUrl = data.getShareImg();
            // Clears an error screen left by an earlier null reply, and brings the app bar back
            // except in style 0, where it is always hidden.
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            if (error_bottom_layout.getVisibility() == View.VISIBLE) {
                error_bottom_layout.setVisibility(View.GONE);
            }
            if (appbarLayoutTopic.getVisibility() == View.GONE && topicTop != 0) {
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            this.topicInfo = data;
            discussAdapter.setTopicInfo(topicInfo);
            newsTitle = data.getTitle();
            tvTopicDetailTitle.setText(data.getTitle());
            tvTopicDetailTitleBottom.setText(data.getTitle());
            tvTopicDetailTitleDes.setText(data.getDescription());
            bindDescription(data.getDescription());
            topImageUrl = data.getImgUrl();
            // Button labels come from the topic config here (hasAttention or attention), while
            // followResult uses string resources, so the wording may differ after a click.
            tvTopicIsFollow.setText(data.getIsFollow() == 1 ? data.getConfig().getHasAttention() : data.getConfig().getAttention());
            rightFlowBtn.setText(data.getIsFollow() == 1 ? data.getConfig().getHasAttention() : data.getConfig().getAttention());
            rightFlowBtnBottom.setText(data.getIsFollow() == 1 ? data.getConfig().getHasAttention() : data.getConfig().getAttention());

            String hintWord = data.getConfig().getHintWord();
            // A blank hintWord falls back to the default join text resource.
            joinTv.setText(StringUtils.isBlank(hintWord) ?
                    getResources().getString(R.string.topic_detail_i_take) : hintWord);
            // Same color rules as followResult, chosen from getIsFollow of the loaded data instead
            // of a request result.
            if (themeData.themeGray == 1) {
                if (data.getIsFollow() == 0) {
                    GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                    isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    isFollowBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                    rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBackground.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                    isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                    isFollowBackground.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                    rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBackground.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBackground.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            } else {
                if (data.getIsFollow() == 0) {
                    GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                    isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    isFollowBackground.setColor(Color.parseColor(themeData.themeColor));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                    rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    rightFlowBtnBackground.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottomBackground.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable isFollowBackground = (GradientDrawable) tvTopicIsFollow.getBackground();
                    isFollowBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                    isFollowBackground.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable rightFlowBtnBackground = (GradientDrawable) rightFlowBtn.getBackground();
                    rightFlowBtnBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBackground.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable rightFlowBtnBottomBackground = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBackground.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBackground.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }
            // Counts above 9999 show as "9999+" followed by the attention label, or the default
            // follow text when the label is null or empty; 12000 followers show "9999+" plus that
            // label.
            if (data.getInterestCount() > 9999) {
                tvTopicFollowCount.setText("9999+" + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ?
                        data.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)));
                tvTopicFollowCountBottom.setText("9999+" + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ?
                        data.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)));
            } else {
                tvTopicFollowCount.setText(data.getInterestCount() + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ?
                        data.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)));
                tvTopicFollowCountBottom.setText(data.getInterestCount() + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ?
                        data.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)));
            }

            // getConfig is read without a null check in this method, so base info is expected to
            // carry a config.
            edtTopicInputTopic.setText(data.getConfig().getTalkAbout());

            edtTopicInputTopic.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_bg_askbar_plus_input_ask_comment_cornner));

            // Both times go through the same yyyy-MM-dd HH:mm:ss format; a null end date leaves
            // topicOpen and the time text as they were.
            Date nowDate = DateUtils.parseDate(DateUtils.getNowTime(), "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtils.parseDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endDate != null) {
                // Before the end time the remaining time is shown if not blank and the topic is
                // open; after it the closed text is shown; an end time exactly equal to now
                // matches neither branch.
                if (nowDate.before(endDate)) {
                    String subDate = DateUtils.getRemainingTime(nowDate, endDate);
                    if (!StringUtils.isBlank(subDate)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, subDate));
                        tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, subDate));
                    }
                    topicOpen = true;
                } else if (nowDate.after(endDate)) {
                    DateUtils.getPassedTime(nowDate, endDate);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                    topicOpen = false;
                }
            }
            // The comment input is always hidden here; the talk-about input appears only while the
            // topic is open.
            edtTopicDiscussInputComment.setVisibility(View.GONE);
            edtTopicInputTopic.setVisibility(topicOpen ? View.VISIBLE : View.GONE);
            isFollowed = data.getIsFollow() == 1;
            // Posted so the height is read after the info block has been laid out; copying it
            // sizes the background image behind the block to match.
            llTopicDiscussTopInfoBottom.post(new Runnable() {
                @Override
                public void run() {
                    int height = llTopicDiscussTopInfoBottom.getHeight();
                    ViewGroup.LayoutParams params = llTopicimgBottom.getLayoutParams();
                    params.height = height;
                    llTopicimgBottom.setLayoutParams(params);
                }
            });
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareShowTopicPlus();
                }
            });
            share_layout.setListeners(null, new ScrollFloatinigButton.ScrollStateListener() {
                @Override
                public void onSideChanged(boolean isLetfSide) {
                    if (lastShareState == isLetfSide) return;
                    GradientDrawable gradientDrawable;
                    if (isLetfSide) {//吸附左侧
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    } else {
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }
                    // Inserting "90" after the hash turns #RRGGBB into #AARRGGBB with alpha 0x90,
                    // so "#FF0000" becomes "#90FF0000", about 56 percent opaque; a theme color
                    // already carrying alpha would yield nine digits and fail to parse.
                    gradientDrawable.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
                    share_layout.setBackground(gradientDrawable);
                    lastShareState = isLetfSide;
                }
            });
            share_layout.setVisibility(View.VISIBLE);
            // Sets the first background color, gray in one-key-gray mode and the semi-transparent
            // theme color otherwise; later side changes replace this drawable entirely.
            GradientDrawable share_bg = (GradientDrawable) share_layout.getBackground();
            if (readApp.isOneKeyGray) {
                share_bg.setColor(Color.parseColor("#90999999"));
            } else {
                share_bg.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
            }
        } else {
            if (!readApp.isDarkMode) {
                // Without dark mode the error screen gets dark status bar icons, which this flag
                // only supports from Marshmallow on.
                if (DeviceUtils.isAtLeastMarshmallow()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            layout_error.setVisibility(View.VISIBLE);
            error_bottom_layout.setVisibility(View.VISIBLE);
            appbarLayoutTopic.setVisibility(View.GONE);
            layout_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            error_bottom_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            view_error_tv.setText("话题已删除");
        }
    }

    /**
     * Shows the formatted description in the list header, cut to three lines with an expand switch
     * when it is longer; blank or format-empty text hides the block.
     */
    private void bindDescription(String description) {
        isAbstractShow = false;
        if (description != null && !description.trim().equals("")) {
            abstractText.setVisibility(View.VISIBLE);
            // The raw text may be non-blank yet format to an empty string; then the block is
            // hidden, but the listeners below are still installed.
            if (!StringUtils.formatText(description, mContext).equals("")) {
                abstractText.setText(StringUtils.formatText(description, mContext));
            } else {
                topicAbstractLayout.setVisibility(View.GONE);
            }
        } else {
            abstractText.setVisibility(View.GONE);
            topicAbstractLayout.setVisibility(View.GONE);
            return;
        }
        // Kept as the full formatted text so both switches can restore it or cut it again without
        // formatting again.
        final StringBuffer text = new StringBuffer(StringUtils.formatText(description, mContext));//摘要描述
        abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs only once, after the first layout in which the
                // line count is known.
                abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int linecount = abstractText.getLineCount();
                if (linecount > 3) {
                    // getLineEnd(2) is the end offset of the third line; if it is 62, the first 58
                    // characters are kept and "..." appended, and the switch icon points down.
                    int end = abstractText.getLayout().getLineEnd(2);
                    String endText = text.subSequence(0, end - 4) + "...";
                    abstractText.setText(endText);
                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    imgSwitch.setVisibility(View.VISIBLE);
                    imgSwitchLayout.setVisibility(View.VISIBLE);
                } else {
                    imgSwitch.setVisibility(View.GONE);
                    imgSwitchLayout.setVisibility(View.GONE);
                }
            }
        });
        // The outer layout and the icon carry nearly the same toggle; the only difference is that
        // this one recomputes dialogColor from the theme before tinting.
        imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) return;
                if (isAbstractShow) {
                    int end = abstractText.getLayout().getLineEnd(2);
                    String endText = text.subSequence(0, end - 4) + "...";
                    abstractText.setText(endText);
                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                } else {
                    // Probe: the full text is set, then two extra characters are added and the
                    // line count compared; if the count grows, the last line is already full and a
                    // trailing newline is appended, else the text is set unchanged.
                    abstractText.setText(text);
                    int beforeLineCount = abstractText.getLineCount();
                    abstractText.setText(text + "你好");
                    int afterLineCount = abstractText.getLineCount();
                    if (beforeLineCount < afterLineCount) {
                        abstractText.setText(text + "\n");
                    } else {
                        abstractText.setText(text);
                    }
                    // themeGray 1 gives one_key_grey, 0 the theme color, and any other value the
                    // app-wide theme_color; the result is written back to dialogColor for the rest
                    // of the screen.
                    if (themeData.themeGray == 1) {
                        dialogColor = getResources().getColor(R.color.one_key_grey);
                    } else if (themeData.themeGray == 0) {
                        dialogColor = Color.parseColor(themeData.themeColor);
                    } else {
                        dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }
                    Drawable addImg = getResources().getDrawable(R.drawable.special_top);
                    Drawable switchImg = DrawableUtils.tintDrawable(addImg, ColorStateList.valueOf(dialogColor));
                    imgSwitch.setBackgroundDrawable(switchImg);
                }
                isAbstractShow = !isAbstractShow;
            }
        });
        // Same toggle as above but tints with the current dialogColor without recomputing it.
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) return;
                if (isAbstractShow) {
                    int end = abstractText.getLayout().getLineEnd(2);
                    String endText = text.subSequence(0, end - 4) + "...";
                    abstractText.setText(endText);
                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                } else {
                    abstractText.setText(text);
                    int beforeLineCount = abstractText.getLineCount();
                    abstractText.setText(text + "你好");
                    int afterLineCount = abstractText.getLineCount();
                    if (beforeLineCount < afterLineCount) {
                        abstractText.setText(text + "\n");
                    } else {
                        abstractText.setText(text);
                    }
                    Drawable addImg = getResources().getDrawable(R.drawable.special_top);
                    Drawable switchImg = DrawableUtils.tintDrawable(addImg, ColorStateList.valueOf(dialogColor));
                    imgSwitch.setBackgroundDrawable(switchImg);
                }
                isAbstractShow = !isAbstractShow;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        followPresenter.detachView();
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new StatisticsPresenter();
            }
            long endTime = System.currentTimeMillis() / 1000;
            // Builds the JSON by hand with times in seconds: a start of 1000 and an end of 1090
            // give a duration of "90", all sent as strings.
            statPresenter.sendEvent("news_page_view",
                    "{\"news_id\":\"" + topicId + "\"" + "," + "\"news_view_start\":\"" + viewStartTime + "\"" + "," +
                            "\"news_view_duration_end\":\"" + endTime + "\"" + "," + "\"news_view_duration\":\"" + (endTime - viewStartTime) + "\"}");
        }
        EventBus.getDefault().unregister(this);
        // isDestroyed only exists from JellyBean MR1 on, so older devices check isFinishing alone
        // before the Glide call.
        if (!DeviceUtils.isAtLeastJellyBeanMr1()) {
            if (isFinishing()) {
                Glide.with(mContext).pauseRequests();
            }
        } else {
            if (this.isFinishing() && !isDestroyed()) {
                Glide.with(mContext).pauseRequests();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromGeTui) {//进入这个页面的是从个推跳转的
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> photos = (ArrayList<String>) bundle.getSerializable("dataList");
                    Logger.d(TAG, TAG + ",photos:" + photos);
                }
                break;
        }
    }

    /**
     * Fixed settings for the base activity: this layout, no title text or menu, a toolbar,
     * fullscreen with a transparent status bar, and the ask-bar themes for light and dark mode.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isFullscreenEnabled() {
        return true;
    }

    @Override
    protected boolean isTransparentBar() {
        return true;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 600, offset is 300; at verticalOffset = -450, f = (450 - 300) / 300 = 0.5, so
        // the header info is half faded and the toolbar half visible, and at -600 f reaches 1.
        int offset = appBarLayout.getTotalScrollRange() / 2;//偏移量的一半
        int abs = Math.abs(verticalOffset);
        if (abs >= offset) {
            float f = (float) (abs - offset) / offset;//0.0-1.0
            llTopicDiscussTopInfo.setAlpha(1 - f);
            tvTopicIsFollow.setAlpha(1 - f);
            if (topicTop == 1) {
                rlyTopicBottom.setAlpha(1 - f);
                // Once the strip is fully faded in style 1 it is set to GONE; only the fully
                // expanded branch below makes it visible again.
                if (1 - f <= 0.0f) {
                    rlyTopicBottom.setVisibility(View.GONE);
                }
            }
            topic_toolbar_view.setAlpha(f);
            topicToolbar.setAlpha(f);
            imgTopicDetailBackTopImg.setAlpha(f);
            imgTopicDetailBackTopImg.setBackgroundColor(Color.WHITE);
            llTopicimgBottom.setAlpha(f);
            llTopicimgBottom.setBackgroundColor(Color.WHITE);
            Logger.d(TAG, TAG + "-onOffsetChanged--percentage-1--percentage," + (1 - f));

        }
        // Back at full expansion, the header is reset to fully opaque, the toolbar and backing
        // images hidden, and the status bar made transparent again on Lollipop and later.
        if (verticalOffset == 0) {
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                llTopicDiscussTopInfo.setAlpha(1);
                tvTopicIsFollow.setAlpha(1);
                topicToolbar.setAlpha(0);
                imgTopicDetailBackTopImg.setAlpha(0);//吧专题背景图alpha调为0
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                llTopicimgBottom.setAlpha(0);
                if (topicTop == 1) {
                    rlyTopicBottom.setAlpha(1);
                    rlyTopicBottom.setVisibility(View.VISIBLE);
                }
                if (DeviceUtils.isAtLeastLollipop()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(mContext, 20))) {
            if (this.collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // Leaving the collapsed state for the middle range restores full header alpha, in case
            // the fade above had lowered it.
            if (this.collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (this.collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1);
                    tvTopicIsFollow.setAlpha(1);
                }
                collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    @Override
    public void priaseResult(String response) {
        if (StringUtils.isBlank(response)) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            int praiseCount = jsonResponse.getInt("praiseCount");
            int discussId = jsonResponse.getInt("discussID");
            Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                if (entity.getDiscussID() == discussId) {
                    entity.setPraiseCount(praiseCount);
                    break;
                }
            }
            discussAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse data) {//请求话题详情列表
        // Replies that arrive after the screen started finishing are dropped, so no views are
        // touched after close.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ArrayList<TopicDetailDiscussListResponse.ListEntity> tempList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) data.getList();
        // Size before this page is merged, later used both to detect a first load and to choose
        // the scroll target.
        int size = discussList.size();
        // The header image loads on every page reply, with the gray filter applied in gray theme;
        // without a URL the header becomes black at 30 percent alpha instead.
        if (!StringUtils.isBlank(topImageUrl)) {
            Glide.with(mContext).load(topImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgTopicDetailTopImg);
            if (themeData.themeGray == 1) {
                ImageGrayUtils.setGray(imgTopicDetailTopImg);
            }
            imgTopicDetailTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgTopicDetailTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            imgTopicDetailTopImg.setAlpha(0.3f);
        }
        // Any non-empty page advances pageIndex, so page 0 followed by a load-more asks for page
        // 1.
        if (tempList != null && tempList.size() > 0) {
            pageIndex++;
            if (refreshing) {
                discussList.clear();
            }
            Logger.d(TAG, TAG + "-isLoadMore-0-" + loadingMore);
            if (loadingMore) {// 加载完成可以再次加载更多
                lvTopicDiscussList.loadMoreComplete();
            }
            Logger.d(TAG, TAG + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(tempList);
            loadingMore = false;// 刷新和加载完成后不允许同时进行加载
            if (refreshing && noDataView != null) {
                noDataView.setVisibility(View.GONE);
                lvTopicDiscussList.removeHeaderView(noDataView);
            }
        } else {// 没有更多数据了，加载更多的时候设定一下
            // An empty reply to a refresh, or to a first load with no posts yet, clears the list
            // and sets up the no-data view the first time it is needed.
            if (refreshing || size == 0) {
                discussList.clear();
                if (noDataView == null) {
                    noDataView = topicItemLayout.findViewById(R.id.layout_error);
                    ViewGroup.LayoutParams params = noDataView.getLayoutParams();
                    params.width = DensityUtils.getScreenWidth(mContext);
                    noDataView.setLayoutParams(params);
                    ImageView noDataImg = topicItemLayout.findViewById(R.id.noDataImg);
                    TypefaceTextView noDataText = topicItemLayout.findViewById(R.id.view_error_tv);
                    noDataView.setVisibility(View.VISIBLE);
                    noDataImg.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(mContext.getResources().getText(R.string.str_not_data));
                    noDataImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_no_data_top_img));
                }
            }
            Logger.d(TAG, TAG + "-isLoadMore-1-" + loadingMore);
            // The no-more flag is set only if this empty reply answered a load-more.
            if (loadingMore) {//是否真的加载更多
                lvTopicDiscussList.setNoMore(true);
            }
            // Left true after an empty page so onLoadMore's guard blocks further requests until a
            // refresh clears it.
            loadingMore = true;// 刷新完成后允许 加载时
        }
        if (refreshing) {
            lvTopicDiscussList.refreshComplete();
        }
        discussAdapter.notifyDataSetChanged();
        // After load-more the list scrolls to the last item that existed before the page was
        // added; 20 old items put item 19 at the view.
        if (size > 0 && !refreshing) {
            lvTopicDiscussList.scrollToPosition(size - 1);//讨论列表
        }
        // Cleared last, after every branch above has read it.
        refreshing = false;// 刷新和加载完成后不允许同时进行刷新
    }

    /**
     * Opens the share dialog for this topic; nothing happens until a title is known from the
     * extras or from base info.
     */
    public void shareShowTopicPlus() {
        // The URL carries topicTop so the shared page can use the same header style; it can never
        // be blank, so the check below depends only on the title.
        String shareUrl = ServerConfig.getInstance().getServerUrl() + "/topicColumn/tlgbdst/" + topicId + "?" + "topicDetailType=" + topicTop;
        if (StringUtils.isBlank(newsTitle) || StringUtils.isBlank(shareUrl)) {
            return;
        }
        String shareImageUrl = "";
        if (topicInfo != null) {
            shareImageUrl = topicInfo.getImgUrl();
        }
        String description = "";
        if (topicInfo != null && topicInfo.getDescription() != null) {
            description = topicInfo.getDescription();
        }
        // The description is cut to its first 50 characters; a 120-character description shares
        // only characters 0 to 49.
        if (description.length() > 50) {
            description = description.substring(0, 50);
        }
        // A share image from base info replaces topicInfo's main image when it is not empty.
        if (!StringUtils.isEmpty(this.shareImageUrl)) {
            shareImageUrl = this.shareImageUrl;
        }
        // A missing column sends -1 as the column id to both the constructor and setColumnId.
        NewShareAlertDialogRecyclerview dialogRecyclerview =
                new NewShareAlertDialogRecyclerview(mContext, newsTitle, column != null ? column.columnId : -1, columnFullName,
                        description, "0", "-1", shareImageUrl, shareUrl, topicId, topicId, null, null);
        dialogRecyclerview.setActivity(this, false);
        dialogRecyclerview.setType("104");
        dialogRecyclerview.initView();
        dialogRecyclerview.setColumnId(column != null ? column.columnId + "" : "-1");
        dialogRecyclerview.show();
    }

    /**
     * Reloads page 0 in refresh mode so the reply replaces the list; false does nothing.
     */
    public void updateMyFollow(boolean isUpdate) {
        if (isUpdate) {
            refreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicData(topicId, getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "", pageIndex + "");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.DiscussUpdateEvent event) {//更新指定的评论和引用
        Logger.d(TAG, TAG + "-updateTopicData-1");
        if (event.discussId > 0) {
            for (TopicDetailDiscussListResponse.ListEntity item : discussList) {
                if (item.getDiscussID() == event.discussId) {
                    item.setPraiseCount(event.praiseCount);
                    item.setCommentCount(event.commentCount);
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicPraise(EventMessages.PraiseEvent event) {
        if (event != null) {
            for (TopicDetailDiscussListResponse.ListEntity item : discussList) {
                // The event's discussId is a string here, so the int id is turned into a string
                // before comparing.
                if (("" + item.getDiscussID()).equals(event.discussId)) {
                    item.setPraiseCount(event.praiseCount);
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isAtLeastLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG, TAG + "--AAAA--onStop-");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        if (returnFromLogin && readApp.isLogins && column != null && column.accessType != 0) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnRestrict) {
                if (readApp.isLogins) {
                    showRestrictError(false);
                    // Only an empty list triggers a request, so posts already shown are kept and
                    // pageIndex is reused as it stands.
                    if (discussList == null || discussList.size() <= 0) {
                        discussPresenter.loadTopicData(topicId, getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "", pageIndex + "");
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * State of the collapsing bar as tracked by onOffsetChanged, so each state's setup runs once
     * per change instead of on every offset.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

}
