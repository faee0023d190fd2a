/*
 * Shows one row per column map: the name from "columnName", and a follow button whose text and
 * colour come from "isSubscribed". The list is the caller's own and is read at every bind, so the
 * caller must call notifyDataSetChanged after changing it. Taps on the row and on the button go to
 * the listener with the row's position.
 */
package com.lanbeto.news.subscribe.adapter;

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
 * 订阅号列表 (my subscriptions, more columns): each column's name and its follow button, from the
 * maps' columnName and isSubscribed ("true"/"false"); a tap on the row or the button goes to the
 * listener.
 */
public class SubColumnAdapter extends BaseAdapter {
    /**
     * The host gets only the row position and looks the column up in its own list.
     */
    public interface SubColumnClickListener {
        void onColumnClick(int position);

        void onFollowClick(int position);
    }

    private final Context context;
    /**
     * This is the same list the caller passed in, not a copy, so the caller's adds and clears show
     * up here.
     */
    private final ArrayList<HashMap<String, String>> columns;
    private final SubColumnClickListener listener;

    public SubColumnAdapter(Context context, ArrayList<HashMap<String, String>> columns, SubColumnClickListener listener) {
        this.context = context;
        this.columns = columns;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is re-bound in full, so every field and listener below is set again on
        // each call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sub_column, parent, false);
        // Only the exact string "true" counts as subscribed; a missing key or any other value
        // shows the follow state.
        boolean subscribed = "true".equals(columns.get(position).get("isSubscribed"));
        ((TextView) view.findViewById(R.id.sub_column_name_tv)).setText(columns.get(position).get("columnName"));
        TextView follow = view.findViewById(R.id.sub_column_follow_tv);
        follow.setText(subscribed ? R.string.sub_followed : R.string.sub_follow);
        follow.setTextColor(context.getResources().getColor(subscribed ? R.color.sub_text : R.color.theme_red));
        // The listeners are replaced on each bind, so a recycled view reports its current
        // position, not the one it was first built for.
        follow.setOnClickListener(v -> listener.onFollowClick(position));
        view.setOnClickListener(v -> listener.onColumnClick(position));
        return view;
    }
}
