/*
 * Shows one user's social profile page. readArguments takes originUid and listType from the launch
 * bundle. loadUserInfo then fetches that account's base info and, on success, embeds a
 * SocialHubListFragment, fills in the name, avatar and post/fan/follow counts, and styles the
 * action button by the user's relation to the logged-in user. onViewClicked routes taps: the
 * action button opens personal info on one's own page or toggles follow through FollowRequester,
 * and the share icon builds an encrypted profile link. accountInfo, relateType, isSelf and
 * sessionManager are written during loading and read by the click handler.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.founder.common.util.ImageGrayUtils;
import com.hjq.toast.ToastUtils;
import com.lanbeto.app.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.reader.crypto.sign.CryptoUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.app.memberCenter.beans.AccountBaseInfo;
import com.lanbeto.app.memberCenter.ui.PersonalInfoActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.model.FollowRequester;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DrawableUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.NewShareAlertDialogRecyclerview;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class SocialUserActivity extends BaseActivity {
    /**
     * User id whose page is shown; it goes to the account request, the embedded list fragment and
     * every isLoginUser check.
     */
    private String originUid;
    /**
     * List type handed unchanged to the embedded SocialHubListFragment.
     */
    private int listType;
    /**
     * Result of the last successful load; it stays null until then, and the share case checks for
     * that before building a link.
     */
    private AccountBaseInfo accountInfo ;
    private SessionManager sessionManager ;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.dynamic_count)
    TextView dynamic_count;
    @BindView(R.id.fans_count)
    TextView fans_count;
    @BindView(R.id.follow_count)
    TextView follow_count;
    @BindView(R.id.edit_tv)
    TextView edit_tv;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.right_layout)
    LinearLayout right_layout;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.edit_layout)
    RelativeLayout edit_layout;
    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.dynamic_layout)
    LinearLayout dynamic_layout;
    @BindView(R.id.fans_layout)
    LinearLayout fans_layout;
    @BindView(R.id.follow_layout)
    LinearLayout follow_layout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.auditing_head_icon)
    View auditing_head_icon;
    @BindView(R.id.name_right_tag)
    ImageView name_right_tag;

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;

    /**
     * True only when the page belongs to the logged-in user; it decides whether the action button
     * opens personal info or sends a follow/unfollow request.
     */
    private boolean isSelf = false ;
    /**
     * Set from the server on load and rewritten locally after each successful follow call, so the
     * next tap picks follow or unfollow from it.
     */
    private String relateType;//关注状态：0、2 显示关注，1 已关注，3 互相关注
    private FollowRequester followRequester;
    private boolean isRelated;//是否为回关

    @Override
    protected void readArguments(Bundle arguments) {
        // Without a bundle both fields keep their defaults: originUid stays null and listType
        // stays 0.
        if (arguments != null) {
            originUid = arguments.getString("originUid");
            listType = arguments.getInt("listType");
        }
    }
    /*** @param mode 0 带图标描边样式  1 无图标描边样式（已关注、编辑资料） 2 主题色带图标样式（未关注）*/
    private void updateEditButton(int mode){
        // color is the outline and text color for modes 0 and 1: plain white, or
        // R.color.white_dark in dark mode.
        int color;
        if (readApp.isDarkMode){
            color = getResources().getColor(R.color.white_dark);
        }else {
            color = Color.WHITE;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.custom_column);
        int iconShrink = DensityUtils.dip2px(context, 7.0F);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here;
        // subtracting 7dp from both sides shrinks the icon, e.g. a 40px icon at density 2 becomes
        // 40 - 14 = 26px.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - iconShrink, drawable.getMinimumHeight() - iconShrink);
        if (mode == 0){
            edit_tv.setCompoundDrawables(drawable,null,null,null);
            // Every mode uses a 20dp radius and 1dp for the last argument; the boolean argument is
            // false in modes 0 and 1 and true only in mode 2.
            GradientDrawable background = DrawableUtils.createRoundDrawable(DensityUtils.dip2pxInt(context, 20), color, false,DensityUtils.dip2px(context, 1.0F));
            edit_layout.setBackground(background);
            edit_tv.setTextColor(color);
        }else if (mode == 1){
            edit_tv.setCompoundDrawables(null,null,null,null);
            GradientDrawable background = DrawableUtils.createRoundDrawable(DensityUtils.dip2pxInt(context, 20), color, false,DensityUtils.dip2px(context, 1.0F));
            edit_layout.setBackground(background);
            edit_tv.setTextColor(color);
        }else {
            // Mode 2 tints the icon with dialogColor using SRC_IN, which keeps the icon's shape
            // and replaces its colors, and uses the same color for the text.
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            edit_tv.setCompoundDrawables(drawable,null,null,null);
            GradientDrawable background = DrawableUtils.createRoundDrawable(DensityUtils.dip2pxInt(context, 20), color, true,DensityUtils.dip2px(context, 1.0F));
            edit_layout.setBackground(background);
            edit_tv.setTextColor(dialogColor);
        }

    }
    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return 	R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_user_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.social_user_activity_layout_older;
    }

    @Override
    protected void initView() {
        initStatusBar();
        if (readApp.isDarkMode){
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }
        // The header takes dialogColor, the same color that mode 2 applies to the follow icon and
        // text.
        top_layout.setBackgroundColor(dialogColor);
        // Created before the request because both the callback and onViewClicked read the login
        // uid and the self check through it.
        sessionManager = new SessionManager();
        // The request sends the logged-in uid together with originUid; onSuccess fills every view,
        // and onFailure switches the page to the error layout.
        RequestManager.getInstance().getAccountBaseInfo(sessionManager.getLoginUid(),originUid, new ResultCallback<AccountBaseInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountBaseInfo result) {
                accountInfo = result;
                // The list fragment is attached into frame_layout only for a non-null result, with
                // isUserDetai set to true and the same originUid and listType this activity
                // received.
                if (accountInfo != null){
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment listFragment = new SocialHubListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("originUid",originUid);
                    bundle.putBoolean("isUserDetai",true);
                    bundle.putInt("listType",listType);
                    listFragment.setArguments(bundle);
                    transaction.replace(R.id.frame_layout, listFragment);
                    transaction.commitAllowingStateLoss();
                }
                // On one's own page the auditing markers follow the app-wide isAuditingPic and
                // isAuditingName flags, and the button reads as edit profile in outline mode 1.
                if (sessionManager.isLoginUser(originUid)) {//为登陆人自己
                    if (readApp.isAuditingPic){
                        auditing_head_icon.setVisibility(View.VISIBLE);
                    }
                    if (readApp.isAuditingName){
                        name_right_tag.setVisibility(View.VISIBLE);
                    }
                    edit_tv.setText("编辑资料");
                    updateEditButton(1);
                    isSelf = true ;
                }else {
                    // On another user's page the server's relateType picks the button text and
                    // style: "3" and "1" both show already-followed in mode 1, "0" and "2" show
                    // the themed follow button, and any other value leaves the button as laid out.
                    relateType = result.getRelateType();
                    isRelated = "2".equals(relateType) || "3".equals(relateType);
                    if ("3".equals(relateType)){//互相关注
                        edit_tv.setText("已关注");
                        updateEditButton(1);
                    }else if ("2".equals(relateType) || "0".equals(relateType)){//未关注
                        edit_tv.setText("关注");
                        updateEditButton(2);
                    }else if ("1".equals(relateType)){
                        edit_tv.setText("已关注");
                        updateEditButton(1);
                    }
                    // Only relation "0" hides the share icon; INVISIBLE keeps its space in the
                    // row.
                    if ("0".equals(relateType)){
                        share.setVisibility(View.INVISIBLE);
                    }
                }
                String nickname = result.getNickName();
                user_name.setText(nickname);
                AccountBaseInfo.relateTotalNumBean relateTotalNum = result.getRelateTotalNum();
                if (relateTotalNum != null){
                    // The counts arrive as strings and are parsed to float before
                    // StringUtils.formatCount; a string that is not a number makes Float.valueOf
                    // throw NumberFormatException.
                    float postNum = Float.valueOf(relateTotalNum.postNum) ;
                    float fansNum = Float.valueOf(relateTotalNum.fansNum) ;
                    float followNum = Float.valueOf(relateTotalNum.followNum) ;
                    String postStr = StringUtils.formatCount(postNum);
                    String fansStr = StringUtils.formatCount(fansNum);
                    String followStr = StringUtils.formatCount(followNum);
                    dynamic_count.setText(postStr);
                    fans_count.setText(fansStr);
                    follow_count.setText(followStr);
                }
                // The avatar is loaded only when a face URL is present; otherwise header_img keeps
                // the image from the layout.
                if (!StringUtils.isEmpty(result.getFaceUrl())) {
                    Glide.with(context).load(result.getFaceUrl())
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(header_img);
                }
                // Gray mode is applied whether or not a face URL existed.
                if (readApp.isOneKeyGray){
                    ImageGrayUtils.setGray(header_img);
                }
            }

            @Override
            public void onFail(AccountBaseInfo result) {
                // On failure the button, name and list are hidden and the error layout is shown;
                // right_layout becomes INVISIBLE rather than GONE, so it still takes its space.
                edit_tv.setVisibility(View.GONE);
                user_name.setVisibility(View.GONE);
                frame_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.INVISIBLE);
                my_list_error_layout.setVisibility(View.VISIBLE);
                ToastUtils.show("用户不存在");
            }
        });

    }
    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.back, R.id.dynamic_layout,R.id.fans_layout,R.id.follow_layout,R.id.edit_tv,R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.dynamic_layout:

                break;
            case R.id.edit_tv:
                // One's own page opens PersonalInfoActivity. On other pages the user must be
                // logged in first; otherwise a LoginBindDialog is constructed and no follow
                // request is sent. Until the account has loaded the relation is unknown, so the
                // tap sends nothing.
                if (isSelf){//跳转到个人资料
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {//关注 || 回关 || 取消关注
                    if (!readApp.isLogins){
                        new LoginBindDialog(this,context,null);
                    } else if (accountInfo != null) {
                        // FollowRequester is created on the first follow tap and reused for later
                        // taps.
                        if (followRequester == null){
                            followRequester = new FollowRequester(context);
                        }
                        // Relations "1" and "3" mean the user is already followed, so the tap
                        // sends unfollow; "0", "2" and any other value send follow.
                        String action = "follow";
                        if ("3".equals(relateType) || "1".equals(relateType)){
                            action = "unfollow";
                        }
                        followRequester.changeFollow(sessionManager.getLoginUid(),accountInfo.getUid()+"",action, new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String doneAction) {
                                // The returned string is compared to "follow". After a follow, a
                                // previous "3" or a true isRelated gives "3", otherwise "1"; any
                                // other string resets the relation to "0". For example, relateType
                                // "0" becomes "1" after a follow succeeds and the button shows
                                // already-followed, while "2" (isRelated) becomes "3".
                                if ("follow".equals(doneAction)){//关注操作
                                    relateType = relateType.equals("3") || isRelated ? "3" : "1";
                                } else {//取消关注操作
                                    relateType = "0";
                                }
                                // This repeats the mapping used on load, except that mutual follow
                                // now gets its own mutual text.
                                if ("3".equals(relateType)){//互相关注
                                    edit_tv.setText("互相关注");
                                    updateEditButton(1);
                                }else if ("2".equals(relateType) || "0".equals(relateType)){//未关注
                                    edit_tv.setText("关注");
                                    updateEditButton(2);
                                }else if ("1".equals(relateType)){
                                    edit_tv.setText("已关注");
                                    updateEditButton(1);
                                }
                            }

                            // A failed request leaves relateType and the button unchanged, so the
                            // next tap sends the same action again.
                            @Override
                            public void onFail(String result) {

                            }

                        });
                    }
                }

                break;
            case R.id.fans_layout:
                // The fan and follow lists open only on one's own page; on other pages these taps
                // do nothing.
                if (sessionManager.isLoginUser(originUid)) {//为登陆人自己
                    Intent intent = new Intent(context,MoreSocialActivity.class);
                    intent.putExtra("title","粉丝");
                    intent.putExtra("listDataType","fans");
                    startActivity(intent);
                }
                break;
            case R.id.follow_layout:
                // Same rule as the fans row: only the logged-in user's own page opens the follow
                // list.
                if (sessionManager.isLoginUser(originUid)) {//为登陆人自己
                    Intent intent = new Intent(context,MoreSocialActivity.class);
                    intent.putExtra("title","关注");
                    intent.putExtra("listDataType","follow");
                    startActivity(intent);
                }
                break;
            case R.id.share:
                // Sharing needs the loaded account, because both the link and the dialog text come
                // from it.
                if (accountInfo != null){
                    String shareSid = "";
                    try {
                        HashMap<String, String> commonParams = DeviceInfoUtil.getCommonParams();
                        // The token is the device info map's sid and the account uid joined by an
                        // underscore, encrypted with a fixed key, then URL-encoded so it can sit
                        // in a path segment.
                        shareSid = CryptoUtils.encrypt("SHARE_ENCRYPT_KEY_PLACEHOLDER", commonParams.get("sid") + "_" + accountInfo.getUid());
                        shareSid = URLEncoder.encode(shareSid);
                        // The base address drops its api/ segment, and the page path appended to
                        // it is userHomePage/sid/token.
                        String shareBaseUrl = "https://h5.newsapp.example/api/".replace("api/", "");
                        String url = shareBaseUrl + "userHomePage/" + commonParams.get("sid") + "/" + shareSid;
                        // The title is the nickname plus a personal-homepage suffix; the avatar
                        // URL, the built link and the uid are passed on to the dialog.
                        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context,accountInfo.getNickName() + "的个人主页", 0, "", "      ",
                                "11", "11", accountInfo.getFaceUrl(), url, accountInfo.getUid()+"", accountInfo.getUid()+"", null, null);
                        newShareAlertDialogRecyclerview.setUid(accountInfo.getUid()+"");
                        newShareAlertDialogRecyclerview.setActivity(this, true);
                        newShareAlertDialogRecyclerview.initView();
                        newShareAlertDialogRecyclerview.show();
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
