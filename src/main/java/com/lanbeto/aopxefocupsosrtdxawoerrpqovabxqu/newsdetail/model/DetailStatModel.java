package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.model;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.bean.EventResponse;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 稿件事件上报: a view (eventType "0") or a like ("2") of an item of sourceType ("11" social post,
 * "12" social circle). The server counts a like once per user.
 */
public class DetailStatModel {
    private static final DetailStatModel instance = new DetailStatModel();

    public static DetailStatModel getInstance() {
        return instance;
    }

    /** callback may be null (fire and forget) */
    public void reportEvent(String id, String sourceType, String eventType, String extra, ResultCallback<EventResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("sourceType", sourceType);
        params.put("eventType", eventType);
        params.put("extra", extra);
        RequestManager.getInstance().get("/api/event/report", params, EventResponse.class, callback != null ? callback : new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse result) {
            }

            @Override
            public void onFail(EventResponse error) {
            }
        });
    }
}
