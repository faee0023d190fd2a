/*
 * Shows search keywords as item_search_history rows and passes taps on the text or the delete mark
 * to listeners set after construction. Listeners are looked up at tap time, so one set later still
 * reaches rows already bound.
 */
package com.lanbeto.news.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.news.R;

import java.util.List;

/**
 * 搜索历史: one chip per keyword of the given list (kept, not copied); a tap on the chip or on its
 * delete mark goes to the listeners.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnHistoryItemClickListener {
        void onItemClick(View v, int position, String content);
    }

    public interface OnHistoryItemDeleteListener {
        void onItemDelete(View v, int position);
    }

    private final List<String> data;
    private final Context context;
    /**
     * Either may stay null; a tap then does nothing.
     */
    private OnHistoryItemClickListener clickListener;
    private OnHistoryItemDeleteListener deleteListener;

    public SearchHistoryAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnHistoryItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemDeleteListener(OnHistoryItemDeleteListener listener) {
        deleteListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(R.id.search_history_item_tv);
        text.setText(data.get(position));
        // Reads the holder's current adapter position rather than the bound one, so after an item
        // above is removed it still points at the right keyword.
        text.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getAdapterPosition(), data.get(holder.getAdapterPosition()));
            }
        });
        holder.itemView.findViewById(R.id.search_history_item_del).setOnClickListener(v -> {
            if (deleteListener != null) {
                // The adapter does not remove the keyword itself; the listener has to change data
                // and notify the adapter.
                deleteListener.onItemDelete(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects changes its owner makes.
        return data.size();
    }
}
