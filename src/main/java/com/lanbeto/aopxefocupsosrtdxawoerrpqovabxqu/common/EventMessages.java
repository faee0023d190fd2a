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

    /** A share ended (success or not); message, when not blank, is shown to the user. */
    public static class ShareEvent {
        public final boolean success;
        public final String message;

        public ShareEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /** An edited text is done (the rich-text editor is left): its title and its HTML content. */
    public static class ContentChangedEvent {
        public final String title;
        public final String content;

        public ContentChangedEvent(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
