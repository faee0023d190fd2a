package com.lanbeto.app.broadcast.presenter;

import android.content.Context;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.broadcast.view.TvCastColumnView;
import com.lanbeto.newsapp.network.base.http.HttpManager;

/**
 * Loads the channels of a TV/radio column and hands the reply text to the view; a failure or an
 * empty reply makes no call.
 */
public class TvCastColumnPresenter {
    private final Context context;
    private final TvCastColumnView view;
    private final int columnId;

    public TvCastColumnPresenter(Context context, TvCastColumnView view, int columnId) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
    }

    /** flag "1": the channels with their live addresses. */
    public void requestColumns(String columnId, String flag) {
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/getLiveColumns?sid=YOUR_SITE_ID&cid=" + columnId + "&flag=" + flag, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    view.onColumnsLoaded(result);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
