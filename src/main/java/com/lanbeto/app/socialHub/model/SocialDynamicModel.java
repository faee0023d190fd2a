package com.lanbeto.app.socialHub.model;

import android.content.Context;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.app.socialHub.bean.DynamicSocialListBean;

import java.util.HashMap;
import java.util.Map;

/** 动态详情 */
public class SocialDynamicModel {

    public SocialDynamicModel(Context context) {
    }

    /** isPrev: the preview tag ("" for a normal view), which lets the server show a post not yet approved */
    public void loadDynamicDetail(String id, String isPrev, ResultCallback<DynamicSocialListBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("isPrev", isPrev);
        RequestManager.getInstance().get("/api/social/getDynamicDetail", params, DynamicSocialListBean.class, callback);
    }
}
