/*
 * The host sets a callback, a keyword and the refresh flag, then calls loadData, which asks the
 * server for one page. The reply fills rows, which is the same list the SearchResultAdapter shows,
 * and showRows then redraws it. Pull-to-refresh restarts at page 0, and reaching the bottom asks
 * for the next page while hasMore holds. isLoadingMore and currentPage are public and are shared
 * with the host. showRows does nothing until onCreateView has built the adapter, so a load that
 * arrives earlier only fills rows.
 */
package com.lanbeto.news.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.news.R;
import com.lanbeto.news.mvp.view.ListRefreshListener;
import com.lanbeto.news.mvp.view.SearchView;
import com.lanbeto.news.widget.ListViewOfNews;
import com.lanbeto.newsapp.network.base.http.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜稿件: the articles whose title holds the keyword, in the column cid (with colStyle "订阅", in
 * its subscription accounts), newest first, PAGE_SIZE a page. A load replaces the list unless it is
 * loading more; reaching the list's bottom loads the next page. Failures go to the callback.
 */
public class SearchArticleFragment extends Fragment {
    static final int PAGE_SIZE = 10;

    /**
     * This flag decides whether a successful reply appends to rows or replaces them. It is cleared
     * after every reply, successful or failed.
     */
    public boolean isLoadingMore;
    public int currentPage;
    /**
     * This list is handed to the adapter as is, so changes show up after notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SearchView callback;
    private String keyword = "";
    /** Set by a new search: the old keyword's articles go at the next load. */
    private boolean needRefresh;
    /**
     * Stays false until a reply reports a total larger than the rows held, so reaching the bottom
     * before that shows the no-data footer.
     */
    private boolean hasMore;
    private SearchResultAdapter adapter;
    private ListViewOfNews listView;
    private TextView emptyView;

    public void setCallback(SearchView callback) {
        this.callback = callback;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        listView = view.findViewById(R.id.search_list);
        emptyView = view.findViewById(R.id.search_empty);
        adapter = new SearchResultAdapter(getContext(), rows);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new ListRefreshListener() {
            @Override
            public void onMyRefresh() {
                // A refresh drops load-more mode and restarts at page 0, so the reply replaces the
                // list.
                isLoadingMore = false;
                currentPage = 0;
                loadData(currentPage);
            }

            @Override
            public void onMyGetBootom() {
                if (hasMore) {
                    isLoadingMore = true;
                    currentPage++;
                    loadData(currentPage);
                } else {
                    listView.showFooter(2, getString(R.string.sub_detail_no_data), 40);
                }
            }
        });
        return view;
    }

    /** One page (0-based) of the keyword's articles. */
    public void loadData(int pageIndex) {
        // The old keyword's rows are cleared and redrawn before the request goes out, so they do
        // not stay on screen while the new results load.
        if (needRefresh) {
            needRefresh = false;
            rows.clear();
            showRows();
        }
        // cid is placed in the URL as it is, while colStyle and the keyword are URL-encoded in
        // UTF-8.
        String url = "https://h5.newsportal.example/subscribe/searchArticles?sid=YOUR_SITE_ID&cid=" + getArguments().getString("cid")
                + "&colStyle=" + URLEncoder.encode(getArguments().getString("colStyle"), StandardCharsets.UTF_8)
                + "&keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "&pageNum=" + pageIndex + "&pageSize=" + PAGE_SIZE;
        HttpManager.getInstance().doGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    JSONArray list = reply.getJSONArray("list");
                    // Only a refresh or a first page replaces the rows; a load-more appends to
                    // them.
                    if (!isLoadingMore) {
                        rows.clear();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject article = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        row.put("fileID", article.optString("fileID"));
                        row.put("title", article.optString("title"));
                        // readCount defaults to 0 when it is absent, and missing text fields
                        // become empty strings.
                        row.put("info", getString(R.string.sub_search_article_info, article.optString("columnName"), article.optString("publishTime"), article.optInt("readCount")));
                        rows.add(row);
                    }
                    // For example, with a total of 23, page 0 leaves 10 rows and more remain, and
                    // page 2 brings the count to 23 and ends paging. A missing total counts as 0,
                    // so paging stops.
                    hasMore = rows.size() < reply.optInt("total");
                } catch (JSONException e) {
                    // A malformed reply goes through onFail while isLoadingMore is still true, so
                    // a failed load-more also steps currentPage back.
                    onFail(getString(R.string.load_failed));
                    return;
                }
                // This is cleared only after the rows are merged, so the check above still sees
                // the mode of this request.
                isLoadingMore = false;
                showRows();
            }

            @Override
            public void onFail(String result) {
                // the page that failed is asked for again at the next load-more
                currentPage -= isLoadingMore ? 1 : 0;
                isLoadingMore = false;
                showRows();
                // The callback may never have been set, so errors are then only reflected in the
                // redrawn list.
                if (callback != null) {
                    callback.showError(result);
                }
            }
        });
    }

    private void showRows() {
        // The adapter is null before onCreateView; in that case the rows are kept and drawn once
        // the view exists.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        listView.finishRefresh();
        // The footer gets state 2 with the no-data text only when rows exist and nothing more
        // remains. An empty list gets 0 and relies on the empty view instead.
        listView.showFooter(hasMore || rows.isEmpty() ? 0 : 2, getString(R.string.sub_detail_no_data), 40);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
