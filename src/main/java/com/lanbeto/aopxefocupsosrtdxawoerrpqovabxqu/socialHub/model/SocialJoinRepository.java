package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.model;

import android.content.Context;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/** 加入/退出圈子 */
public class SocialJoinRepository {

    /** pageNo, pageSize and listCallback are for the joined-circles list, which the circle page does not ask for */
    public SocialJoinRepository(Context context, int pageNo, int pageSize, ResultCallback<String> listCallback) {
    }

    /** action "1" join, "0" leave */
    public void followSocial(String action, String circleId, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", circleId);
        params.put("action", action);
        RequestManager.getInstance().get("/api/social/joinCircle", params, callback);
    }
}
