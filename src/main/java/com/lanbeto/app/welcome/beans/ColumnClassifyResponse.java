package com.lanbeto.app.welcome.beans;

import com.google.gson.Gson;

import java.util.List;

/** The sub-columns of a column; for a TV/radio column, its channels with their live addresses. */
public class ColumnClassifyResponse {
    public List<ColumnsBean> columns;

    /** null when the text is not such a reply. */
    public static ColumnClassifyResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, ColumnClassifyResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class ColumnsBean {
        public int columnID;
        public String columnName;
        public String liveAddress;
        /** A blank placeholder item (the radio picker's padding), not a channel. */
        public boolean customFlag;
    }
}
