package com.lanbeto.app.broadcast.view;

/** Receives a TV/radio column's channels (the reply text of TvCastColumnPresenter). */
public interface TvCastColumnView {
    void onColumnsLoaded(String columnResponse);
}
