/*
 * Fetches a column's recommendation blocks over HTTP and drives the view through its loading,
 * error, empty and data states. onStart shows loading, and both success and failure hide it first.
 * On success, the reply's "list" member is parsed into GetSubListBean items, and the view gets a
 * parse error, an empty state or the items; a transport failure reports a network error.
 */
package com.lanbeto.app.column.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.column.view.BaseMvpView;
import com.lanbeto.app.tvcast.bean.GetSubListBean;
import com.lanbeto.newsapp.network.base.http.HttpManager;

import java.util.List;

/** Loads a column's recommendation blocks for the view. */
public class ColumnRecPresenter {
    private final BaseMvpView view;

    public ColumnRecPresenter(BaseMvpView view) {
        this.view = view;
    }

    public void loadRecommend(String columnId) {
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/getColumnRec?sid=YOUR_SITE_ID&columnId=" + columnId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                List<GetSubListBean> list;
                try {
                    // The whole reply must be a JSON object. Only its list member is deserialised,
                    // and a reply that is not an object throws and ends in showError.
                    list = new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("list"), new TypeToken<List<GetSubListBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    view.showError(e.getMessage());
                    return;
                }
                // A missing list member makes Gson return null, which is treated as empty, like a
                // zero-length array.
                if (list == null || list.isEmpty()) {
                    view.emptyData();
                } else {
                    view.renderSubList(list);
                }
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }
}
