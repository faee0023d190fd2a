/*
 * Lifecycle hooks for presenters; both default to no-ops, so overriding either is optional.
 */
package com.lanbeto.newsapp.welcome.presenter;

public interface BasePresenter {
    default void onAttach() {
    }

    default void onDestroy() {
    }
}
