package com.lanbeto.app.bean;

/** 事件上报的回复: the event's count after it was recorded (for a like, the post's likes). */
public class EventResponse {
    public boolean success;
    public String msg;
    public int count;
}
