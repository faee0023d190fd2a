package com.lanbeto.news.common.event;

/** 首页底部标签切换: the players of the other tabs pause */
public class PlayerSwitchEvent {
    public String name;
    public boolean pause;
    public int index;

    public PlayerSwitchEvent(String name, boolean pause, int index) {
        this.name = name;
        this.pause = pause;
        this.index = index;
    }
}
