package com.lanbeto.reader.topicPlus.bean;

/**
 * 话题讨论: what a discussion post carries.
 */
public class TopicBean {
    public String topicID;
    public String uid;
    public String discussContent;
    public String publishstatus;
    public String videoPics;
    public String videos;
}
