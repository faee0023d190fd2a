package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view;

/** A screen that loads topic discussions: loading and error states. */
public interface DiscussListView {
    void showLoading();

    void hideLoading();

    void showError(String errorString);

    void showNetError();
}
