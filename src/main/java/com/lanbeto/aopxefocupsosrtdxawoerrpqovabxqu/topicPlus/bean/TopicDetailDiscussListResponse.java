/*
 * Gson fills the private fields by name, and TopicDetailPresenter parses the whole discussion-list
 * reply into this class. Any member missing from the JSON keeps its Java default: null for strings
 * and lists, 0 for ids and counts. Only the praise and comment counts have setters, so they are
 * the only values that can change after parsing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean;

import java.util.List;

/** One page of a topic's discussions, newest first. */
public class TopicDetailDiscussListResponse {
    /**
     * null, not an empty list, when the reply has no list member.
     */
    private List<ListEntity> list;

    public static class ListEntity {
        /**
         * The adapter sends this as praiseDiscuss's discussID when the row's praise count is
         * tapped; it is 0 if missing.
         */
        private int discussID;
        private String nickName;
        private String content;
        private String publishTime;
        private int praiseCount;
        private int commentCount;
        /** picture URLs */
        private List<String> pics;
        /**
         * The adapter shows the video marker only when this is not blank.
         */
        private String videoUrl;
        /**
         * The cover image; the adapter shows it only when pics is null or empty.
         */
        private String videoPic;

        public int getDiscussID() {
            return discussID;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }
}
