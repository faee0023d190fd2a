package com.lanbeto.reader.pay;

import java.util.List;

/**
 * 支付记录: the server's pay records.
 */
public class PayCommentBean {
    public List<ListBean> list;

    public static class ListBean {
        /** the article paid for */
        public int fileID;
        /** 金额, in fen */
        public int payAmount;
        /** 0 未支付, 1 已支付 */
        public int payStatus;
        /** yyyy-MM-dd HH:mm:ss */
        public String payTime;
        public String articalTitle;
        public String nickName;
        public String faceUrl;
    }
}
