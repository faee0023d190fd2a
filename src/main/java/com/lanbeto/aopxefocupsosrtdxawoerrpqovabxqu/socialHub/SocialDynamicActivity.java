/*
 * Shows one social-feed post with its comments, like button and share buttons. readArguments reads
 * the post id, a preview tag and an optional preloaded bean. setupViews styles the title-bar share
 * icon and calls loadData, whose success callback stores the fetched bean and runs
 * initHeaderAndComments. That method sets the like icon, attaches the comment-list fragment and
 * may open the comment input. onClick, onRefresh and onResume share the dynamicBean, hasPraised
 * and needLoginRefresh state, so a login started from a click triggers a reload once the activity
 * resumes.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.app.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.app.activites.listener.BackClickListener;
import com.lanbeto.app.base.CommentBaseActivity;
import com.lanbeto.app.bean.EventResponse;
import com.lanbeto.app.comment.ui.SocialCommentListFragment;
import com.lanbeto.app.commit.presenter.CommentCommitPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.CacheUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.model.DetailStatModel;
import com.lanbeto.app.socialHub.bean.DynamicSocialListBean;
import com.lanbeto.app.socialHub.model.SocialDynamicModel;
import com.lanbeto.app.util.ClickGuard;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SocialDynamicActivity extends CommentBaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Created only when initHeaderAndComments attaches a new comment fragment, so it stays null if
     * the fragment already existed.
     */
    CommentCommitPresenter commentPresenter;
    SocialCommentListFragment commentFragment;
    /**
     * Created lazily on the first share click and reused after that.
     */
    private SessionManager shareHelper;
    @BindView(R.id.share_tv)
    ImageView share_tv;

    @BindView(R.id.comment_publish_layout1)
    RelativeLayout comment_publish_layout1;

    @BindView(R.id.dianzan_iv)
    ImageView dianzan_iv;
    /**
     * Taken from the "id" extra, or from "aid" when "id" is empty; it must parse as an integer
     * because several calls pass it through Integer.valueOf.
     */
    private String dynamicId;
    /**
     * Defaults to "" when the extra is absent; only the empty value lets loadData report a view
     * event.
     */
    private String prevTag;
    private boolean showInput;
    private String title;
    /**
     * Either the preloaded "header" extra or, after loadData succeeds, the fetched bean; it may be
     * null, and most click paths check for that.
     */
    private DynamicSocialListBean dynamicBean;
    private SocialDynamicModel socialModel;

    /**
     * onSuccess rebuilds the header and comments only while this is false, and onRefresh resets it
     * to false before reloading.
     */
    private boolean isRefreshing = false;
    /**
     * Set only after a like succeeds; it makes onKeyDown send the back key to exitPage.
     */
    private boolean hasPraised = false;
    /**
     * Set when a login or phone-binding dialog is opened from the comment bar; onResume clears it
     * and reloads once the user is logged in.
     */
    private boolean needLoginRefresh = false;

    /**
     * Runs only after a non-null bean has been loaded, so every part that depends on dynamicBean
     * sees fetched data.
     */
    private void initHeaderAndComments() {
        // When nobody is logged in and CacheUtils.checkRecord is false for this id, the bean is
        // marked as liked before the icon check below.
        if (this.dynamicBean != null && !this.readApp.isLogins && !CacheUtils.checkRecord(this.mContext, this.dynamicBean.id)) {
            this.dynamicBean.isPraise = "1";
        }
        // A value of "1" swaps in the selected like icon, tinted with the dialog colour.
        if (this.dynamicBean != null && "1".equals(this.dynamicBean.isPraise)) {
            this.dianzan_iv.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
            this.dianzan_iv.setColorFilter(this.dialogColor);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already in the container, for example one restored by the
        // FragmentManager, so a reload does not add a second list.
        this.commentFragment = (SocialCommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);
        if (this.commentFragment == null && this.dynamicBean != null) {
            this.commentFragment = new SocialCommentListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", false);
            // Integer.valueOf throws NumberFormatException if the id is not numeric.
            bundle.putInt("newsid", Integer.valueOf(this.dynamicBean.id));
            bundle.putString("topic", this.dynamicBean.content);
            bundle.putInt("sourceType", 11);
            bundle.putString("articleType", "23");
            bundle.putSerializable("header", this.dynamicBean);
            this.commentFragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.comment_fragment_container, this.commentFragment).commitAllowingStateLoss();
            this.commentPresenter = new CommentCommitPresenter(this, this);
            // Keeps the same bundle as the fragment arguments so the comment commit path gets the
            // same ids and types.
            this.commitBundle = bundle;
        }
        if (this.showInput) {
            // Clicking the comment bar goes through onClick, so the user sees the login dialog,
            // the phone-binding dialog or the comment sheet, whichever the current state calls
            // for.
            this.comment_publish_layout1.performClick();
        }
        if (this.readApp.isDarkMode) {
            // The cast assumes the layout's background is a GradientDrawable and throws
            // ClassCastException otherwise.
            GradientDrawable gradientDrawable = (GradientDrawable) this.comment_publish_layout1.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
    }

    /**
     * Both branches end in finish(), so the page always closes.
     */
    private void exitPage() {
        if (this.hasPraised) {
            finish();
        } else {
            finish();
        }
    }

    private void loadData() {
        if (this.socialModel == null) {
            this.socialModel = new SocialDynamicModel(this.mContext);
        }
        // Reports a view event at most once per id: the saveDetailId call makes later loads skip it.
        // A non-empty prevTag also skips it.
        if ("".equals(this.prevTag) && !CacheUtils.containsDetailId(this.mContext, Integer.valueOf(this.dynamicId))) {
            DetailStatModel.getInstance().reportEvent(this.dynamicId, "11", "0", "0", null);
            CacheUtils.saveDetailId(this.mContext, Integer.valueOf(this.dynamicId));
        }
        // onStart and onFailure do nothing, so a failed load leaves the page as it is and adds no
        // comment list.
        this.socialModel.loadDynamicDetail(this.dynamicId, this.prevTag, new ResultCallback<DynamicSocialListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(DynamicSocialListBean dynamicSocialListBean) {
            }

            @Override
            public void onSuccess(DynamicSocialListBean dynamicSocialListBean) {
                SocialDynamicActivity.this.dynamicBean = dynamicSocialListBean;
                if (dynamicSocialListBean != null && !SocialDynamicActivity.this.isRefreshing) {
                    SocialDynamicActivity.this.initHeaderAndComments();
                } else if (!SocialDynamicActivity.this.isRefreshing && SocialDynamicActivity.this.dynamicBean != null) {
                    SocialDynamicActivity.this.initHeaderAndComments();
                }
                // Both share buttons are hidden unless a bean loaded and its status is "1", which
                // matches the check the share click makes.
                if (SocialDynamicActivity.this.dynamicBean == null || !SocialDynamicActivity.this.dynamicBean.status.equals("1")) {
                    SocialDynamicActivity.this.img_right_share.setVisibility(View.GONE);
                    SocialDynamicActivity.this.share_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.title = bundle.getString("title");
            this.prevTag = bundle.getString("isPrev", "");
            // The title read above is overwritten, so getTitleText returns an empty string.
            this.title = "";
            this.dynamicBean = (DynamicSocialListBean) bundle.getSerializable("header");
            this.dynamicId = bundle.getString("id");
            if (StringUtils.isEmpty(this.dynamicId)) {
                this.dynamicId = bundle.getString("aid");
            }
            this.showInput = bundle.getBoolean("isInput");
        }
    }

    @Override
    protected String getTitleText() {
        return !StringUtils.isEmpty(this.title) ? this.title : "";
    }

    @Override
    protected void initView() {
        initTitleBar();
        // The configured hex colour goes through Color.parseColor, which throws
        // IllegalArgumentException if the string is not a colour it recognises; otherwise the icon
        // is tinted gray.
        if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
            Drawable rightShareDrawable = this.mContext.getResources().getDrawable(R.drawable.share_img);
            this.img_right_share.setImageDrawable(DrawableUtils.tintDrawable(rightShareDrawable, Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        } else {
            Drawable rightShareDrawable = this.mContext.getResources().getDrawable(R.drawable.share_img);
            this.img_right_share.setImageDrawable(DrawableUtils.tintDrawable(rightShareDrawable, this.mContext.getResources().getColor(R.color.gray_888888)));
        }
        this.img_right_share.setVisibility(View.VISIBLE);
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                SocialDynamicActivity.this.exitPage();
            }
        });
        // The load starts only after the title bar and back listener are set up, because the
        // callback hides img_right_share.
        loadData();
    }

    @OnClick({R.id.comment_publish_layout1, R.id.dianzan_iv, R.id.img_right_share, R.id.share_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_publish_layout1 
                :
                if (ClickGuard.canClick()) {
                    // Anonymous users get the login dialog unless the config allows them to
                    // comment; needLoginRefresh makes onResume reload after they log in.
                    if (!this.readApp.isLogins && !this.readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                        this.needLoginRefresh = true;
                        new LoginBindDialog(this, this.mContext, null);
                    } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle data = new Bundle();
                        data.putBoolean("isBingPhone", true);
                        data.putBoolean("isChangePhone", false);
                        new LoginBindDialog(this, this.mContext, data, true);
                        this.needLoginRefresh = true;
                    } else {
                        showCommentComit(false);
                        if (!this.mMyBottomSheetDialog.isShowing()) {
                            this.mMyBottomSheetDialog.show();
                        }
                    }
                }
                break;
            case R.id.dianzan_iv 
                :
                if (this.dynamicBean != null) {
                    // A like is sent only when isPraise is not "1"; otherwise a toast says the
                    // post is already liked. A null bean does nothing.
                    if (!"1".equals(this.dynamicBean.isPraise)) {
                        // Event type "2" on source "11" records the like; a failed request changes
                        // nothing.
                        DetailStatModel.getInstance().reportEvent(this.dynamicId, "11", "2", "0", new ResultCallback<EventResponse>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFail(EventResponse eventResponse) {
                            }

                            @Override
                            public void onSuccess(EventResponse eventResponse) {
                                // A non-null response updates the icon and bean, broadcasts the id
                                // on the default EventBus, and caches the id as recorded.
                                if (eventResponse != null) {
                                    SocialDynamicActivity.this.hasPraised = true;
                                    SocialDynamicActivity.this.dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                                    ToastUtils.show("点赞成功");
                                    SocialDynamicActivity.this.dynamicBean.isPraise = "1";
                                    SocialDynamicActivity.this.dianzan_iv.setImageDrawable(SocialDynamicActivity.this.mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                                    EventBus.getDefault().post(new EventMessages.DynamicPraiseEvent(SocialDynamicActivity.this.dynamicBean.id));
                                    CacheUtils.addRecord(SocialDynamicActivity.this.mContext, Integer.valueOf(SocialDynamicActivity.this.dynamicBean.id));
                                }
                            }
                        });
                        break;
                    } else {
                        ToastUtils.show("您已经赞过了");
                        break;
                    }
                }
                break;
            case R.id.img_right_share 
                :
            case R.id.share_tv 
                :
                if (this.shareHelper == null) {
                    this.shareHelper = new SessionManager();
                }
                String imgUrl = "";
                String shareTitle = "";
                // For a null bean the title and content stay empty; the status check below then
                // blocks the share.
                String shareContent = this.dynamicBean != null ? this.dynamicBean.content : "";
                if (this.dynamicBean != null) {
                    shareTitle = this.dynamicBean.userInfo.nickName + "的动态";
                }
                if (this.dynamicBean != null && this.dynamicBean.status.equals("1")) {
                    // The preview image is the first picture when attachmentType is "1", otherwise
                    // the video cover. For example, three images give the first image's url, and
                    // an empty image list leaves imgUrl as "".
                    if (this.dynamicBean != null && this.dynamicBean.attachements != null && (this.dynamicBean.attachements.images != null || this.dynamicBean.attachements.videoInfo != null)) {
                        if (this.dynamicBean.attachmentType.equals("1")) {
                            if (this.dynamicBean.attachements.images.size() > 0) {
                                imgUrl = this.dynamicBean.attachements.images.get(0).url;
                            }
                        } else if (this.dynamicBean.attachements.videoInfo != null) {
                            imgUrl = this.dynamicBean.attachements.videoInfo.cover;
                        }
                    }
                    this.shareHelper.share(this.mContext, shareTitle, imgUrl, this.dynamicId, "", shareContent);
                    break;
                } else {
                    // Posts whose status is not "1" cannot be shared; the toast says so and the
                    // method returns.
                    ToastUtils.show("未通过审核的动态不能分享");
                    return;
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key after a successful like is taken over; every other key goes to the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.hasPraised) {
            return super.onKeyDown(keyCode, event);
        }
        exitPage();
        return true;
    }

    /**
     * The list has no paging, so loading more does nothing.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Clearing the flag makes the success callback rebuild the header and the comment
        // fragment.
        this.isRefreshing = false;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after a login dialog was shown, and only if the user is now logged in.
        if (this.needLoginRefresh && this.readApp.isLogins) {
            this.needLoginRefresh = false;
            onRefresh();
        }
    }

    /**
     * Network changes and the loading and error view callbacks below are ignored; they show
     * nothing.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * Replaces the bundle that initHeaderAndComments stored for comment commits.
     */
    @Override
    protected void setCommitBundle(Bundle bundle) {
        this.commitBundle = bundle;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    /**
     * The normal and dark theme ids are used for this detail page.
     */
    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns an alternative layout to the standard one returned by getLayoutId below.
     */
    @Override
    protected int getOlderLayoutId() {
        return R.layout.social_dynamic_activity_layout_older;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_dynamic_activity_layout;
    }
}
