/*
 * Shows one list of posts, fetched page by page from getDynamicList with the fragment's arguments
 * as filters. onCreateView sets up the list and adapter and asks for the first page through
 * onLoadMore. Each reply appends to posts, advances pageNo and tells the list whether more remain.
 * A DynamicPraiseEvent arriving between onCreate and onDestroy raises the matching post's like
 * count in place.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.app.socialHub.bean.DynamicSocialListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态列表: a circle's posts (arguments aid and sort "new" or "hot") or a user's (originUid), page
 * by page. A post opens its page, its author's name the author's page; a like on a post page
 * counts here at once.
 */
public class SocialHubListFragment extends Fragment implements XRecyclerView.LoadingListener {
    static final int PAGE_SIZE = 20;
    private XRecyclerView list;
    /**
     * Outlives the view, so every page loaded so far stays here; the adapter reads this list
     * directly.
     */
    private final List<DynamicSocialListBean> posts = new ArrayList<>();
    /**
     * Number of pages loaded so far: 0 before the first reply, so the first request asks for page
     * 1.
     */
    private int pageNo;

    /**
     * Shape of the reply body, filled by Gson from the keys list and total.
     */
    static class Page {
        List<DynamicSocialListBean> list;
        int total;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (XRecyclerView) inflater.inflate(R.layout.social_hub_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setLoadingListener(this);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_hub_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DynamicSocialListBean post = posts.get(position);
                TextView author = holder.itemView.findViewById(R.id.item_author);
                author.setText(post.userInfo.nickName);
                // The listeners are set on each bind and capture that bind's post, so a recycled
                // row opens the post it now shows.
                author.setOnClickListener(v -> startActivity(new Intent(getContext(), SocialUserActivity.class).putExtra("originUid", post.userInfo.uid)));
                ((TextView) holder.itemView.findViewById(R.id.item_content)).setText(post.content);
                ((TextView) holder.itemView.findViewById(R.id.item_figures)).setText(getString(R.string.dynamic_figures, post.publishTime, post.praiseCount, post.commentCount));
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), SocialDynamicActivity.class).putExtra("id", post.id)));
            }

            @Override
            public int getItemCount() {
                return posts.size();
            }
        });
        // Each new view asks for the page after pageNo; when the view is recreated, posts still
        // holds the earlier pages and the reply is appended after them.
        onLoadMore();
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraised(EventMessages.DynamicPraiseEvent event) {
        // Every post with the event's id is updated, and each match refreshes the whole list; with
        // no match, nothing changes.
        for (DynamicSocialListBean post : posts) {
            if (post.id.equals(event.id)) {
                post.praiseCount++;
                post.isPraise = "1";
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        Bundle args = getArguments();
        Map<String, String> params = new HashMap<>();
        // Keys absent from the arguments fall back to an empty aid and originUid and to sort new;
        // getArguments itself has to return a bundle.
        params.put("aid", args.getString("aid", ""));
        params.put("sort", args.getString("sort", "new"));
        params.put("originUid", args.getString("originUid", ""));
        params.put("pageNo", String.valueOf(pageNo + 1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RequestManager.getInstance().get("/api/social/getDynamicList", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                Page page = new Gson().fromJson(body, Page.class);
                // pageNo advances only on success, so after onFail the next load asks for the same
                // page again.
                pageNo++;
                posts.addAll(page.list);
                list.getAdapter().notifyDataSetChanged();
                // With total 45 and pages of 20, the sizes run 20, 40 and 45, and the footer
                // switches to no-more after the third page.
                list.setNoMore(posts.size() >= page.total);
            }

            @Override
            public void onFail(String error) {
                list.loadMoreComplete();
            }
        });
    }
}
