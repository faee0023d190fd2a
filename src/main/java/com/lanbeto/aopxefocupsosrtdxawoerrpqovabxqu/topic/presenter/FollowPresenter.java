/*
 * Builds one GET to /topicApi/followTopic from uid, topicID and isFollow, and passes the reply
 * text to the view's followResult along with the same isFollow. detachView clears the view, and
 * both callbacks check for null before calling it, so a reply that arrives after detaching is
 * dropped.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view.TopicDetailView;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/** 关注话题: follows (isFollow 1) or unfollows (0) a topic; the reply, or the refusal, goes to followResult. */
public class FollowPresenter {
    /**
     * Not final, because detachView nulls it; the callbacks read it when the reply arrives, not
     * when the request is made.
     */
    private TopicDetailView view;

    public FollowPresenter(TopicDetailView view) {
        this.view = view;
    }

    /**
     * isFollow is final so the anonymous callback can hand the value asked for back to the view;
     * it is sent as decimal text, so 1 becomes "1".
     */
    public void followTopic(String uid, String topicId, final int isFollow) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("topicID", topicId);
        params.put("isFollow", String.valueOf(isFollow));
        RequestManager.getInstance().get("/topicApi/followTopic", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.followResult(result, isFollow);
                }
            }

            @Override
            public void onFail(String error) {
                // The failure text goes through the same followResult as a reply, so the view has
                // to tell the two apart by their content.
                if (view != null) {
                    view.followResult(error, isFollow);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
