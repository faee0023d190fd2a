/*
 * Gson fills these fields from the "topic" object of the base-info reply, and a missing member
 * keeps its Java default. Java serialization of the object needs the nested ConfigEntity to be
 * Serializable too, which is why both classes implement it. Only interestCount has a setter, so it
 * is the only value that can be changed after parsing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean;

import java.io.Serializable;

/** 话题基本信息, as the server gives it. */
public class TopicDetailMainInfoResponse implements Serializable {
    private String title;
    private String description;
    private String imgUrl;
    private String shareImg;
    /** 1 when the user follows the topic */
    private int isFollow;
    /**
     * 0 when the reply omits it; setInterestCount lets the count be changed without reloading.
     */
    private int interestCount;
    /** yyyy-MM-dd HH:mm:ss */
    private String endTime;
    /**
     * null when the reply has no config object, so callers must check it before reading any of its
     * words.
     */
    private ConfigEntity config;

    /** The topic's own words for its buttons and input. */
    public static class ConfigEntity implements Serializable {
        private String talkAbout;
        private String hintWord;
        private String attention;
        private String hasAttention;

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public ConfigEntity getConfig() {
        return config;
    }
}
