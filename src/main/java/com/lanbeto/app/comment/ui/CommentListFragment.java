/*
 * Shows an item's comments in an XRecyclerView, fetched page by page from the comment API into a
 * shared list that the inline adapter reads. It can also wrap the list with a comment box whose
 * sends refresh it. onCreateView builds the list, lets subclasses add a header through
 * createHeader, and calls reload, which resets pageNo and the list and then requests the first
 * page. Later pages come from the list's load-more callback. pageNo counts the pages already
 * added, so each request asks for pageNo + 1, and paging stops once the collected count reaches
 * the server's total.
 */
package com.lanbeto.app.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.commit.presenter.CommentCommitPresenter;
import com.lanbeto.app.common.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表: the comments on the item of the arguments newsid, sourceType and articleType (a String
 * on some screens, an int on others), page by page as the list scrolls to its end.
 */
public class CommentListFragment extends Fragment implements XRecyclerView.LoadingListener {
    /**
     * Sent as pageSize with every request. For example, with a total of 45, paging ends after the
     * third page: 20 gives 20 < 45, 40 gives 40 < 45, and 45 reaches 45.
     */
    static final int PAGE_SIZE = 20;
    protected XRecyclerView commentList;
    /**
     * Filled only by onLoadMore's success and emptied by reload. The adapter reads it directly, so
     * every change must be followed by notifyDataSetChanged.
     */
    private final List<Comment> comments = new ArrayList<>();
    /**
     * Number of pages already appended; reload sets it back to 0.
     */
    private int pageNo;

    public static class Comment {
        public String nickName;
        public String content;
        public String publishTime;
    }

    /**
     * Shape of a getComments reply: one page of comments plus the total across all pages.
     */
    static class CommentPage {
        List<Comment> list;
        int total;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        commentList = (XRecyclerView) inflater.inflate(R.layout.comment_list_fragment, container, false);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Subclasses override createHeader; the default returns null, and then no header is added.
        View header = createHeader(inflater, commentList);
        if (header != null) {
            commentList.addHeaderView(header);
        }
        commentList.setLoadingListener(this);
        commentList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Comment comment = comments.get(position);
                ((TextView) holder.itemView.findViewById(R.id.comment_name)).setText(comment.nickName);
                ((TextView) holder.itemView.findViewById(R.id.comment_content)).setText(comment.content);
                ((TextView) holder.itemView.findViewById(R.id.comment_time)).setText(comment.publishTime);
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        });
        // Loads the first page before the view is returned. commentList must already be assigned,
        // because reload touches it.
        reload();
        // With showSubmitFrame set, the list is moved into a vertical layout above the comment
        // box, so the returned root is that layout instead of the list.
        return getArguments().getBoolean("showSubmitFrame") ? withSubmitFrame(inflater) : commentList;
    }

    /** 评论框 under the list (argument showSubmitFrame): a comment on the item of the arguments. */
    private View withSubmitFrame(LayoutInflater inflater) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the list fill whatever space the comment box leaves.
        page.addView(commentList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        View frame = inflater.inflate(R.layout.comment_commit_sheet, page, false);
        page.addView(frame);
        EditText input = frame.findViewById(R.id.comment_input);
        // Of these callbacks, only showError and commitSuccess do anything; the loading,
        // network-error and exception callbacks are empty.
        CommentCommitPresenter presenter = new CommentCommitPresenter(getContext(), new CommentCommitPresenter.CommitView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showNetError() {
            }

            @Override
            public void showException(String msg) {
            }

            @Override
            public void showError(String msg) {
                ToastUtils.show("评论失败");
            }

            @Override
            public void commitSuccess() {
                ToastUtils.show("评论成功");
                input.setText("");
                // Reloads from page one, so the new comment shows up in the refetched list.
                reload();
            }
        });
        frame.findViewById(R.id.comment_send).setOnClickListener(v -> {
            ReaderApplication app = ReaderApplication.getInstace();
            // Sending needs a login unless the app's config allows comments while signed out;
            // otherwise the login dialog opens and nothing is sent.
            if (!app.isLogins && !app.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new LoginBindDialog(getActivity(), getContext(), null);
            } else if (!StringUtils.isBlank(input.getText().toString())) {
                presenter.commit(getArguments(), input.getText().toString().trim());
            }
        });
        return page;
    }

    /** A view above the comments, none here. */
    protected View createHeader(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /** From the first page again, e.g. after a comment was sent. */
    public void reload() {
        pageNo = 0;
        comments.clear();
        // Clears an earlier no-more state so that scrolling can load pages again.
        commentList.setNoMore(false);
        onLoadMore();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        Bundle args = getArguments();
        Map<String, String> params = new HashMap<>();
        // Bundle.get plus String.valueOf accepts these arguments whether they were stored as
        // String or int. A missing key is sent as the text "null".
        params.put("newsid", String.valueOf(args.get("newsid")));
        params.put("sourceType", String.valueOf(args.get("sourceType")));
        params.put("articleType", String.valueOf(args.get("articleType")));
        // Asks for the next page; for example, after two loaded pages pageNo is 2 and this sends
        // 3.
        params.put("pageNo", String.valueOf(pageNo + 1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RequestManager.getInstance().get("/api/comment/getComments", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                CommentPage page = new Gson().fromJson(body, CommentPage.class);
                // The page is counted only after it has arrived, so a failed request is retried
                // with the same number.
                pageNo++;
                comments.addAll(page.list);
                commentList.getAdapter().notifyDataSetChanged();
                // Paging ends once the collected comments reach the server's total.
                commentList.setNoMore(comments.size() >= page.total);
            }

            @Override
            public void onFail(String error) {
                // Finishes the load-more footer so the list can ask again.
                commentList.loadMoreComplete();
            }
        });
    }
}
