package com.lanbeto.news.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SearchSubPresenter;
import com.lanbeto.news.R;
import com.lanbeto.news.base.NewsListBaseActivity;
import com.lanbeto.news.mvp.view.ListRefreshListener;
import com.lanbeto.news.widget.ListViewOfNews;
import com.lanbeto.newsapp.subscribe.view.SearchSubView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜订阅号: the subscription accounts whose name holds the keyword, through SearchSubPresenter.
 * Its request carries no page, so the server answers every match and the list shows them PAGE_SIZE
 * at a time: a first load shows the first page, each later search of the same keyword (the host's
 * load-more) appends the next. Reaching the list's bottom goes to the host's listener, and the host's
 * isHashMore tells whether a next page is left.
 */
public class SearchSubMoreFragment extends Fragment implements SearchSubView {
    static final int PAGE_SIZE = 10;

    private final SearchSubPresenter presenter = new SearchSubPresenter(this);
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private NewsListBaseActivity.NewsListListener listener;
    private SearchResultAdapter adapter;
    private ListViewOfNews listView;
    private TextView emptyView;
    private boolean firstLoad;
    /** The page the last search asked for, 0 for a first load. */
    private int page;
    private boolean hasMore;

    public void setListener(NewsListBaseActivity.NewsListListener listener) {
        this.listener = listener;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void search(String keyword, String cid) {
        page = firstLoad ? 0 : page + 1;
        firstLoad = false;
        presenter.searchSubColumns(cid, DeviceInfoUtil.getCommonParams().get("uid"), keyword);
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
                listener.onMyRefresh();
                listView.finishRefresh();
            }

            @Override
            public void onMyGetBootom() {
                if (hasMore) {
                    listener.onMyGetBootom();
                } else {
                    listView.showFooter(2, getString(R.string.sub_detail_no_data), 40);
                }
            }
        });
        return view;
    }

    /** The reply: {"success", "list": [{"columnID", "columnName", "imgUrl", "isSubscribed"}]}, or the failure text. */
    @Override
    public void searchSubColumnsView(String result) {
        JSONArray list;
        try {
            list = new JSONObject(result).getJSONArray("list");
        } catch (JSONException e) {
            ToastUtils.show(getString(R.string.load_failed));
            showRows();
            return;
        }
        if (page == 0) {
            rows.clear();
        }
        for (int i = page * PAGE_SIZE; i < Math.min(list.length(), (page + 1) * PAGE_SIZE); i++) {
            JSONObject column = list.optJSONObject(i);
            HashMap<String, String> row = new HashMap<>();
            row.put("columnID", column.optString("columnID"));
            row.put("title", column.optString("columnName"));
            row.put("info", getString(column.optBoolean("isSubscribed") ? R.string.sub_search_followed : R.string.sub_search_account));
            rows.add(row);
        }
        hasMore = list.length() > (page + 1) * PAGE_SIZE;
        if (getActivity() instanceof NewsListBaseActivity) {
            ((NewsListBaseActivity) getActivity()).isHashMore = hasMore;
        }
        showRows();
    }

    private void showRows() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        listView.finishRefresh();
        listView.showFooter(hasMore || rows.isEmpty() ? 0 : 2, getString(R.string.sub_detail_no_data), 40);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
