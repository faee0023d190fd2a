package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common;

/** 事件总线的消息 (EventBus.getDefault()) */
public class EventMessages {
    /** A social post was liked; id is the post's. */
    public static class DynamicPraiseEvent {
        public final String id;

        public DynamicPraiseEvent(String id) {
            this.id = id;
        }
    }
}
