package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailDiscussListResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailMainInfoResponse;

/** 话题详情: what TopicDetailPresenter and FollowPresenter deliver, on the main thread. */
public interface TopicDetailView extends DiscussListView {
    /** null when the topic is gone */
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data);

    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse data);

    /** response: {"success": true|false}; isFollow: what was asked, 1 follow, 0 unfollow */
    void followResult(String response, int isFollow);

    /** response: {"discussID", "praiseCount"} */
    void priaseResult(String response);
}
