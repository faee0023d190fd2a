/*
 * Shows recommended articles one title per row in tvcast_text_item rows and reads the caller's
 * list at bind time, so changes to that list show only after the caller notifies the adapter. A
 * tap hands the row's bean and its adapter position at tap time to the listener given through
 * setOnArticleListener.
 */
package com.lanbeto.app.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.app.R;
import com.lanbeto.app.bean.RecSubColumn;

import java.util.ArrayList;

/** A recommendation grid's articles (recColumnStyle 1: audio items, marked by the theme colour). */
public class SingleColumnRecListAdapter extends RecyclerView.Adapter<SingleColumnRecListAdapter.Holder> {
    public interface OnSingleColumnArticleListener {
        void onArticleClick(RecSubColumn.RecArticlesBean bean, int position);
    }

    private final int recColumnStyle;
    private final ArrayList<RecSubColumn.RecArticlesBean> list;
    private final int themeColor;
    private final Context context;
    /**
     * May stay null, and then taps are ignored; the click handler reads this field at tap time, so
     * a listener set after binding still receives taps.
     */
    private OnSingleColumnArticleListener listener;

    public SingleColumnRecListAdapter(int recColumnStyle, ArrayList<RecSubColumn.RecArticlesBean> list, int themeColor, Context context) {
        this.recColumnStyle = recColumnStyle;
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
    }

    public void setOnArticleListener(OnSingleColumnArticleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tvcast_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecSubColumn.RecArticlesBean bean = list.get(position);
        holder.title.setText(bean.title);
        // The style is fixed for the whole adapter, so with any other style no row's colour is
        // ever set and the layout's own text colour stays.
        if (recColumnStyle == 1) {
            holder.title.setTextColor(themeColor);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows moves made after binding;
                // RecyclerView reports NO_POSITION (-1) for a row that is being removed.
                listener.onArticleClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
