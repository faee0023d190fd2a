/*
 * Puts a post header above the comment list. createHeader reads the post from the arguments, shows
 * its author, text and counts, and links the author's name to the author's page. The fragment
 * stays registered with EventBus from onCreate to onDestroy. A like event for this post raises the
 * stored like count and redraws the counts line.
 */
package com.lanbeto.app.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialUserActivity;
import com.lanbeto.app.socialHub.bean.DynamicSocialListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态评论列表: the post of the argument header (author, text, time, likes and comments) above
 * its comments; the author's name opens the author's page, and a like of the post counts at once.
 */
public class SocialCommentListFragment extends CommentListFragment {
    private DynamicSocialListBean post;
    private TextView figures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View createHeader(LayoutInflater inflater, ViewGroup parent) {
        // Runs from the superclass's onCreateView; post and figures stay null until it has run.
        post = (DynamicSocialListBean) getArguments().getSerializable("header");
        View header = inflater.inflate(R.layout.social_dynamic_header, parent, false);
        TextView author = header.findViewById(R.id.dynamic_author);
        author.setText(post.userInfo.nickName);
        author.setOnClickListener(v -> startActivity(new Intent(getContext(), SocialUserActivity.class).putExtra("originUid", post.userInfo.uid)));
        ((TextView) header.findViewById(R.id.dynamic_content)).setText(post.content);
        figures = header.findViewById(R.id.dynamic_figures);
        showFigures();
        return header;
    }

    private void showFigures() {
        // One formatted string holds the time, likes and comments, so every change rewrites all
        // three.
        figures.setText(getString(R.string.dynamic_figures, post.publishTime, post.praiseCount, post.commentCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraised(EventMessages.DynamicPraiseEvent event) {
        // Only events carrying this post's id count; all others are ignored.
        if (post.id.equals(event.id)) {
            post.praiseCount++;
            showFigures();
        }
    }
}
