/*
 * Turns a list of discussion entries into RecyclerView rows inflated from topic_discuss_item.
 * onBindViewHolder fills the holder for each position from that entry and sets the visibility of
 * the image and the video marker on every bind. Glide loads the chosen image only when its URL is
 * not blank. The presenter is built once in the constructor over the view passed in, so its
 * loading, error and praise replies all go to that view and not to this adapter.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter.TopicDetailPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.view.TopicDetailView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailDiscussListResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailMainInfoResponse;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题讨论列表: one row a discussion (author, time, text, its first picture or the video's cover,
 * praise and comment counts). A tap on the praise count praises it through the screen's presenter,
 * whose reply reaches the screen's priaseResult.
 */
public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter<TopicColumnDetailRvAdapter.DiscussHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so rows show whatever the caller puts in this list; after
     * changing it the caller must call the adapter's notify methods.
     */
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> list;
    /**
     * Created once, so every row's praise tap shares this presenter.
     */
    private final TopicDetailPresenter praisePresenter;
    /** The topic the discussions belong to, once its base info has loaded. */
    private TopicDetailMainInfoResponse topicInfo;

    public TopicColumnDetailRvAdapter(Activity activity, Context context, TopicDetailView view, TopicDetailMainInfoResponse topicInfo,
                                      ArrayList<TopicDetailDiscussListResponse.ListEntity> list, String columnFullName, boolean isTopicDetail, int topicTop) {
        this.context = context;
        this.topicInfo = topicInfo;
        this.list = list;
        praisePresenter = new TopicDetailPresenter(view);
    }

    /**
     * Only stores the new value; it does not notify the adapter, so rows already shown are not
     * redrawn.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    @NonNull
    @Override
    public DiscussHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscussHolder(LayoutInflater.from(context).inflate(R.layout.topic_discuss_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussHolder holder, int position) {
        final TopicDetailDiscussListResponse.ListEntity item = list.get(position);
        holder.name.setText(item.getNickName());
        holder.time.setText(item.getPublishTime());
        holder.content.setText(StringUtils.formatText(item.getContent(), context));
        List<String> pics = item.getPics();
        // The first picture wins over the video cover: pics [a, b] shows a, and null or empty pics
        // falls back to getVideoPic, which may itself be blank.
        String image = pics != null && !pics.isEmpty() ? pics.get(0) : item.getVideoPic();
        // Visibility is set both ways on every bind because holders are reused; a row without an
        // image must hide the view that an earlier row showed.
        holder.image.setVisibility(StringUtils.isBlank(image) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isBlank(image)) {
            Glide.with(context).load(image).centerCrop().into(holder.image);
        }
        // Only the video URL decides this marker; a cover without a video URL still leaves it
        // hidden.
        holder.video.setVisibility(StringUtils.isBlank(item.getVideoUrl()) ? View.GONE : View.VISIBLE);
        // The count is formatted into the topic_discuss_praise string resource, and the comment
        // count below into topic_discuss_comment.
        holder.praise.setText(context.getString(R.string.topic_discuss_praise, item.getPraiseCount()));
        holder.comment.setText(context.getString(R.string.topic_discuss_comment, item.getCommentCount()));
        // A new listener is set on every bind and captures this row's item, so a reused holder
        // praises the discussion it shows now. The tap does not change the count shown; the reply
        // goes to the view's priaseResult.
        holder.praise.setOnClickListener(v -> praisePresenter.praiseDiscuss(item.getDiscussID()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, and each child view is looked up once when the holder is created, so binding a row
     * does no findViewById.
     */
    static class DiscussHolder extends RecyclerView.ViewHolder {
        final TextView name, time, content, video, praise, comment;
        final ImageView image;

        DiscussHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.discuss_name);
            time = itemView.findViewById(R.id.discuss_time);
            content = itemView.findViewById(R.id.discuss_content);
            image = itemView.findViewById(R.id.discuss_image);
            video = itemView.findViewById(R.id.discuss_video);
            praise = itemView.findViewById(R.id.discuss_praise);
            comment = itemView.findViewById(R.id.discuss_comment);
        }
    }
}
