/*
 * Stand-in for the vendor video player (com.aliplayer), which can't be had here: its screen modes.
 */
package com.aliplayer.model.widget;

public enum AliyunScreenMode {
    Small, Full
}
