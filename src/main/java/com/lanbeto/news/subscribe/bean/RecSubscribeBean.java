/*
 * Holds one recommend block as parsed by Gson: its name, tag, display style and the recommended
 * columns. Gson fills the private fields by their names, and the getters only read them.
 */
package com.lanbeto.news.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 推荐订阅号.
 */
public class RecSubscribeBean {
    private boolean success;
    private String recName;
    private String recTag;
    /** how the recommend row shows the columns: 0 one row to scroll, 1 a grid */
    public int subShowStyle;
    public List<RecSubColsBean> recSubCols;

    public static RecSubscribeBean objectFromData(String json) {
        // Nothing is caught here, so text that is not valid JSON throws Gson's parse exception to
        // the caller instead of returning null.
        return new Gson().fromJson(json, RecSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getRecName() {
        return recName;
    }

    public String getRecTag() {
        return recTag;
    }

    public static class RecSubColsBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        /**
         * Gson matches this field to the JSON key "isSubscribed" by its exact name.
         */
        private boolean isSubscribed;
        private String columnStyle;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public String getColumnStyle() {
            return columnStyle;
        }
    }
}
