/*
 * Drives one column page that shows either a swipeable live TV player with a channel strip or a
 * centred, snapping horizontal audio channel picker, followed by recommended article blocks.
 * onColumnsLoaded receives the channel list and chooses the mode from column.columnStyle. The TV
 * branch feeds the same columns list to a GraceViewPager and a channel RecyclerView. The other
 * branch pads that list with placeholder beans so the first and last real items can sit in the
 * middle of audio_recyclerview. In both modes a single player view from TvCastPlayerManager is
 * shared, selectedIndex marks the active channel, and loadProgrammes fills the "now playing"
 * titles through a per-column cache. Lifecycle callbacks, tab switches and EventBus events pause
 * or restart playback, and a channel update event can swap in another stream address.
 */
package com.lanbeto.app.tvcast.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.founder.common.util.ImageGrayUtils;
import com.founder.common.util.Logger;
import com.lancewu.graceviewpager.GraceViewPager;
import com.lanbeto.app.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.app.activites.ui.ActivitesDetailsActivity;
import com.lanbeto.app.audio.ui.AudioDialogActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.news.base.BaseFragment;
import com.lanbeto.app.bean.NewColumn;
import com.lanbeto.app.bean.RecSubColumn;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.app.column.presenter.ColumnRecPresenter;
import com.lanbeto.app.column.view.BaseMvpView;
import com.lanbeto.news.home.ui.HomeActivity;
import com.lanbeto.news.home.ui.newsFragments.NewsViewPagerFragment;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.ImageViewActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.LivingListItemDetailActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.NewsDetailService;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.NewsSpecialActivity;
import com.lanbeto.app.newsdetail.bean.SeeLiving;
import com.lanbeto.app.broadcast.TvCastPlayerManager;
import com.lanbeto.app.broadcast.TvCastPositionHelper;
import com.lanbeto.app.broadcast.presenter.TvCastColumnPresenter;
import com.lanbeto.app.broadcast.presenter.TvCastProgrammePresenter;
import com.lanbeto.app.broadcast.view.TvCastColumnView;
import com.lanbeto.app.broadcast.view.TvCastProgrammeView;
import com.lanbeto.app.smallVideo.SmallVideoListPlayerActivity;
import com.lanbeto.app.tvcast.adapter.GlobalArticleRecListAdapter;
import com.lanbeto.app.tvcast.adapter.SingleColumnRecListAdapter;
import com.lanbeto.app.tvcast.adapter.TvChannelListAdapter;
import com.lanbeto.app.tvcast.adapter.TvCastColumnAdapter;
import com.lanbeto.app.tvcast.bean.GetSubListBean;
import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.videoPlayer.ui.VideoDetailsActivity;
import com.lanbeto.app.welcome.beans.ColumnClassifyResponse;
import com.lanbeto.app.widget.CenterZoomLayoutManager;
import com.lanbeto.app.widget.DividerItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters: columns arrive in onColumnsLoaded, programme lists in
 * initTvcastListData and recommendation blocks in renderSubList. Most state is kept in plain
 * fields mutated on the main thread. listenerTvChannelUpdate is the exception, because it does not
 * request the main thread.
 */
public class TvCastBannerFragment extends BaseFragment implements TvCastColumnView, TvCastProgrammeView, BaseMvpView {

    @BindView(R.id.child_layout)
    LinearLayout child_layout;
    @BindView(R.id.viewpager)
    GraceViewPager viewpager;
    @BindView(R.id.tv_list_recyclerview)
    RecyclerView tv_list_recyclerview;
    @BindView(R.id.right_menu_tv)
    TextView right_menu_tv;
    @BindView(R.id.top_tv_parent_layout)
    LinearLayout top_tv_parent_layout;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.full_video_layout)
    RelativeLayout full_video_layout;
    //音频
    @BindView(R.id.audio_recyclerview)
    RecyclerView audio_recyclerview;
    @BindView(R.id.audio_right_menu_tv)
    TextView audio_right_menu_tv;
    @BindView(R.id.audio_parent_layout)
    View audio_parent_layout;
    @BindView(R.id.audio_bg)
    ImageView audio_bg;
    @BindView(R.id.test_layout)
    LinearLayout test_layout;

    @BindView(R.id.audio_playing_name)
    TextView audio_playing_name;
    //当前频道节目
    @BindView(R.id.playing_list_name)
    TextView playing_list_name;
    @BindView(R.id.audio_playing_list_name)
    TextView audio_playing_list_name;
    @BindView(R.id.playing_name)
    TextView playing_name;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;


    /**
     * Read from the "column" argument. columnStyle picks the TV or audio layout, and several
     * methods dereference this field without a null check.
     */
    private NewColumn column;
    /**
     * Stays -1 when no "column" argument was supplied. initViewsAndData only skips the recommendation
     * request for 0, so -1 still triggers a request.
     */
    private int columnId = -1;
    /**
     * Column ID of the channel whose stream was last handed to the player. listenerTvChannelUpdate
     * only applies an update whose columnId matches this value.
     */
    private int liveColumnId = -1;
    /**
     * Compared with HomeActivity.currentIndex in startPlayer; -1 means playback is never
     * restarted from there.
     */
    private int activityIndex;
    boolean homeScroll;

    /**
     * Index into columns of the active channel. In audio mode it counts the leading placeholder
     * beans, so the first real channel is at edgeItemCount, not 0.
     */
    int selectedIndex = 0;
    private int currentPageIndex;
    /**
     * Shared by the pager adapter, the channel strip adapter and the audio adapter. In audio mode
     * it also holds customFlag placeholder beans at both ends.
     */
    private ArrayList<ColumnClassifyResponse.ColumnsBean> columns = new ArrayList<>();

    private ColumnPagerAdapter pagerAdapter;
    private TvCastColumnAdapter audioAdapter;
    /**
     * The inline player_layout that currently hosts the player. onConfigurationChanged moves the
     * player back into it when leaving landscape.
     */
    private RelativeLayout fullscreenContainer;

    TvCastColumnPresenter columnPresenter;
    //推荐
    private ColumnRecPresenter recPresenter;
    private TvCastProgrammePresenter programmePresenter;
    private TvChannelListAdapter channelAdapter;
    /**
     * Filled once from the menu button's on-screen Y position. Stays 0 until that layout pass has
     * run.
     */
    private int menuDialogHeight;

    private int fragmentIndex; //当前Fragment在列表页的位置
    private boolean hasPlayingProgramme; //该频道是否有直播节目
    private boolean ignorePageEvents = false; //用于忽略Page事件
    private String playingDate = ""; //播放的日期
    private int playingMenuId = 0; //播放的节目ID
    private boolean autoCheckMenu = true; //自动定位选中节目菜单
    /**
     * The TV pager keeps using the alternate address until a channel click or a swipe clears this
     * flag. scrollToAudioPosition uses it for one player creation and then clears it.
     */
    private boolean useAltLiveAddress; //使用alternate播放地址播放
    private String altLiveAddress; //alternate播放地址


    private List<GetSubListBean> subListBeans = new ArrayList<>();
    /**
     * Programme lists keyed by column ID. Filled by initTvcastListData, so each column is
     * requested from the network at most once per successful response.
     */
    private HashMap<Integer, List<TvcastProgrammeBean.SvaListBean>> programmeCache = new HashMap<>();

    /**
     * The two flags are always flipped together by resetTestLayout and tiltTestLayout, so each
     * animation only runs when the layout is in the opposite state.
     */
    private boolean testLayoutReset = true; //测试布局未旋转
    private boolean testLayoutTilted = false; //测试布局已旋转
    private int edgeItemCount = 0; //RecyclerView两端占位View的数量
    private List<Integer> pendingPositions = new ArrayList<>();
    private DecelerateInterpolator scrollInterpolator = new DecelerateInterpolator();
    private int screenCenterX = 0; //音频列表居中位置X坐标
    private boolean userTouched; //用户是否点击过RecyclerView
    private List<TvCastPositionHelper.CenterScoreItem> centerCandidates = new ArrayList<>(); //中心位置候选View
    /**
     * Index into the padded columns list of the audio item treated as selected. Clicking it again
     * toggles the player instead of scrolling.
     */
    private int lastAudioIndex = 2; //默认选中
    /**
     * Counts the delayed retries of scrollToAudioPosition while its target view is not laid out
     * yet. Reset to 0 once the retries stop.
     */
    private int scrollRetryCount = 0; //RecyclerView滑动重试次数
    /**
     * Latches for onIndicatorSlide. Starting with resetPending true and switchPending false means
     * the first crossing of 0.60 switches, and only then can a drop below 0.40 revert.
     */
    private boolean resetPending = true;
    private boolean switchPending = false;
    /**
     * Starts at -1, so the first onPageScrolled with any non-negative pixel offset is treated as
     * moving to the next page.
     */
    private int lastPageOffsetPx = -1; //上次ViewPager的滑动距离
    private String todayDate; //今日的日期

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_banner_fragment_layout;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Arguments are only read when a "column" entry exists. Otherwise every field keeps its
        // default and columnId stays -1.
        if (getArguments().containsKey("column")) {
            Bundle bundle = getArguments();
            column = (NewColumn) bundle.getSerializable("column");
            fragmentIndex = bundle.getInt("currentIndexFragment", -1);
            activityIndex = bundle.getInt("currentIndexActivity", -1);
            columnId = column.getColumnID();
            homeScroll = arguments.getBoolean("isHomeScroll", false);
        }
    }

    @Override
    protected void initViewsAndData() {
        // EventBus rejects a second register call for the same subscriber, and initViewsAndData can run
        // again for the same instance, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateTextSizes();
        loadingView.setIndicatorColor(themeColor);
        // The content stays hidden behind the loading indicator until onColumnsLoaded has built the
        // channel views.
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        parent_layout.setBackgroundColor(appConfig.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor("#F6F6F6"));
        // Returns before the recommendation request if the view binding is gone, so the presenter
        // never calls back into an unbound fragment from this path.
        if (isDetached() || audio_recyclerview == null) return; //Fragment已删除 或 音频列表已消失
        if (columnId != 0) {
            if (recPresenter == null) {
                recPresenter = new ColumnRecPresenter(this);
            }
            recPresenter.loadRecommend("" + columnId);
        }
    }

    @Override
    protected void onUserInvisible() {
        Logger.log("test55", "onUserInvisible:" + (column != null ? column.columnName : ""));
        if (isDetached()) return; //Fragment已删除
        // Pauses through the shared player held by TvCastPlayerManager, which may be serving
        // another fragment as well.
        pausePlayer();
    }

    @Override
    protected void onUserVisible() {
        Logger.log("test55", "onUserVisible:" + (column != null ? column.columnName : ""));
        startPlayer();
    }

    public void pausePlayer() {
        if (column != null) {
            Logger.log("test55", "pausePlayer:" + column.columnName);
        }

        // Acts on whatever player view the manager currently holds and does nothing if there is
        // none.
        if (TvCastPlayerManager.getInstance().getPlayerView() != null) {
            AliyunVodPlayerView currentPlayer = TvCastPlayerManager.getInstance().getPlayerView();
            currentPlayer.pausePlay();
        }
    }

    public void startPlayer() {
        if (this.column != null) {
            Logger.log("test55", "startPlayer:" + this.column.columnName);
            boolean currentIsShow = false;
            // Playback is only restarted when the host is HomeActivity and its current tab
            // equals this fragment's activityIndex. Under other hosts nothing happens.
            if (activityIndex != -1 && activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex == activityIndex) {
                currentIsShow = true;
            }
            if (TvCastPlayerManager.getInstance().getPlayerView() != null) {
                // Only the "电视" and "广播" styles are handled: TV calls the pager adapter's notifyDataSetChanged(), and
                // "广播" re-centres the audio list on lastAudioIndex. Both the player-present and
                // player-absent cases do the same thing for TV.
                if (currentIsShow && pagerAdapter != null && this.column.columnStyle.equals("电视")) {
                    pagerAdapter.notifyDataSetChanged();
                } else if (currentIsShow && this.column.columnStyle.equals("广播")) {
                    scrollToAudioPosition(lastAudioIndex);
                }
            } else {
                if (currentIsShow && pagerAdapter != null && this.column.columnStyle.equals("电视")) {
                    pagerAdapter.notifyDataSetChanged();
                } else if (column != null && "广播".equals(column.columnStyle)) {
                    if (currentIsShow && this.column.columnStyle.equals("广播")) {
                        scrollToAudioPosition(lastAudioIndex);
                    }
                }
            }
        }
    }

    /**
     * Pager adapter over the shared columns list. Only the page at selectedIndex ever holds the
     * player view, so swiping moves the single player instead of creating one per page.
     */
    public class ColumnPagerAdapter extends com.lancewu.graceviewpager.GracePagerAdapter<ColumnClassifyResponse.ColumnsBean> {

        public ColumnPagerAdapter(List<ColumnClassifyResponse.ColumnsBean> dataList) {
            super(dataList);
        }

        @Override
        protected View instantiateItemView(ViewGroup container, ColumnClassifyResponse.ColumnsBean columnBean, int position) {
            return getLayoutInflater().inflate(R.layout.player_holder, container, false);
        }

        @Override
        protected void bindItemView(View convertView, ColumnClassifyResponse.ColumnsBean columnBean, int position, boolean first) {
            RelativeLayout player_layout = convertView.findViewById(R.id.player_layout);

            Logger.log("test55", "bindItemView:" + position);

            if (position == selectedIndex && isCurrentTabVisible()) {
                // Uses altLiveAddress instead of the bean's liveAddress while useAltLiveAddress is
                // set by listenerTvChannelUpdate.
                AliyunVodPlayerView playerView = TvCastPlayerManager.getInstance().createPlayerView(context, TvCastBannerFragment.this.activity, useAltLiveAddress ? altLiveAddress : columnBean.liveAddress, position == selectedIndex);
                // Brightness changes from the player are applied to the host window when it is a
                // BaseActivity and echoed back to the player.
                playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                    @Override
                    public void onScreenBrightness(int brightness) {
                        if (TvCastBannerFragment.this.activity instanceof BaseActivity) {
                            ((BaseActivity) TvCastBannerFragment.this.activity).setWindowBrightness(brightness);
                        }

                        if (playerView != null) {
                            playerView.setScreenBrightness(brightness);
                        }
                    }
                });
                playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                    @Override
                    public void onVolume(float nowVolume) {
                        // The listener receives a 0 to 100 value and the player gets a fraction,
                        // e.g. 50 becomes 0.5.
                        float volume = nowVolume / 100;
                        playerView.setCurrentVolume(volume);
                    }
                });

                // Emptying the container first guarantees only the player is inside it.
                // fullscreenContainer then remembers where the player was placed.
                player_layout.removeAllViews();
                player_layout.addView(playerView);
                fullscreenContainer = player_layout;
                // Keeps the highlighted channel in the strip in step with the page that now owns
                // the player.
                if (channelAdapter != null) {
                    channelAdapter.selectedPosition = TvCastBannerFragment.this.selectedIndex;
                    channelAdapter.notifyDataSetChanged();
                }

                // Records the playing channel so listenerTvChannelUpdate can match updates to it.
                // Both title views are set together, but only after a null check on playing_name.
                liveColumnId = columnBean.columnID;
                if (playing_name != null) {
                    playing_name.setText(columnBean.columnName);
                    audio_playing_name.setText(columnBean.columnName);
                }
            } else {
                player_layout.removeAllViews();
            }
        }
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> svaListBeans, int columnID) {
        programmeCache.put(columnID, svaListBeans);
        // A late reply for a channel no longer selected only fills the cache.
        if (columns.get(selectedIndex).columnID != columnID) {
            return;
        }
        //当前频道的节目信息
        int index = TvCastPlayerManager.getInstance().findPlayingIndex(true, svaListBeans);
        if (index != -1) {
            String playProName = svaListBeans.get(index).getTitle();
            playing_list_name.setText(playProName);
            audio_playing_list_name.setText(playProName);
            hasPlayingProgramme = true;
        } else {
            hasPlayingProgramme = false;
            playing_list_name.setText("");
            audio_playing_list_name.setText("");
        }
    }

    @Override
    public void onColumnsLoaded(String columnResponse) {
        // An empty response leaves the loading view visible and columnLoaded unset.
        if (StringUtils.isEmpty(columnResponse)) return;
        columnLoaded = true;

        ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(columnResponse);
        if (response == null) return;
        // The parsed channels are appended to columns, which already backs any adapters created
        // earlier.
        columns.addAll(response.columns);

        if (columns != null && columns.size() > 0) {
            int radius = DensityUtils.dip2px(context, 20);
            int borderWidth = DensityUtils.dip2px(context, 1);
            int strokeColor = appConfig.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#DDDDDD");
            //播放-菜单背景
            Drawable drawable = DrawableUtils.createRoundDrawable(radius, strokeColor, false, borderWidth);
            right_menu_tv.setBackground(drawable);
            // mutate() gives this icon its own state, so the dark-mode colour filter does not tint
            // other users of the same drawable resource.
            Drawable drawRight = getResources().getDrawable(R.drawable.small_menu_icon).mutate();
            drawRight.setBounds(0, 0, drawRight.getIntrinsicWidth(), drawRight.getIntrinsicHeight());
            if (appConfig.isDarkMode) {
                drawRight.setColorFilter(getResources().getColor(R.color.title_text_color_dark), PorterDuff.Mode.SRC_IN);
            }
            right_menu_tv.setCompoundDrawables(null, null, drawRight, null);

            View menuView;
            // "电视" builds the pager and channel strip. Every other style falls to the audio branch
            // below.
            if ("电视".equals(column.columnStyle)) {
                //电视
                menuView = right_menu_tv;
                Drawable bgDrawable = getResources().getDrawable(appConfig.isDarkMode ? R.drawable.bottom_round_white_dark_bg : R.drawable.bottom_round_white_light_bg);
                top_tv_parent_layout.setBackground(bgDrawable);
                top_tv_parent_layout.setVisibility(View.VISIBLE);
                pagerAdapter = new ColumnPagerAdapter(columns);
                viewpager.setGraceAdapter(pagerAdapter);
                // A negative page margin of 5 dp makes neighbouring cards overlap slightly under
                // CardPageTransformer.
                int pageMargin = DensityUtils.dip2px(context, -5);
                viewpager.setGracePageMargin(pageMargin);
                viewpager.setPageTransformer(false, new CardPageTransformer());
                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Callbacks with a zero offset are skipped for sliding, but the pixel
                        // offset is still recorded so the next comparison has a baseline.
                        if (positionOffset != 0) {
                            currentPageIndex = position;
                            // Direction comes from comparing pixel offsets of consecutive
                            // callbacks: a growing offset means the user is moving towards the
                            // next page.
                            boolean shouldScrollNext = lastPageOffsetPx < positionOffsetPixels;
                            if (shouldScrollNext) {
                                onIndicatorSlide(positionOffset, true);
                            } else {
                                onIndicatorSlide(positionOffset, false);
                            }
                        }
                        lastPageOffsetPx = positionOffsetPixels;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Logger.log("tvplayer", "onPageSelected() called with: position = [" + position + "]");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Logger.log("tvplayer", "onPageScrollStateChanged() state:" + state + "   originIndex:" + selectedIndex + "   mCurrent:" + currentPageIndex);
                        switch (state) {
                            case ViewPager.SCROLL_STATE_SETTLING:
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                break;
                            // Clears the flag set by a channel-strip click only once the
                            // programmatic scroll has settled, so onIndicatorSlide ignores that
                            // whole scroll.
                            case ViewPager.SCROLL_STATE_IDLE:
                                ignorePageEvents = false;
                                break;
                        }
                    }
                });

                // The strip is horizontal and uses the same columns list as the pager, so
                // positions match one to one.
                tv_list_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                setupChannelList();
                audio_parent_layout.setVisibility(View.GONE);
                // Waits 260 ms and then, if the fragment is still attached and its tab is showing,
                // calls notifyDataSetChanged() on the adapter.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !isDetached() && isCurrentTabVisible()) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }, 260);
            } else {//音频
                // Stops before any audio setup if the view is gone. menuView then stays unset, and
                // the later menu and programme steps are skipped too.
                if (isDetached() || audio_recyclerview == null) {
                    return;
                }
                if (appConfig.isOneKeyGray) {
                    ImageGrayUtils.grayImage(audio_bg);
                }

                menuView = audio_right_menu_tv;
                top_tv_parent_layout.setVisibility(View.GONE);
                audio_parent_layout.setVisibility(View.VISIBLE);

                // CenterZoomLayoutManager lays out the audio channels horizontally.
                audio_recyclerview.setLayoutManager(new CenterZoomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                // Everything that needs the list's width waits for the first layout pass. The
                // adapter is only created here, after padding has been added.
                audio_recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isDetached() || audio_recyclerview == null) {
                            return;
                        }
                        // removeOnGlobalLayoutListener exists from API 16. On older devices the
                        // listener would stay registered and pad the list again on every layout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            audio_recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        screenCenterX = audio_recyclerview.getWidth() / 2;

                        int itemWidth = DensityUtils.dip2px(context, 80);
                        // Computes how many placeholders fit on each side. For example, a 1080 px
                        // list with 80 dp items at density 3 (240 px) gives 1080 / 240 = 4, and (4
                        // + 1) / 2 = 2 placeholders per side.
                        edgeItemCount = (audio_recyclerview.getWidth() / itemWidth + 1) / 2;

                        //左边和右边分别加中间对称的占位View保证允许滚动：
                        for (int i = 0; i < edgeItemCount; i++) {
                            ColumnClassifyResponse.ColumnsBean emptyBean = new ColumnClassifyResponse.ColumnsBean();
                            emptyBean.customFlag = true;
                            // Inserting at index 0 shifts every real channel right by
                            // edgeItemCount. With 3 channels and 2 placeholders per side, the list
                            // becomes 7 items and the real ones sit at 2, 3 and 4.
                            columns.add(0, emptyBean);
                        }
                        for (int i = 0; i < edgeItemCount; i++) {
                            ColumnClassifyResponse.ColumnsBean emptyBean = new ColumnClassifyResponse.ColumnsBean();
                            emptyBean.customFlag = true;
                            columns.add(emptyBean);
                        }

                        // The adapter receives the padded list. Positions reported by its click
                        // listener are therefore padded indices, just like selectedIndex and
                        // lastAudioIndex.
                        audioAdapter = new TvCastColumnAdapter(columns, themeColor, context);
                        audio_recyclerview.setAdapter(audioAdapter);

                        audioAdapter.setOnColumnClickListener(new TvCastColumnAdapter.OnColumnClickListener() {
                            @Override
                            public void onColumnClick(ColumnClassifyResponse.ColumnsBean bean, int position) {
                                // Tapping the already-selected item does not scroll. With a player
                                // present it branches on isPlaying(): if true it tilts test_layout and
                                // calls pausePlay(), otherwise it resets the tilt and calls resumePlay(). Without
                                // a player it re-centres on the item, which creates one.
                                if (position == lastAudioIndex) {
                                    AliyunVodPlayerView currentPlayer = TvCastPlayerManager.getInstance().getPlayerView();
                                    if (currentPlayer != null) {
                                        if (currentPlayer.isPlaying()) {
                                            tiltTestLayout();
                                            currentPlayer.pausePlay();
                                        } else {
                                            resetTestLayout();
                                            currentPlayer.resumePlay();
                                        }
                                    } else {
                                        scrollToAudioPosition(position);
                                    }
                                } else {
                                    scrollToAudioPosition(position);
                                }
                                lastAudioIndex = position;
                            }
                        });

                        audio_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Invalidates every attached child on each scroll step, so each
                                // redraws at its new offset during the scroll.
                                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                    View view = recyclerView.getChildAt(i);
                                    view.invalidate();
                                }
                            }

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Snapping runs only when the list comes to rest. Both visible
                                // positions come from the layout manager at that moment.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                                    if (userTouched) { //用户手动滑动
                                        userTouched = false;
                                        //找到中心位置View后，定位到中心位置
                                        int index = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2;
                                        centerCandidates.clear();
                                        // The guess and its two neighbours are scored by the
                                        // distance of their centre from screenCenterX, and the
                                        // position TvCastPositionHelper.findNearestCenter returns
                                        // becomes the target. A guess of 0 is used as is.
                                        if (index != 0) {
                                            for (int i = index - 1; i < index + 2; i++) {
                                                View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
                                                int viewCenter = itemView.getLeft() + itemView.getWidth() / 2;
                                                centerCandidates.add(new TvCastPositionHelper.CenterScoreItem(i, Math.abs(screenCenterX - viewCenter)));
                                            }
                                            index = TvCastPositionHelper.findNearestCenter(centerCandidates).position;
                                        }

                                        // Also updates lastAudioIndex, so a following tap on the
                                        // snapped item is treated as tapping the current one.
                                        lastAudioIndex = index;
                                        scrollToAudioPosition(index);
                                        resetTestLayout();
                                    }
                                }
                            }
                        });

                        // Returns false so the RecyclerView still handles the gesture. The flag
                        // lets the idle handler tell a user drag from the smoothScrollBy issued by
                        // scrollToAudioPosition, which would otherwise snap again after every
                        // programmatic scroll.
                        audio_recyclerview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                userTouched = true;
                                return false;
                            }
                        });
                    }
                });

                // After 100 ms it selects position edgeItemCount, which is the first real channel
                // once the layout callback has padded the list.
                audio_recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToAudioPosition(edgeItemCount);
                    }
                }, 100);
            }

            // Measured only once. The menu dialog's height is the distance from the menu button's
            // top to the bottom of the screen.
            if (menuDialogHeight == 0 && menuView != null) {
                final View anchorView = menuView;
                menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        int positionY = location[1];
                        // For example, with screenHeight 2340 and the button's top at Y 900, the
                        // dialog height is 2340 - 900 = 1440.
                        menuDialogHeight = appConfig.screenHeight - positionY;
                    }
                });
            }

            // This runs before the audio layout callback inserts placeholders, so index 0 is still
            // the first real channel in both modes.
            loadProgrammes(columns.get(0).columnID);
        } else {
            top_tv_parent_layout.setVisibility(View.GONE);
            audio_parent_layout.setVisibility(View.GONE);
        }
        // The content replaces the loading indicator whether or not any channels were found.
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A cache hit reuses initTvcastListData directly. A miss starts a request for today's schedule
     * through a new presenter, whose response returns through initTvcastListData and fills the
     * cache.
     */
    private void loadProgrammes(int columnId) {
        List<TvcastProgrammeBean.SvaListBean> programmeBeans = programmeCache.get(columnId);
        if (programmeBeans == null) {
            programmePresenter = new TvCastProgrammePresenter(context, this, columnId, ReaderApplication.getInstace());
            // The date string follows the yyyy-MM-dd pattern, e.g. 2024-03-05, and is also kept in
            // todayDate.
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
            todayDate = ds.format(new Date());
            programmePresenter.requestProgrammeList(0, columnId, todayDate);
        } else {
            initTvcastListData(programmeCache.get(columnId), columnId);
        }
    }

    @Override
    public void renderSubList(List<GetSubListBean> data) {
        subListBeans = data;
        if (data != null && data.size() > 0) {
            int itemCount = child_layout.getChildCount();
            // The first three children of child_layout are the fixed header views. Everything
            // after them came from an earlier call and is removed before new blocks are added.
            child_layout.removeViews(3, itemCount - 3);//先将之前所有添加的全部移除,再新增

            for (int i = 0; i < data.size(); i++) {
                GetSubListBean subListBean = data.get(i);
                int recType = subListBean.recType;

                // These casts reuse the bean's own lists, so the filtering below mutates
                // subListBean.recArticles in place. Filtering a second time on re-render keeps the
                // same items.
                ArrayList<RecSubColumn.RecArticlesBean> articleLists = (ArrayList<RecSubColumn.RecArticlesBean>) subListBean.recArticles;
                ArrayList<RecSubColumn.RecSubsBean> subLists = (ArrayList<RecSubColumn.RecSubsBean>) subListBean.recSubs;



                int itemNumbers, recColumnStyle = 0;
                View mView = null;
                TextView rec_title = null;
                View parent_layout = null;
                // Only recType 14 and 5 with at least one article produce a block. Any other type,
                // or an empty article list, adds nothing.
                if (recType == 14 && articleLists.size() > 0) {
                    mView = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);
                    rec_title = mView.findViewById(R.id.rec_title);
                    parent_layout = mView.findViewById(R.id.parent_layout);

                    String columnStyle = "";
                    if (subLists.size() > 0) {
                        columnStyle = subLists.get(0).columnStyle;
                        // The first sub column's style decides filtering: "音频" keeps only
                        // articleType 22 (audio) and "视频" keeps only articleType 2 (video),
                        // matching the types openArticle routes.
                        if ("音频".equals(columnStyle)) {
                            recColumnStyle = 1;
                            ArrayList<RecSubColumn.RecArticlesBean> audioLists = new ArrayList<>();
                            for (int j = 0; j < articleLists.size(); j++) {
                                if (articleLists.get(j).articleType == 22) {
                                    audioLists.add(articleLists.get(j));
                                }
                            }
                            articleLists.clear();
                            articleLists.addAll(audioLists);
                        } else if ("视频".equals(columnStyle)) {
                            ArrayList<RecSubColumn.RecArticlesBean> videoLists = new ArrayList<>();
                            for (int j = 0; j < articleLists.size(); j++) {
                                if (articleLists.get(j).articleType == 2) {
                                    videoLists.add(articleLists.get(j));
                                }
                            }
                            articleLists.clear();
                            articleLists.addAll(videoLists);
                        }
                    }

                    RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);

                    // Audio blocks use three grid columns and all other blocks use two.
                    itemNumbers = 2;
                    if ("音频".equals(columnStyle)) {
                        itemNumbers = 3;
                    }
                    // Vertical scrolling is disabled so the grid sizes to its content and the
                    // outer ScrollView does the scrolling.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, itemNumbers) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };

                    // Audio blocks drop the right padding. Padding is only set when sub columns
                    // exist.
                    if (subLists.size() > 0) {
                        recyclerView.setPadding(DensityUtils.dip2px(context, 15), 0, DensityUtils.dip2px(context, recColumnStyle == 1 ? 0 : 15), 0);
                    }

                    SingleColumnRecListAdapter adapter = new SingleColumnRecListAdapter(recColumnStyle, articleLists, themeColor, context);
                    recyclerView.setLayoutManager(gridLayoutManager);

                    GradientDrawable spliteLineDrawable = (GradientDrawable) this.getResources().getDrawable(R.drawable.transparent_splite_line_view).mutate();
                    // For audio blocks this block's own copy of the transparent divider drawable is
                    // resized to 20 by 20 dp before the decoration uses it.
                    if (recColumnStyle == 1) {
                        int pWidth = DensityUtils.dip2px(this.context, 20.0F);
                        int pHeight = DensityUtils.dip2px(this.context, 20.0F);
                        spliteLineDrawable.setSize(pWidth, pHeight);
                    }
                    recyclerView.addItemDecoration(new DividerItemDecoration(this.context, spliteLineDrawable));

                    recyclerView.setAdapter(adapter);
                    adapter.setOnArticleListener(new SingleColumnRecListAdapter.OnSingleColumnArticleListener() {
                        @Override
                        public void onArticleClick(RecSubColumn.RecArticlesBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });
                } else if (recType == 5 && articleLists.size() > 0) {
                    // recType 5 uses the same container layout but a horizontal list with left
                    // padding only.
                    mView = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);
                    parent_layout = mView.findViewById(R.id.parent_layout);
                    rec_title = mView.findViewById(R.id.rec_title);

                    RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    GlobalArticleRecListAdapter adapter = new GlobalArticleRecListAdapter(articleLists, themeColor, context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setPadding(DensityUtils.dip2px(context, 15), 0, 0, 0);

                    adapter.setOnArticleListener(new GlobalArticleRecListAdapter.OnGlobalArticleListener() {
                        @Override
                        public void onArticleClick(RecSubColumn.RecArticlesBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });
                }

                // Blocks are appended in data order after the three fixed header views. Title size
                // depends on olderVersion.
                if (mView != null) {
                    rec_title.setText(subListBean.recName);
                    //是否老版
                    rec_title.setTextSize(appConfig.olderVersion ? 19 : 16);
                    Drawable drawable = getResources().getDrawable(appConfig.isDarkMode ? R.drawable.top_round_white_gradient_dark_bg : R.drawable.top_round_white_gradient_light_bg);
                    parent_layout.setBackground(drawable);
                    child_layout.addView(mView);

                }
            }
        }
    }

    /**
     * Maps articleType to a detail screen and its extras, and opens it from the fragment's
     * context. Types without a branch leave intent null and open nothing.
     */
    public void openArticle(RecSubColumn.RecArticlesBean articlesBean) {
        int articleType = articlesBean.articleType;//文章类型

        Intent intent = null;
        Bundle bundle = new Bundle();

        if (articleType == 0) { //普通文章
            intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", 0);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 1) { //图集
            intent = new Intent(context, ImageViewActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 2) { //视频
            intent = new Intent(context, VideoDetailsActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 3) { //专题
            intent = new Intent(context, NewsSpecialActivity.class);
            bundle.putString("linkID", articlesBean.linkID + "");
            bundle.putString("fileID", articlesBean.fileID + "");
            bundle.putString("specialTitle", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 6) { //直播文章
            intent = new Intent(context, LivingListItemDetailActivity.class);
            SeeLiving seeLiving = new SeeLiving();
            seeLiving.fileId = "" + articlesBean.fileID;
            seeLiving.linkID = "" + articlesBean.linkID;
            seeLiving.title = articlesBean.title;
            bundle.putSerializable("seeLiving", seeLiving);
            bundle.putString("aid", "" + articlesBean.fileID);
        } else if (articleType == 20) { //活动文章
            int linkId = articlesBean.linkID;
            int fileId = articlesBean.fileID;
            intent = new Intent(context, ActivitesDetailsActivity.class);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
            // An activity article opens by linkID when it is non-zero and falls back to fileID
            // otherwise.
            bundle.putString("activites_fileid", (linkId != 0 ? linkId : fileId) + "");
            bundle.putString("activites_ismine", "0");
            bundle.putString("activites_columnName", articlesBean.title);
            bundle.putInt("activites_activeListType", 0);
        } else if (articleType == 21) { //小视频
            intent = new Intent(context, SmallVideoListPlayerActivity.class);
            bundle.putString("aid", "" + articlesBean.fileID);
            bundle.putString("activites_sharePic", articlesBean.sharePic);

            // The small-video player receives a one-item list built from this article, starting at
            // position 0.
            ArrayList<HashMap<String, String>> fileSmallVideolists = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> videosmallMap = new HashMap<>();
            videosmallMap.put("videoImgUrl", articlesBean.videoUrl);
            videosmallMap.put("fileID", "" + articlesBean.fileID);
            fileSmallVideolists.add(videosmallMap);
            bundle.putSerializable("dataMapList", fileSmallVideolists);
            bundle.putInt("currentPostion", 0);
            bundle.putString("columnID", "" + articlesBean.columnID);
        } else if ((articleType == 22)) { //音频
            intent = new Intent(context, AudioDialogActivity.class);
            bundle.putInt("playingID", articlesBean.fileID);
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", "" + articlesBean.columnID);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        }

        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    /**
     * Errors, loading and empty states from the presenters are ignored, so a failed load leaves
     * whatever is currently shown.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> list) {
    }

    /**
     * Pauses playback when a "广播电视" player-switch event arrives while this fragment's
     * activityIndex equals the host activity's current tab. Under other hosts the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(EventMessages.PlayerSwitchEvent event) {
        if (event.type.equals("广播电视") && (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivity)) {
            int currentIndex = 0;
            if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            }
            if (activityIndex == currentIndex) {
                pausePlayer();
            }
        }
    }

    /**
     * Creates the channel strip adapter over columns and attaches it. olderVersionSwitch calls
     * this again to get a fresh adapter.
     */
    private void setupChannelList() {
        channelAdapter = new TvChannelListAdapter(columns, context);
        channelAdapter.setOnChannelClickListener(new TvChannelListAdapter.OnChannelClickListener() {
            @Override
            public void onChannelClick(View v, int position) {
                if (viewpager != null) {
                    if (selectedIndex != position) {
                        // Raising ignorePageEvents before setCurrentItem makes onIndicatorSlide
                        // skip the scroll this causes. Alternate address, menu ID and date are
                        // cleared because they belong to the previous channel.
                        ignorePageEvents = true;
                        useAltLiveAddress = false;
                        playingMenuId = 0;
                        playingDate = "";

                        viewpager.setCurrentItem(position);
                        currentPageIndex = position;
                        selectedIndex = position;
                        pagerAdapter.notifyDataSetChanged();

                        loadProgrammes(columns.get(position).columnID);
                    }
                }
            }
        });
        tv_list_recyclerview.setAdapter(channelAdapter);
    }

    /**
     * Both menu buttons open the programme menu for the selected channel, passing the measured
     * dialog height and the current menu ID and date.
     */
    @OnClick(value = {R.id.right_menu_tv, R.id.audio_right_menu_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_menu_tv: //播放-节目列表
            case R.id.audio_right_menu_tv: //播放-节目列表
                Intent menuIntent = new Intent(context, TvMeunDialogActivity.class);
                menuIntent.putExtra("dialogHeight", menuDialogHeight);
                // In audio mode selectedIndex is a padded index, and it still resolves to the
                // right bean because columns holds the placeholders too.
                menuIntent.putExtra("columnID", columns.get(selectedIndex).columnID);
                menuIntent.putExtra("autoCheckToCurrentTimeMenu", autoCheckMenu);
                menuIntent.putExtra("currentPlayingMuenID", playingMenuId);
                menuIntent.putExtra("currentPlayingDate", playingDate);
                startActivity(menuIntent);
                break;
        }
    }

    /**
     * Moves the shared player between the inline container and full_video_layout on rotation, and
     * tells HomeActivity to hide or show its own views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (fullscreenContainer != null && TvCastPlayerManager.getInstance().getPlayerView() != null) {
            AliyunVodPlayerView playerView = TvCastPlayerManager.getInstance().getPlayerView();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The player is removed from both parents before addView, because Android rejects
                // adding a view that already has a parent.
                fullscreenContainer.removeAllViews();
                full_video_layout.removeAllViews();
                full_video_layout.addView(playerView);
                full_video_layout.setVisibility(View.VISIBLE);
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).fullScreenHideShowViews(true, fragmentIndex, activityIndex);
                }
            } else {
                full_video_layout.removeAllViews();
                fullscreenContainer.removeAllViews();
                fullscreenContainer.addView(playerView);
                full_video_layout.setVisibility(View.GONE);
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).fullScreenHideShowViews(false, fragmentIndex, activityIndex);
                }
            }
            playerView.refreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initViewsAndData, so this instance stops receiving events
        // once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Showing and hiding through a fragment transaction pauses or restarts playback the same way
     * the visibility hint does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    /**
     * Every pause of the fragment pauses the shared player. onResume leaves the restart to the
     * visibility callbacks (the base calls onUserVisible when the screen is back in front).
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pager visibility changes drive playback directly, in addition to the lazy base class's
     * onUserVisible and onUserInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    protected void initData() {
        // Columns are requested once through TvCastColumnPresenter for this columnId after the
        // views are built.
        columnPresenter = new TvCastColumnPresenter(context, this, columnId);
        columnPresenter.requestColumns("" + columnId, "1");
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread. The title views are updated
     * from that thread.
     */
    @Subscribe
    public void listenerTvChannelUpdate(EventMessages.TvChannelUpdateEvent event) {
        if (event != null && event.channel != null) {
            // Only an update for the channel now playing is applied. It takes effect the next time
            // a player is created, in bindItemView or scrollToAudioPosition.
            if (liveColumnId == event.columnId) { //当前频道
                useAltLiveAddress = true;
                playingDate = event.playingDate;
                playingMenuId = event.menuId;
                // The address comes from the selected column when useColumnAddress is set.
                // Otherwise a channel of type 2 uses its publish URL and any other type its sva
                // address.
                altLiveAddress = event.useColumnAddress ? columns.get(selectedIndex).liveAddress : (event.channel.getType() == 2 ? event.channel.getPublishUrl() : event.channel.getSvaAddress());
                playing_list_name.setText(event.channel.getTitle());
                audio_playing_list_name.setText(event.channel.getTitle());
            }
        }
    }

    /**
     * Reacts to a switch between top-level tabs. A switch to this tab restarts playback after 350
     * ms if this page is showing, and a switch to any other tab pauses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent event) {
        final int fromIndex = event.fromIndex;
        final int toIndex = event.toIndex;
        if (fromIndex != toIndex) {
            boolean toTab = (activityIndex == toIndex);
            if (toTab) { //切换到当前Tab
                if (isCurrentTabVisible()) {
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The TV path calls notifyDataSetChanged() on the pager adapter. The audio path
                            // re-centres on selectedIndex, which scrollToAudioPosition clamps into
                            // the real channel range.
                            if ("电视".equals(column.columnStyle)) {
                                if (pagerAdapter != null) {
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                scrollToAudioPosition(selectedIndex);
                            }
                        }
                    }, 350);
                }
            } else {
                pausePlayer();
            }
        }
    }

    /**
     * Applies the older-version text mode: header text sizes change, the channel strip gets a new
     * adapter and the recommendation blocks are rebuilt from the cached list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.OlderVersionEvent event) {
        updateTextSizes();
        if (channelAdapter != null) {
            channelAdapter = null;
            setupChannelList();
        }
        //是否老版
        if (subListBeans != null && subListBeans.size() > 0) {
            renderSubList(subListBeans);
        }
    }

    /**
     * Each header text view switches between two fixed sizes in sp depending on olderVersion.
     */
    private void updateTextSizes() {
        playing_name.setTextSize(appConfig.olderVersion ? 19 : 15);
        playing_list_name.setTextSize(appConfig.olderVersion ? 16 : 13);
        right_menu_tv.setTextSize(appConfig.olderVersion ? 16 : 13);

        audio_playing_name.setTextSize(appConfig.olderVersion ? 18 : 15);
        audio_playing_list_name.setTextSize(appConfig.olderVersion ? 18 : 15);
    }

    /**
     * Changes the selected TV channel halfway through a swipe, with hysteresis. When a forward
     * drag from page 2 passes offset 0.60, selectedIndex becomes 3 and its programmes load.
     * Dragging back to 0.40 or less restores selectedIndex to 2. Offsets between 0.40 and 0.60
     * change nothing.
     */
    private void onIndicatorSlide(float positionOffset, boolean goNext) {
        if (ignorePageEvents) {
            return;
        }
        // resetPending guards this branch, so the revert runs once per crossing instead of on
        // every callback below 0.40.
        if (positionOffset <= 0.40 && !resetPending) {
            resetPending = true;
            switchPending = false;
            Logger.log("tvplayer", "setIndiactorView1 滑动一半  右滑动：" + !goNext + "  目标Index:" + selectedIndex);
            selectedIndex = currentPageIndex;
            pagerAdapter.notifyDataSetChanged();
            loadProgrammes(columns.get(selectedIndex).columnID);
        } else if (positionOffset > 0.60 && !switchPending) {
            int target = goNext ? currentPageIndex + 1 : currentPageIndex - 1;
            switchPending = true;
            resetPending = false;
            Logger.log("tvplayer", "setIndiactorView2 滑动一半  左滑动：" + goNext + "  目标Index:" + selectedIndex);
            if (selectedIndex != target) {
                selectedIndex = target;
                pagerAdapter.notifyDataSetChanged();

                loadProgrammes(columns.get(selectedIndex).columnID);
            }
        }
        // Every slide callback that is not ignored clears the alternate address and the chosen
        // menu ID and date, so a swipe always returns to the channel's own stream.
        useAltLiveAddress = false;
        playingMenuId = 0;
        playingDate = "";
    }

    //======================================================================================广播

    private void scrollToAudioPosition(int positionIndex) {
        // Centres the audio item at positionIndex, plays its stream and loads its programmes. It
        // does nothing when the fragment is detached, the list is unbound or not padded yet, or this
        // page is not the visible tab.
        if (isDetached() || audio_recyclerview == null || audioAdapter == null || !isCurrentTabVisible()) {
            return;
        }
        Logger.log("test55", "当前位置" + (positionIndex - edgeItemCount));
        // Clamps into the real channel range. With 2 placeholders per side and 7 items, indices
        // below 2 become 2, and indices at or above 7 - 2 - 1 = 4 become 4.
        if (positionIndex < edgeItemCount) {
            positionIndex = edgeItemCount;
        }
        if (positionIndex >= audioAdapter.getItemCount() - edgeItemCount - 1) {
            positionIndex = audioAdapter.getItemCount() - edgeItemCount - 1;
        }

        View centerView = audio_recyclerview.getLayoutManager().findViewByPosition(positionIndex);

        // When the target is not laid out yet, the call is retried after 300 ms. Retries run while
        // the counter is 0 to 3, four in all; the next failure gives up.
        if (centerView == null && scrollRetryCount <= 3) {
            if (activity != null && !activity.isFinishing()) {
                scrollRetryCount += 1;
                final int tempIndex = positionIndex;
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (audio_recyclerview != null && activity != null && !activity.isFinishing() && !isDetached()) {
                            scrollToAudioPosition(tempIndex);
                        }
                    }
                }, 300);
                return;
            }
        }
        // The counter is reset on both success and give-up, so a later call gets four fresh
        // retries.
        scrollRetryCount = 0;
        if (centerView == null) {
            return;
        }

        int halfItemWidth = centerView.getWidth() / 2;
        int itemLeft = centerView.getLeft();

        // Scroll distance that brings the item's centre to screenCenterX. With the centre at 540
        // and an item 240 px wide at left 600, the distance is 600 - 540 + 120 = 180 px to the
        // right.
        int difference = itemLeft - screenCenterX + halfItemWidth;

        audio_recyclerview.smoothScrollBy(difference, 0, scrollInterpolator);

        // selectedIndex is set without waiting for the smooth scroll to finish, and the player is
        // created for the new channel at once.
        selectedIndex = positionIndex;
        lastAudioIndex = positionIndex;
        ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(positionIndex);
        liveColumnId = columnsBean.columnID;
        String playAddress = columnsBean.liveAddress;
        // The alternate address from listenerTvChannelUpdate is used for one player creation and
        // then cleared.
        if (useAltLiveAddress) {
            playAddress = altLiveAddress;
            useAltLiveAddress = false; //Reset
        }
        TvCastPlayerManager.getInstance().createPlayerView(context, activity, playAddress, true);
        audio_playing_name.setText(columnsBean.columnName);

        // Any tilt from the tap toggle is undone when a different channel is chosen.
        resetTestLayout(); //重置测试布局

        // Refreshes the programme titles for the new channel, from the cache when present.
        loadProgrammes(liveColumnId);
    }

    /**
     * Animates test_layout from -20 degrees back to 0 over 500 ms. It returns at once when the
     * layout is already upright, which is also the initial state.
     */
    private void resetTestLayout() {
        if (testLayoutReset) {
            return;
        }
        // The pivot is the layout's top right corner (x at 100 % of its width, y at 0), and
        // fillAfter keeps the final angle once the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(-20, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        test_layout.startAnimation(rotateAnimation);
        testLayoutReset = true;
        testLayoutTilted = false;
    }

    /**
     * The counterpart of resetTestLayout, rotating test_layout from 0 to -20 degrees about the
     * same pivot, and only when not already tilted.
     */
    private void tiltTestLayout() {
        if (testLayoutTilted) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, -20, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        test_layout.startAnimation(rotateAnimation);
        testLayoutReset = false;
        testLayoutTilted = true;
    }

    /**
     * Returns true unless the parent is a NewsViewPagerFragment whose currentPosition differs from
     * this fragment's fragmentIndex. Any other parent counts as visible.
     */
    private boolean isCurrentTabVisible() {
        boolean isCurrent = true;
        if (getParentFragment() instanceof NewsViewPagerFragment) {
            int parentTabIndex = ((NewsViewPagerFragment) getParentFragment()).currentPosition;
            isCurrent = fragmentIndex == parentTabIndex;
        }
        return isCurrent;
    }
}
