package com.lanbeto.news.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 订阅结果: one entry per column id sent.
 */
public class FolSubscribeBean {
    public List<CidsBean> cids;

    /** null for text that is not this JSON, e.g. a refusal */
    public static FolSubscribeBean objectFromData(String json) {
        try {
            FolSubscribeBean bean = new Gson().fromJson(json, FolSubscribeBean.class);
            return bean == null || bean.cids == null ? null : bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class CidsBean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
