package com.lanbeto.app.column.view;

import com.lanbeto.app.tvcast.bean.GetSubListBean;

import java.util.List;

/** Receives a column's recommendation blocks (ColumnRecPresenter) and the request's states. */
public interface BaseMvpView {
    void renderSubList(List<GetSubListBean> data);

    void showError(String msg);

    void showNetError();

    void showLoading();

    void hideLoading();

    void emptyData();
}
