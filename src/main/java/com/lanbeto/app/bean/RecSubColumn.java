package com.lanbeto.app.bean;

/** 推荐栏目: the articles and sub-columns of a recommendation block. */
public class RecSubColumn {
    public static class RecArticlesBean {
        /** 0 article, 1 gallery, 2 video, 3 special, 6 live, 20 activity, 21 small video, 22 audio */
        public int articleType;
        public int fileID;
        public int columnID;
        public int linkID;
        public String title;
        public String sharePic;
        public String videoUrl;
    }

    public static class RecSubsBean {
        public String columnStyle;
    }
}
