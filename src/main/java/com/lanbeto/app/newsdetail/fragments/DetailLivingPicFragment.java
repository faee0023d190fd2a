/*
 * Shows a live's header and its updates in an XRecyclerView, using the typed RequestManager.get
 * twice. One request fetches the live's detail, which fills the summary and backs the share
 * getters. The other fetches the updates page by page into a shared list that the inline adapter
 * reads. onCreateView starts both requests. onRefresh resets to page zero and calls onLoadMore,
 * which skips while a page is loading, asks for pageNo + 1, and stops paging once the collected
 * count reaches the server's total.
 */
package com.lanbeto.app.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.app.newsdetail.bean.LiveDetail;
import com.lanbeto.app.newsdetail.bean.SeeLiving;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文直播: the live's title and summary, then its picture-and-text updates from the server, newest
 * first, page by page as the list scrolls to its end (arguments seeLiving and aid).
 */
public class DetailLivingPicFragment extends Fragment implements XRecyclerView.LoadingListener {
    /**
     * Updates per page; for example, a total of 25 ends paging after the third page (10 + 10 + 5).
     */
    static final int PAGE_SIZE = 10;
    protected XRecyclerView updateList;
    /**
     * Appended by page results and cleared by onRefresh; the adapter reads it directly.
     */
    private final List<LiveUpdate> updates = new ArrayList<>();
    private int pageNo;
    /** A page is on its way; the list may ask again meanwhile. */
    private boolean loading;
    /**
     * Null until getLiveDetail succeeds; the share getters check for this.
     */
    private LiveDetail liveDetail;
    private TextView summary;

    public static class LiveUpdate {
        public String publishTime;
        public String content;
        public String picUrl;
    }

    /**
     * Shape of a getLiveUpdates reply: one page plus the total over all pages.
     */
    static class UpdatePage {
        List<LiveUpdate> list;
        int total;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the comment list layout, whose root must be an XRecyclerView for this cast to
        // work.
        updateList = (XRecyclerView) inflater.inflate(R.layout.comment_list_fragment, container, false);
        updateList.setLayoutManager(new LinearLayoutManager(getContext()));
        View header = inflater.inflate(R.layout.living_pic_header, updateList, false);
        ((TextView) header.findViewById(R.id.living_pic_title)).setText(((SeeLiving) getArguments().getSerializable("seeLiving")).title);
        summary = header.findViewById(R.id.living_pic_summary);
        updateList.addHeaderView(header);
        updateList.setLoadingListener(this);
        updateList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.living_pic_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                LiveUpdate update = updates.get(position);
                ((TextView) holder.itemView.findViewById(R.id.living_pic_time)).setText(update.publishTime);
                ((TextView) holder.itemView.findViewById(R.id.living_pic_content)).setText(update.content);
                ImageView pic = holder.itemView.findViewById(R.id.living_pic_image);
                // Visibility is set on every bind because rows are recycled, and a blank URL hides
                // the image.
                pic.setVisibility(StringUtils.isBlank(update.picUrl) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isBlank(update.picUrl)) {
                    Glide.with(pic).load(update.picUrl).into(pic);
                }
            }

            @Override
            public int getItemCount() {
                return updates.size();
            }
        });
        // Both requests send the aid argument built by liveParams.
        RequestManager.getInstance().get("/live/getLiveDetail", liveParams(), LiveDetail.class, new ResultCallback<LiveDetail>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LiveDetail result) {
                liveDetail = result;
                // summary was assigned before this request started, so it is ready when the reply
                // arrives on the main thread.
                summary.setText(result.summary);
            }

            @Override
            public void onFail(LiveDetail error) {
            }
        });
        // Starts the first page of updates.
        onRefresh();
        return updateList;
    }

    /**
     * Returns a fresh map on each call, so onLoadMore can add its paging keys without touching the
     * detail request.
     */
    private Map<String, String> liveParams() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", getArguments().getString("aid"));
        return params;
    }

    @Override
    public void onRefresh() {
        pageNo = 0;
        updates.clear();
        updateList.setNoMore(false);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // A second request while one is in flight would fetch the same pageNo twice.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = liveParams();
        // Asks for the next page; for example, after one loaded page this sends 2.
        params.put("pageNo", String.valueOf(pageNo + 1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RequestManager.getInstance().get("/live/getLiveUpdates", params, UpdatePage.class, new ResultCallback<UpdatePage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UpdatePage page) {
                // Cleared on both outcomes; otherwise every later onLoadMore would return early.
                loading = false;
                // pageNo grows only after a page arrives, so a failed page is requested again with
                // the same number.
                pageNo++;
                updates.addAll(page.list);
                updateList.getAdapter().notifyDataSetChanged();
                // Paging ends once every update the server counts has been loaded.
                updateList.setNoMore(updates.size() >= page.total);
            }

            @Override
            public void onFail(UpdatePage error) {
                loading = false;
                updateList.loadMoreComplete();
            }
        });
    }

    /** The live's summary, null until the detail has arrived. */
    public String getShareContent() {
        return liveDetail == null ? null : liveDetail.summary;
    }

    /**
     * Null until the detail has arrived, like getShareContent.
     */
    public String getShareImageUrl() {
        return liveDetail == null ? null : liveDetail.imageUrl;
    }
}
