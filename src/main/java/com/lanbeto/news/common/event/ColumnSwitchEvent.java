/*
 * Carries the home column indices before and after a switch, as an event.
 */
package com.lanbeto.news.common.event;

/** 首页栏目切换 */
public class ColumnSwitchEvent {
    public int oldIndex;
    public int newIndex;

    public ColumnSwitchEvent(int oldIndex, int newIndex) {
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }
}
