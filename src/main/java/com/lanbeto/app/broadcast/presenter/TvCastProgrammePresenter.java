package com.lanbeto.app.broadcast.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.broadcast.view.TvCastProgrammeView;
import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;
import com.lanbeto.newsapp.network.base.http.HttpManager;

/**
 * Loads a channel's programmes of one day and hands them to the view with the channel's id (the
 * view's cache key); a failure or a reply that is not a programme list makes no call.
 */
public class TvCastProgrammePresenter {
    private final Context context;
    private final TvCastProgrammeView view;
    private final int columnId;
    private final ReaderApplication app;

    public TvCastProgrammePresenter(Context context, TvCastProgrammeView view, int columnId, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.app = app;
    }

    /** start: the index of the first programme wanted; date: yyyy-MM-dd. */
    public void requestProgrammeList(int start, final int columnId, String date) {
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/getProgrammeList?sid=YOUR_SITE_ID&columnId=" + columnId + "&date=" + date + "&start=" + start, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TvcastProgrammeBean bean;
                try {
                    bean = new Gson().fromJson(result, TvcastProgrammeBean.class);
                } catch (RuntimeException e) {
                    return;
                }
                if (bean != null && bean.svaList != null) {
                    view.initTvcastListData(bean.svaList, columnId);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
