/*
 * Sends two requests through RequestManager: the circle detail, parsed into SocialDetailBean, and
 * a follow or unfollow of a user. changeFollow wraps the caller's callback, passing onStart and
 * onFail straight on but replacing the server's success body with the action string.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.model;

import android.content.Context;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.bean.SocialDetailBean;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/** 圈子详情与关注用户 */
public class FollowRequester {

    /**
     * The context is accepted but not kept.
     */
    public FollowRequester(Context context) {
    }

    public void loadSocialDetail(String circleId, ResultCallback<SocialDetailBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", circleId);
        RequestManager.getInstance().get("/api/social/getCircleDetail", params, SocialDetailBean.class, callback);
    }

    /** action "follow" or "unfollow"; onSuccess gets the action done */
    public void changeFollow(String loginUid, String uid, String action, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUid", loginUid);
        params.put("originUid", uid);
        params.put("action", action);
        RequestManager.getInstance().get("/api/account/changeFollow", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // The body is dropped: a call with "unfollow" reports "unfollow" whatever the
                // server returned, so the caller knows which change went through.
                callback.onSuccess(action);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }
}
