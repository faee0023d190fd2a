package com.lanbeto.app.tvcast.bean;

import com.lanbeto.app.bean.RecSubColumn;

import java.util.List;

/** A recommendation block of a column: recType 14 is a grid, 5 a horizontal strip. */
public class GetSubListBean {
    public int recType;
    public String recName;
    public List<RecSubColumn.RecArticlesBean> recArticles;
    public List<RecSubColumn.RecSubsBean> recSubs;
}
