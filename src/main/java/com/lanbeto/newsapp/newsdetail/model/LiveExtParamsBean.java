package com.lanbeto.newsapp.newsdetail.model;

import java.util.List;

/**
 * A live's lines (直播线路) with their state, as the server's live/getLiveLines answers them.
 */
public class LiveExtParamsBean {
    public List<LiveStreamArrayBean> liveStreamArray;

    public static class LiveStreamArrayBean {
        public static final int STATUS_LIVE = 0;
        public static final int STATUS_PAUSED = 1;
        public static final int STATUS_ENDED = 2;
        /** Ended, and the recording is at playbackUrl. */
        public static final int STATUS_RECORDED = 3;

        public String liveUrl;
        public int liveLineStatus;
        public String playbackUrl;

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }
    }
}
