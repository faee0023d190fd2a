package com.lanbeto.news.mvp.view;

import com.lanbeto.news.search.bean.SearchHotBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchView extends LoadingView {
    /** 搜索结果 */
    void loadSearchData(ArrayList<HashMap<String, String>> list, boolean isRefresh);

    /** 热门搜索: the hot topics and words */
    void loadHotSearchData(SearchHotBean bean);
}
