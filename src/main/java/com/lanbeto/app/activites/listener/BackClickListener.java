/*
 * A callback that a title bar's back control calls, with no arguments and no result.
 */
package com.lanbeto.app.activites.listener;

/** 标题栏返回 */
public interface BackClickListener {
    void onBackClick();
}
