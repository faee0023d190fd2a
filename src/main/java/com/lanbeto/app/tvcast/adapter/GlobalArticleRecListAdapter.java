/*
 * Binds recommended articles into fixed-width title cells for a horizontal RecyclerView and
 * forwards taps to an optional listener. Each cell's width is forced to 140 dp when the cell is
 * created. A tap reports the bean bound at that time together with the holder's current adapter
 * position.
 */
package com.lanbeto.app.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.app.R;
import com.lanbeto.app.bean.RecSubColumn;

import java.util.ArrayList;

/** A horizontal recommendation strip's articles, 140 dp each. */
public class GlobalArticleRecListAdapter extends RecyclerView.Adapter<GlobalArticleRecListAdapter.Holder> {
    public interface OnGlobalArticleListener {
        void onArticleClick(RecSubColumn.RecArticlesBean bean, int position);
    }

    /**
     * Kept by reference, so callers that change this list must notify the adapter themselves.
     */
    private final ArrayList<RecSubColumn.RecArticlesBean> list;
    private final int themeColor;
    private final Context context;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnGlobalArticleListener listener;

    public GlobalArticleRecListAdapter(ArrayList<RecSubColumn.RecArticlesBean> list, int themeColor, Context context) {
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
    }

    public void setOnArticleListener(OnGlobalArticleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tvcast_text_item, parent, false);
        // Overrides the width from the inflated layout, so every cell has the same width whatever
        // the item layout declares.
        view.getLayoutParams().width = DensityUtils.dip2px(context, 140);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecSubColumn.RecArticlesBean bean = list.get(position);
        holder.title.setText(bean.title);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects moves since binding. It
                // is RecyclerView.NO_POSITION (-1) if the item has been removed.
                listener.onArticleClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the title view so that binding skips a findViewById lookup per row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
