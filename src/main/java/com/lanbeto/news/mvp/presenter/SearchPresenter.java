package com.lanbeto.news.mvp.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.news.mvp.view.SearchView;
import com.lanbeto.news.search.bean.SearchHotBean;
import com.lanbeto.newsapp.network.base.http.HttpManager;

/**
 * 搜索: loads the hot searches of the search type for the view; after detachView no reply reaches it.
 */
public class SearchPresenter {
    private SearchView view;
    /** 0: the site's articles */
    public int searchType;

    public SearchPresenter(Context context, SearchView view) {
        this.view = view;
    }

    /** The hot searches under the column, or of the whole site when columnId is null. */
    public void loadHotSearch(String columnId) {
        String url = "https://h5.newsportal.example/api/getHotSearch?sid=YOUR_SITE_ID&searchType=" + searchType
                + (columnId == null ? "" : "&columnId=" + columnId);
        HttpManager.getInstance().doGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                SearchHotBean bean;
                try {
                    bean = new Gson().fromJson(result, SearchHotBean.class);
                } catch (JsonParseException e) {
                    onFail(String.valueOf(e.getMessage()));
                    return;
                }
                if (view != null) {
                    view.loadHotSearchData(bean);
                }
            }

            @Override
            public void onFail(String result) {
                if (view != null) {
                    view.showError(result);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
