/*
 * Sends one statistics event to the server as a POST through the shared RequestManager, with the
 * event name and its JSON parameters as two form fields.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.welcome.presenter;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/** 埋点: sends a statistics event (its name and JSON parameters) to the server. */
public class StatisticsPresenter {

    public void sendEvent(String eventName, String jsonParams) {
        Map<String, String> params = new HashMap<>();
        params.put("eventName", eventName);
        params.put("params", jsonParams);
        // All three callbacks are empty, so the caller never learns whether the event arrived, and
        // a failed send is not tried again.
        RequestManager.getInstance().post("/api/stat/sendEvent", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
