package com.lanbeto.app.newsdetail.bean;

import java.io.Serializable;

/**
 * The live an article opens (直播): its fileId, linkID and title.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
}
