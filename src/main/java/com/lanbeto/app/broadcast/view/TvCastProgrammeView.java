/*
 * Callbacks through which a programme screen receives a channel's loaded programme lists.
 */
package com.lanbeto.app.broadcast.view;

import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;

import java.util.ArrayList;
import java.util.List;

/** Receives a channel's programmes (TvCastProgrammePresenter). */
public interface TvCastProgrammeView {
    /**
     * columnID is the channel that the request named, passed back unchanged.
     */
    void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> svaListBeans, int columnID);

    void initTvcastProData(ArrayList<TvcastProgrammeBean> list);
}
