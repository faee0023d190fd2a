package com.lanbeto.app.newsdetail.bean;

/**
 * A live's detail, as the server's live/getLiveDetail answers it.
 */
public class LiveDetail {
    public String liveTitle;
    public String summary;
    public String imageUrl;
}
