/*
 * Binds each hot topic to a platform single-line list row, numbered from 1 before its title. The
 * adapter holds the caller's list itself, so changes to it show after a notify call.
 */
package com.lanbeto.news.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.news.search.bean.SearchHotBean;

import java.util.List;

/**
 * 热门话题: one row per hot topic, its title; grey in the grey theme.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SearchHotBean.TopicListBean> list;
    private final Context context;
    private final boolean isGray;

    public HotSearchAdapter(List<SearchHotBean.TopicListBean> list, Context context, boolean isGray) {
        this.list = list;
        this.context = context;
        this.isGray = isGray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the row is itself the TextView that binding fills.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView;
        // Positions are zero-based, so the first topic reads "1  " then its title, with two
        // spaces.
        title.setText((position + 1) + "  " + list.get(position).title);
        // isGray is fixed for the adapter, so every row gets the same colour and a reused row
        // never needs resetting.
        if (isGray) {
            title.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
