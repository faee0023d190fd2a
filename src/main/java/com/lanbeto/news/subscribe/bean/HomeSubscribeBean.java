package com.lanbeto.news.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅: one page of subscribed columns, each with its latest articles.
 */
public class HomeSubscribeBean {
    private boolean success;
    /** 订阅总数; below 0 when there is nothing to show */
    public int sublistSize;
    public List<SublistBean> sublist = new ArrayList<>();

    /** A bean for any text: one that is not this JSON gives an unsuccessful, empty bean. */
    public static HomeSubscribeBean objectFromData(String json) {
        try {
            HomeSubscribeBean bean = new Gson().fromJson(json, HomeSubscribeBean.class);
            if (bean != null) {
                if (bean.sublist == null) {
                    bean.sublist = new ArrayList<>();
                }
                return bean;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new HomeSubscribeBean();
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SublistBean {
        private SubcolumnBean subcolumn;
        /** the column's articles, as the server sends them */
        public JsonArray subArticallist;

        public SubcolumnBean getSubcolumn() {
            return subcolumn;
        }
    }

    public static class SubcolumnBean {
        private String columnName;
        private String imgUrl;

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
