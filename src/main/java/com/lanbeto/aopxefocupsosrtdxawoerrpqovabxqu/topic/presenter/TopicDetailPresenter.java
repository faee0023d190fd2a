/*
 * Wraps three GET endpoints of the topic API and turns each reply into one call on the view. The
 * base info is read from the reply's "topic" member with Gson, a discussion page is parsed whole
 * into TopicDetailDiscussListResponse, and the praise reply is passed on as raw text. Every
 * request uses the inner Callback, which shows loading when the request starts and hides it and
 * shows the error text on failure. loadTopicData chains into loadMoreDiscuss, so the first
 * discussion page is asked for only after the base info has arrived.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view.TopicDetailView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailDiscussListResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailMainInfoResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题详情: the topic's base info and its discussions page by page (0-based), and praise of a
 * discussion, delivered to the view on the main thread.
 */
public class TopicDetailPresenter {
    private final TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }

    /** The base info (null for a topic that is gone), then page pageIndex of the discussions. */
    public void loadTopicData(final String topicId, final String uid, final String pageIndex) {
        RequestManager.getInstance().get("/topicApi/getTopicBaseInfo", params(topicId, uid), new Callback() {
            @Override
            public void onSuccess(String result) {
                // A reply with no "topic" member gives a null element, and Gson's fromJson returns
                // null for it, so the view receives null. A reply that is not a JSON object throws
                // here, and then the discussions are never requested.
                view.setTopicDetailBaseInfo(new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("topic"), TopicDetailMainInfoResponse.class));
                // Reached only after the base info succeeds; a failed base-info request stops at
                // onFail and loads no discussions.
                loadMoreDiscuss(topicId, uid, pageIndex);
            }
        });
    }

    public void loadMoreDiscuss(String topicId, String uid, String pageIndex) {
        Map<String, String> params = params(topicId, uid);
        // The page index is passed through as the caller gave it, for example "0" for the first
        // page; it is not checked here.
        params.put("pageNum", pageIndex);
        RequestManager.getInstance().get("/topicApi/getDiscussList", params, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.setTopicDetailDiscussListData(new Gson().fromJson(result, TopicDetailDiscussListResponse.class));
            }
        });
    }

    /** 点赞: once per user (per device for a guest); the reply carries the new count. */
    public void praiseDiscuss(int discussID) {
        Map<String, String> params = new HashMap<>();
        params.put("discussID", String.valueOf(discussID));
        RequestManager.getInstance().get("/topicApi/praiseDiscuss", params, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.priaseResult(result);
            }
        });
    }

    /**
     * A blank uid is left out, so a guest's request carries only topicID.
     */
    private static Map<String, String> params(String topicId, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("topicID", topicId);
        if (!StringUtils.isBlank(uid)) {
            params.put("uid", uid);
        }
        return params;
    }

    /**
     * Not static, so it can reach the presenter's view. Subclasses supply only onSuccess, and the
     * start and failure handling is the same for all three requests.
     */
    private abstract class Callback implements ResultCallback<String> {
        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onFail(String error) {
            view.hideLoading();
            view.showError(error);
        }
    }
}
