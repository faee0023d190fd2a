/*
 * Shows the detail screen of one social circle. initData records a first-view stat, then loads the
 * circle through FollowRequester. Its success callback fills the collapsing header, adds
 * SocialHubPagerFragment to frame_layout and sets up the join button through updateFollowButton.
 * ellipsizeDescription cuts the description to two lines after the first layout pass and adds a
 * tap toggle. onOffsetChanged fades the toolbar in as the app bar collapses. If the join button is
 * tapped while logged out, pendingReload is set so onResume runs initData again once the login
 * dialog returns.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.founder.common.util.ImageGrayUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.audio.manager.AudioPlayerManager;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.CacheUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.model.DetailStatModel;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.model.FollowRequester;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.model.SocialJoinRepository;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.bean.SocialDetailBean;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StatusBarUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;

public class SocialDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Created on the first share tap and reused for later shares.
     */
    private SessionManager shareHelper;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.top_bg)
    ImageView top_bg;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.right_share_1)
    ImageView right_share_1;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;
    @BindView(R.id.user_header_img)
    ImageView user_header_img;
    @BindView(R.id.social_header_img)
    ImageView social_header_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.social_main_flag)
    TextView social_main_flag;
    @BindView(R.id.guanfang_flag)
    ImageView guanfang_flag;
    @BindView(R.id.user_splite)
    TextView user_splite;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.left_back1)
    ImageView left_back1;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.splite_line)
    View splite_line;

    @BindView(R.id.expand_parent_layout)
    RelativeLayout expand_parent_layout;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.expand_img)
    ImageView expand_img;
    @BindView(R.id.follow_state_tv)
    TextView follow_state_tv;
    @BindView(R.id.follow_layout)
    RelativeLayout follow_layout;

    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;

    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.new_line)
    View new_line;

    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.hot_line)
    View hot_line;

    @BindView(R.id.layout1)
    LinearLayout layout1;

    public boolean isAbstractShow = false;
    /**
     * Set only when the join button is tapped while logged out. onResume reads it once and clears
     * it, so a single reload follows the login dialog.
     */
    private boolean pendingReload = false;

    /**
     * Replaced by a new instance every time initData runs, including the reload from onResume.
     */
    private FollowRequester detailRepository;
    private String detailTitle;
    /**
     * Comes from the "aid" extra. It keys the view stat, the detail request, the pager fragment,
     * the notice list, notice publishing, join requests and sharing.
     */
    private String circleId;
    /**
     * Stays null until the first successful load, which is why the share and publish handlers
     * check it before reading info.
     */
    private SocialDetailBean detailBean;
    String collapseLabel = "收起";
    /**
     * A zero here means "not measured yet". The first measurement is kept so later calls do not
     * measure again from text that has already been shortened.
     */
    private int expandedLineStart = 0;
    private int expandedLineEnd = 0;
    /**
     * True means the description is showing its short form and the next tap will expand it. The
     * click handler flips the value after applying the change.
     */
    private boolean descriptionCollapsed = true;
    /**
     * Null until the detail load succeeds, so tab clicks before that only restyle the tab headers.
     */
    private SocialHubPagerFragment pagerFragment;
    /**
     * Created lazily on the first join tap by a non-owner, then reused for every follow or
     * unfollow request.
     */
    private SocialJoinRepository joinRepository;

    /**
     * A null bundle leaves both detailTitle and circleId null.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            detailTitle = bundle.getString("title");
            circleId = bundle.getString("aid");
        }
    }

    @Override
    protected String getTitleText() {
        // Falls back to "详情" when no title was passed in.
        return !StringUtils.isEmpty(detailTitle) ? detailTitle : "详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_details_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.social_details_activity_layout_older;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        sub_detail_abl_new.addOnOffsetChangedListener(this);
        sub_detail_tb_new.setAlpha(0);
        updateTabLayoutViews(0);
        share_social.setVisibility(View.GONE);
        // In dark mode, the content area and the collapsing header share the dark item background.
        if (readApp.isDarkMode) {
            layout1.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
            sub_detail_ctl_tab_new.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
        }
    }

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isTransparentBar() {
        return true;
    }

    @Override
    protected void initData() {
        //记录详情ID列表
        if (!CacheUtils.containsDetailId(mContext, Integer.valueOf(circleId))) {
            DetailStatModel.getInstance().reportEvent(circleId, "12", "0", "0", null);
            CacheUtils.saveDetailId(mContext, Integer.valueOf(circleId));
        }
        detailRepository = new FollowRequester(mContext);
        detailRepository.loadSocialDetail(circleId, new ResultCallback<SocialDetailBean>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onFail(SocialDetailBean detail) {
                layout_error.setVisibility(View.VISIBLE);
                left_back.setVisibility(View.VISIBLE);
                left_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(SocialDetailBean detail) {
                if (detail != null) {
                    detailBean = detail;
                    // Only the banner URL gets AudioPlayerManager.imageUrlSuffix appended; both
                    // avatars load their URLs unchanged.
                    Glide.with(mContext).load(detailBean.info.imageUrl + AudioPlayerManager.imageUrlSuffix).into(top_bg);
                    Glide.with(mContext).load(detailBean.info.circleAvatar).into(social_header_img);
                    Glide.with(mContext).load(detailBean.info.userInfo.avatar).into(user_header_img);
                    // In one-key gray mode, the three loaded images and the three action icons are
                    // all passed to ImageGrayUtils.setGray.
                    if (readApp.isOneKeyGray) {
                        ImageGrayUtils.setGray(top_bg);
                        ImageGrayUtils.setGray(social_header_img);
                        ImageGrayUtils.setGray(user_header_img);
                        ImageGrayUtils.setGray(publish_social);
                        ImageGrayUtils.setGray(create_social);
                        ImageGrayUtils.setGray(share_social);
                    }
                    title1.setText(detailBean.info.title);
                    title2.setText(detailBean.info.title);
                    user_name.setText(detailBean.info.userInfo.nickName);
                    String showType = detailBean.info.showType;
                    // Becomes true when the viewer owns the circle or the owner's userTpye is "1".
                    // At the end it decides whether user_splite is shown.
                    boolean showUserSplite = false;//标记是否显示用户信息分隔符
                    // For showType "1" or "2", main_slide_layout is hidden. splite_line is shown
                    // only when there is at least one notice or a non-empty description to
                    // separate.
                    if ("1".equals(showType) || "2".equals(showType)) {
                        main_slide_layout.setVisibility(View.GONE);
                        if ((detailBean.noticeList != null && detailBean.noticeList.size() > 0) || !StringUtils.isEmpty(detailBean.info.description)) {
                            splite_line.setVisibility(View.VISIBLE);
                        }
                    }

                    // Each successful load builds a new SocialHubPagerFragment. It receives the
                    // page flag, showType and the circle id, and goes into frame_layout through
                    // the transaction calls that follow.
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    pagerFragment = new SocialHubPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSocialDetailPage", true);
                    bundle.putString("showType", showType);
                    bundle.putString("aid", circleId);
                    pagerFragment.setArguments(bundle);

                    tx.replace(R.id.frame_layout, pagerFragment);
                    tx.commitAllowingStateLoss();
                    //判断用户是否为圈子创建者
                    Account account = readApp.getAccountInfo();
                    if (account != null) {
                        // The account uid is turned into a string before comparing. For example,
                        // uid 1024 becomes "1024" and must equal info.userInfo.uid exactly.
                        if (("" + account.getUid()).equals(detailBean.info.userInfo.uid)) {//社区创始者主持信息
                            showUserSplite = true;
                            social_main_flag.setVisibility(View.VISIBLE);
                            float cornerRadius = DensityUtils.dip2px(mContext, 2.0F);
                            // setCornerRadii takes an x and y radius for each of the four corners,
                            // so the same 2dp value is repeated eight times to round all corners
                            // evenly.
                            float[] radius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
                            GradientDrawable flagBackground = new GradientDrawable();//创建drawable
                            flagBackground.setCornerRadii(radius);
                            flagBackground.setColor(readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE);
                            // The outline and the "owner" label text both use dialogColor, so the
                            // badge matches the theme colour.
                            flagBackground.setStroke(DensityUtils.dip2px(mContext, 1.0F), dialogColor);//描边
                            social_main_flag.setBackground(flagBackground);
                            social_main_flag.setTextColor(dialogColor);
                            updateFollowButton(true);
                        } else {//其他社区参与以及加入状态信息
                            social_main_flag.setVisibility(View.GONE);
                            updateFollowButton(false);
                        }
                    } else {
                        social_main_flag.setVisibility(View.GONE);
                        updateFollowButton(false);
                    }
                    // A userTpye of "1" shows guanfang_flag and also counts toward showing the
                    // separator.
                    if ("1".equals(detailBean.info.userInfo.userTpye)) {
                        showUserSplite = true;
                        guanfang_flag.setVisibility(View.VISIBLE);
                    } else {
                        guanfang_flag.setVisibility(View.GONE);
                    }
                    if (showUserSplite) {
                        user_splite.setVisibility(View.VISIBLE);
                    } else {
                        user_splite.setVisibility(View.GONE);
                    }
                    // Newlines become two spaces and carriage returns become one. The flattened
                    // text is written back into the bean, so ellipsizing, expanding and sharing
                    // all use this single-paragraph form.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");
                    des_tv.setText(detailBean.info.description);
                    // Line counts and line offsets only exist after layout, so the ellipsis work
                    // waits for the first pre-draw. The listener removes itself first so it runs
                    // once, and returning false skips this frame because the text is about to
                    // change.
                    des_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            des_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                            ellipsizeDescription(detailBean.info.description);//进行省略号处理
                            return false;
                        }
                    });
                    // Only the first notice is shown. Tapping its text opens that notice's detail
                    // by noticeID, while tapping elsewhere in the row opens the full notice list
                    // for this circle.
                    if (detailBean.noticeList != null && detailBean.noticeList.size() > 0) {
                        notice_layout.setVisibility(View.VISIBLE);
                        GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 4.0F), getResources().getColor(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.gray_f6f6f6_light), true, 0);
                        notice_layout.setBackground(drawable);
                        notice_tv.requestFocus();
                        notice_tv.setText(detailBean.noticeList.get(0).title);
                        notice_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent noticeDetailIntent = new Intent();
                                noticeDetailIntent.setClass(mContext, SocialNoticeDetailActivity.class);
                                noticeDetailIntent.putExtra("noticeID", detailBean.noticeList.get(0).noticeID);
                                startActivity(noticeDetailIntent);
                            }
                        });
                        notice_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转公告列表
                                Intent intent = new Intent();
                                intent.setClass(SocialDetailsActivity.this, SocialNoticeListActivity.class);
                                intent.putExtra("aid", circleId);
                                intent.putExtra("title", "公告");
                                intent.putExtra("type", "public");
                                // originUid carries the circle owner's uid to the notice list
                                // screen.
                                intent.putExtra("originUid", detailBean.info.userInfo.uid);
                                startActivity(intent);
                            }
                        });
                    } else {
                        notice_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Works only after des_tv has been laid out. It reads the line breaks that the flattened
     * description produced to decide whether to cut the text to two lines.
     */
    private void ellipsizeDescription(String description) {
        Layout layout = des_tv.getLayout();
        // Only text longer than two lines gets shortened and the expand icon. Text of two lines or
        // fewer takes the else branch.
        if (layout.getLineCount() > 2) {
            if (expandedLineStart == 0) {
                expandedLineStart = layout.getLineStart(1);
            }
            if (expandedLineEnd == 0) {
                expandedLineEnd = layout.getLineVisibleEnd(1);
            }
            //减去3是为省略号的三个点留出位置
            int line2End = expandedLineEnd - 3;
            // Cuts the second line's visible end back by three characters. For example, if line
            // two ends at offset 58, characters 0 to 54 are kept and "..." is appended, so the
            // result still fits on two lines.
            String shortText = description.substring(0, line2End) + "...";
            des_tv.setText(shortText);
            //需要显示【展开】标识。设置监听
            expand_img.setVisibility(View.VISIBLE);
            expand_img.setColorFilter(dialogColor);
            // Every tap resizes blank_view before swapping the text. It becomes 20dp tall when
            // expanding and 0 when collapsing, and it stays VISIBLE in both cases.
            expand_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup.LayoutParams layoutParams = blank_view.getLayoutParams();
                    layoutParams.height = DensityUtils.dip2px(mContext, descriptionCollapsed ? 20.0F : 0.0F);
                    blank_view.setLayoutParams(layoutParams);
                    if (descriptionCollapsed) {//展开
                        // Expanding restores the full flattened description and lifts the line
                        // limit. Collapsing sets the limit back to 2 and shows the saved short
                        // text.
                        des_tv.setText(description);
                        des_tv.setMaxLines(Integer.MAX_VALUE);
                        blank_view.setVisibility(View.VISIBLE);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_top));
                    } else {//收起
                        blank_view.setVisibility(View.VISIBLE);
                        des_tv.setMaxLines(2);
                        des_tv.setText(shortText);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_bottom));

                    }
                    // The filter is reapplied because setImageDrawable swaps in a new icon
                    // drawable.
                    expand_img.setColorFilter(dialogColor);
                    descriptionCollapsed = !descriptionCollapsed;
                }
            });
        } else {//无需处理
            // Short text is shown as-is and the expand icon is hidden, so no toggle is offered.
            des_tv.setText(description);
            expand_img.setVisibility(View.GONE);
        }
    }

    /*更新加入按钮状态，isOwner表示当前用户是否为圈子创建者*/
    private void updateFollowButton(boolean isOwner) {
        if (isOwner) {
            follow_state_tv.setText("发公告");
            // The owner and "已加入" states share the same 30dp rounded shape with a 1dp outline and
            // a white (or dark white) fill colour, and carry no icon.
            GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE, false, DensityUtils.dip2px(mContext, 1.0F));
            follow_layout.setBackground(drawable);
            follow_state_tv.setCompoundDrawables(null, null, null, null);
        } else if (detailBean != null) {
            if ("1".equals(detailBean.info.isFollow)) {//已加入
                follow_state_tv.setText("已加入");
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE, false, DensityUtils.dip2px(mContext, 1.0F));
                follow_layout.setBackground(drawable);
                follow_state_tv.setCompoundDrawables(null, null, null, null);
            } else {//未加入
                follow_state_tv.setText("加入");
                Drawable addicon = getResources().getDrawable(R.drawable.add_icon_2);
                // The add icon is shrunk by 13dp in each direction. For example, at density 3 that
                // is 39px, so a 48px icon is drawn at 9 by 9 px.
                int iconShrink = DensityUtils.dip2px(mContext, 13.0F);
                addicon.setBounds(0, 0, addicon.getMinimumWidth() - iconShrink, addicon.getMinimumHeight() - iconShrink);
                follow_state_tv.setCompoundDrawables(addicon, null, null, null);
                // The not-joined state uses dialogColor as the drawable's colour and passes true
                // for the flag, unlike the other two states.
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 30), dialogColor, true, DensityUtils.dip2px(mContext, 1.0F));
                follow_layout.setBackground(drawable);
            }
        }
        follow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owners always go to PublishSocialNoticeActivity for this circle. Non-owners send
                // a join or leave request.
                if (isOwner) {//发公告
                    Intent publishNotice = new Intent();
                    publishNotice.setClass(mContext, PublishSocialNoticeActivity.class);
                    publishNotice.putExtra("aid", circleId);
                    startActivity(publishNotice);
                } else {
                    if (joinRepository == null) {
                        joinRepository = new SocialJoinRepository(mContext, 0, 0, null);
                    }
                    // When logged out, the dialog is shown and pendingReload is set. Once the user
                    // returns, onResume reloads the detail and rebuilds the button for the
                    // logged-in account.
                    if (!readApp.isLogins) {
                        pendingReload = true;
                        new LoginBindDialog(SocialDetailsActivity.this, mContext, null);
                        return;
                    }
                    // isJoin is read when the tap happens, so a joined circle sends "0" (leave)
                    // and a circle not yet joined sends "1" (join).
                    boolean isJoin = "1".equals(detailBean.info.isFollow);
                    joinRepository.followSocial(isJoin ? "0" : "1", circleId, new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(String error) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // On success the local isFollow is flipped and the button is redrawn
                            // without reloading the detail. The message shown depends on which
                            // action was sent.
                            ToastUtils.show(isJoin ? "取消加入圈子" : "加入圈子成功");
                            detailBean.info.isFollow = isJoin ? "0" : "1";
                            updateFollowButton(false);
                        }
                    });
                }
            }
        });

    }

    @OnClick({R.id.left_back1, R.id.left_back2, R.id.right_share_1, R.id.right_share_2,
            R.id.layout_error, R.id.hot_layout, R.id.new_layout, R.id.create_social, R.id.publish_social, R.id.share_social
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back1:
            case R.id.left_back2:
                finish();
                break;
            case R.id.right_share_2:
            case R.id.right_share_1:
            case R.id.share_social:
                if (shareHelper == null) {
                    shareHelper = new SessionManager();
                }
                // The share abstract is whatever des_tv shows right now: the shortened "..." text
                // while collapsed, or the full text when expanded. Before the detail loads, the
                // image URL and owner uid are empty strings.
                String shareTitle = title1.getText().toString();
                String shareAbstract = des_tv.getText().toString();
                String imageUrl = detailBean != null ? detailBean.info.circleAvatar : "";
                String ownerUid = detailBean != null ? detailBean.info.userInfo.uid : "";
                shareHelper.shareSocial(mContext, ownerUid, shareTitle, imageUrl, circleId, shareTitle, shareAbstract);
                break;
            case R.id.new_layout:
                // The tab header is restyled first. The pager only switches once it exists, which
                // happens after a successful load.
                updateTabLayoutViews(0);
                if (pagerFragment != null) {
                    pagerFragment.switchTab(0, true);
                }
                break;
            case R.id.hot_layout:
                updateTabLayoutViews(1);
                if (pagerFragment != null) {
                    pagerFragment.switchTab(1, true);
                }
                break;
            case R.id.publish_social:
                // Publishing and creating both need a login. Unlike the join button, they do not
                // set pendingReload, so no reload follows the dialog.
                if (!readApp.isLogins) {
                    new LoginBindDialog(SocialDetailsActivity.this, mContext, null);
                    return;
                }
                Intent publishIntent = new Intent(mContext, PublishDynamicSocialActivity.class);
                if (detailBean != null) {
                    // The publish screen gets the circle's fileID as "aid", not circleId, plus the
                    // circle title. Both are omitted if the detail has not loaded.
                    publishIntent.putExtra("aid", detailBean.info.fileID);
                    publishIntent.putExtra("name", detailBean.info.title);
                }
                startActivity(publishIntent);
                break;
            case R.id.create_social:
                if (!readApp.isLogins) {
                    new LoginBindDialog(SocialDetailsActivity.this, mContext, null);
                    return;
                }
                startActivity(new Intent(mContext, CreateSocialActivity.class));
                break;
        }
    }


    /**
     * Callback on appbar's offset changed.<br/>
     * appbar完全展开的offset为0，
     * 逐渐收缩过程中，offset绝对值增大，相反，逐渐展开过程中，offset绝对值减小
     */
    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
        // Uses half the total scroll range as the fade point. With a range of 400, alpha stays
        // unchanged until offset -200, is 0.5 at -300 and 1 at -400. Back at offset 0, alpha
        // resets to 0 when the state first becomes EXPANDED.
        int appBarLayoutHeight = appBarLayout.getTotalScrollRange();
        int maxScrollHeight = appBarLayoutHeight / 2;
        if (Math.abs(offset) >= maxScrollHeight) {
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            sub_detail_tb_new.setAlpha((Math.abs(offset) - maxScrollHeight) / (float) maxScrollHeight);
        }
        if (offset == 0) {
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED;
                sub_detail_tb_new.setAlpha(0);
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(mContext, 20.0F)) {
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    /**
     * Position 0 selects the "new" tab; any other value selects the "hot" tab.
     */
    public void updateTabLayoutViews(int position) {
        if (position == 0) {
            styleActiveTab(new_tv, new_line);
            styleInactiveTab(hot_tv, hot_line);
        } else {
            styleActiveTab(hot_tv, hot_line);
            styleInactiveTab(new_tv, new_line);
        }
    }

    private void styleActiveTab(TextView titleTab, View indicatorView) {
        // The active tab uses the dark title colour or black, is 18sp (21sp in olderVersion mode),
        // and shows its indicator in dialogColor.
        titleTab.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : getResources().getColor(R.color.black));
        titleTab.setTextSize(readApp.olderVersion ? 21 : 18);
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.setBackgroundColor(dialogColor);
    }

    private void styleInactiveTab(TextView titleTab, View indicatorView) {
        // The inactive tab uses gray_999_dark in both themes and is one size smaller than the
        // active tab. INVISIBLE keeps the indicator's space, so the header does not shift when
        // switching tabs.
        titleTab.setTextColor(getResources().getColor(R.color.gray_999_dark));
        titleTab.setTextSize(readApp.olderVersion ? 20 : 17);
        indicatorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Collapsing toolbar layout's state.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//完全收缩
        INTERNEDIATE//中间状态
    }

    /**
     * Null until the first offset callback, so that first call at offset 0 always sets EXPANDED
     * and resets the toolbar alpha.
     */
    CollapsingToolbarLayoutState collapseState;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before initData runs, so the reload happens only once per login
        // attempt. The reload creates a new pager fragment and a new follow button listener.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }
}
