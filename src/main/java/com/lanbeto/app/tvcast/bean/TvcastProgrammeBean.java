/*
 * Holds a parsed programme list whose svaList entries carry each programme's id, title, start and
 * end times, type and two addresses, all read through getters.
 */
package com.lanbeto.app.tvcast.bean;

import java.util.List;

/** 节目单: a channel's programmes of one day. */
public class TvcastProgrammeBean {
    public List<SvaListBean> svaList;

    public static class SvaListBean {
        /**
         * The programme menu compares this id with the playing programme's id, where 0 means none
         * is playing.
         */
        private int id;
        private String title;
        /** yyyy-MM-dd HH:mm:ss */
        private String startTime;
        private String endTime;
        /** 2: played from publishUrl; else from svaAddress (the recording) */
        private int type;
        private String publishUrl;
        private String svaAddress;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }

        public String getPublishUrl() {
            return publishUrl;
        }

        public String getSvaAddress() {
            return svaAddress;
        }
    }
}
