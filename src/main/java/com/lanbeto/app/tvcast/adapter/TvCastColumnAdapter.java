/*
 * Lays out radio channels as theme-coloured text items, each 80 dp wide, reusing the
 * tvcast_text_item layout. Binding reads the caller's list by position. Placeholder entries show
 * empty text and take no tap, so they only take up space. A tap on a real channel hands that bean
 * and the holder's position at tap time to the listener given through setOnColumnClickListener.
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
import com.lanbeto.app.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

/** The radio page's channel picker: 80 dp items; a placeholder (customFlag) is a blank item. */
public class TvCastColumnAdapter extends RecyclerView.Adapter<TvCastColumnAdapter.Holder> {
    public interface OnColumnClickListener {
        void onColumnClick(ColumnClassifyResponse.ColumnsBean bean, int position);
    }

    private final ArrayList<ColumnClassifyResponse.ColumnsBean> list;
    private final int themeColor;
    private final Context context;
    private OnColumnClickListener listener;

    public TvCastColumnAdapter(ArrayList<ColumnClassifyResponse.ColumnsBean> list, int themeColor, Context context) {
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tvcast_text_item, parent, false);
        // Sets the width after inflating, because with attachToRoot false the view gets
        // LayoutParams from the parent. DensityUtils.dip2px turns 80 dp into pixels for the
        // screen.
        view.getLayoutParams().width = DensityUtils.dip2px(context, 80);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ColumnClassifyResponse.ColumnsBean bean = list.get(position);
        holder.title.setText(bean.customFlag ? "" : bean.columnName);
        holder.title.setTextColor(themeColor);
        // Passing null removes a listener left on a recycled holder, so a placeholder bound into a
        // view that once showed a channel cannot fire that channel's tap.
        holder.itemView.setOnClickListener(bean.customFlag ? null : v -> {
            if (listener != null) {
                listener.onColumnClick(bean, holder.getAdapterPosition());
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
