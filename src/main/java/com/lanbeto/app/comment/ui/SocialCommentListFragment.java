package com.lanbeto.app.comment.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialUserActivity;
import com.lanbeto.app.socialHub.bean.DynamicSocialListBean;

/**
 * 动态评论列表: the post of the argument header (author, text, time, likes and comments) above
 * its comments; the author's name opens the author's page.
 */
public class SocialCommentListFragment extends CommentListFragment {

    @Override
    protected View createHeader(LayoutInflater inflater, ViewGroup parent) {
        DynamicSocialListBean post = (DynamicSocialListBean) getArguments().getSerializable("header");
        View header = inflater.inflate(R.layout.social_dynamic_header, parent, false);
        TextView author = header.findViewById(R.id.dynamic_author);
        author.setText(post.userInfo.nickName);
        author.setOnClickListener(v -> startActivity(new Intent(getContext(), SocialUserActivity.class).putExtra("originUid", post.userInfo.uid)));
        ((TextView) header.findViewById(R.id.dynamic_content)).setText(post.content);
        ((TextView) header.findViewById(R.id.dynamic_figures)).setText(getString(R.string.dynamic_figures, post.publishTime, post.praiseCount, post.commentCount));
        return header;
    }
}
