package com.lanbeto.newsapp.subscribe.view;

/**
 * A screen that follows subscription columns through SubFollowPresenter.
 */
public interface SubFollowView {
}
