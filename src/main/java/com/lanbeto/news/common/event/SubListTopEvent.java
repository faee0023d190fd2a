/*
 * Names, by its id as text, the column whose list goes back to the top.
 */
package com.lanbeto.news.common.event;

/** 回到顶部并刷新 (sticky) */
public class SubListTopEvent {
    public String columnId;

    public SubListTopEvent(String columnId) {
        this.columnId = columnId;
    }
}
