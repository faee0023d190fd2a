/*
 * Binds the caller's rows, each a map with "title" and "info", into the shared article row layout.
 * It is used by both search fragments, which fill the same list it reads.
 */
package com.lanbeto.news.subscribe.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果: one row per result, its "title" over its "info" line.
 */
class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the fragment's own list, not a copy, so the fragment's changes appear after
     * notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> rows;

    SearchResultAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets new text on each bind. A missing key sets null text.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sub_article, parent, false);
        // The row layout has a tag view that search results do not use, so it is hidden on every
        // bind, including for recycled rows.
        view.findViewById(R.id.sub_item_tag_tv).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.sub_item_title_tv)).setText(rows.get(position).get("title"));
        ((TextView) view.findViewById(R.id.sub_item_info_tv)).setText(rows.get(position).get("info"));
        return view;
    }
}
