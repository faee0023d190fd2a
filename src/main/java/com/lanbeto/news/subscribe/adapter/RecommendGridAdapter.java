/*
 * Fills a grid with item_sub_recommend text cells, one per map, showing its "name" and selecting
 * the cell only when "state" is exactly the text "true". A tap reports the cell's position to the
 * listener, which must not be null. Items are read from the shared list on every bind, so a change
 * to a map shows once the grid redraws.
 */
package com.lanbeto.news.subscribe.adapter;

import android.app.Activity;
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
 * 推荐订阅号宫格: each column's name, marked while picked (state "true").
 */
public class RecommendGridAdapter extends BaseAdapter {
    public interface RecommendItemClickListener {
        void onRecItemClick(int pos);
    }

    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    private final RecommendItemClickListener listener;

    public RecommendGridAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity, RecommendItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when given; the layout's root must be a TextView for this cast.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sub_recommend, parent, false));
        view.setText(items.get(position).get("name"));
        // Set on every bind, so a reused cell never keeps a previous item's mark.
        view.setSelected("true".equals(items.get(position).get("state")));
        view.setOnClickListener(v -> listener.onRecItemClick(position));
        return view;
    }
}
