/*
 * Callbacks a view provides for loading states and for network or other errors.
 */
package com.lanbeto.news.mvp.view;

public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String errorInfo);
}
