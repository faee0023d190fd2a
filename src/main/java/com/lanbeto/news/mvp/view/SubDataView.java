package com.lanbeto.news.mvp.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface SubDataView {
    /** 推荐订阅号: the server's raw reply, "" when empty */
    void getRecSubColumns(String data);

    /** 置顶稿件 */
    void onArticleListLoaded(boolean hasData, ArrayList<HashMap<String, String>> list);
}
