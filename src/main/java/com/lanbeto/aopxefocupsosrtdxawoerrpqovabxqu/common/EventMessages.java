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

    // ---- topics ----
    /** A topic was followed or unfollowed (isFollow 1/0) or got a new discussion; isUpdate asks the topic screens to reload. */
    public static class FollowEvent {
        public final boolean isUpdate;
        public final String topicId;
        public final int isFollow;

        public FollowEvent(boolean isUpdate, String topicId, int isFollow) {
            this.isUpdate = isUpdate;
            this.topicId = topicId;
            this.isFollow = isFollow;
        }
    }

    /** A topic discussion's counts, changed on another screen. */
    public static class DiscussUpdateEvent {
        public final int discussId;
        public final int praiseCount;
        public final int commentCount;

        public DiscussUpdateEvent(int discussId, int praiseCount, int commentCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
            this.commentCount = commentCount;
        }
    }

    /** A topic discussion was praised on another screen. */
    public static class PraiseEvent {
        public final String discussId;
        public final int praiseCount;

        public PraiseEvent(String discussId, int praiseCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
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

    /** A programme picked in the TV/radio menu (TvMeunDialogActivity) for the channel columnId. */
    public static class TvChannelUpdateEvent {
        public final int columnId;
        public final com.lanbeto.app.tvcast.bean.TvcastProgrammeBean.SvaListBean channel;
        public final String playingDate;
        public final int menuId;
        /** The programme on air now: play the channel's own live address. */
        public final boolean useColumnAddress;

        public TvChannelUpdateEvent(int columnId, com.lanbeto.app.tvcast.bean.TvcastProgrammeBean.SvaListBean channel, String playingDate, int menuId, boolean useColumnAddress) {
            this.columnId = columnId;
            this.channel = channel;
            this.playingDate = playingDate;
            this.menuId = menuId;
            this.useColumnAddress = useColumnAddress;
        }
    }

    /** The home's tab changed from one index to another. */
    public static class ColumnSwitchEvent {
        public final int fromIndex;
        public final int toIndex;

        public ColumnSwitchEvent(int fromIndex, int toIndex) {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }
    }

    /** Another player of the given type starts; this one pauses. */
    public static class PlayerSwitchEvent {
        public final String type;

        public PlayerSwitchEvent(String type) {
            this.type = type;
        }
    }

    /** The elder (larger text) mode was switched. */
    public static class OlderVersionEvent {
    }
}
