/*
 * Lists channel names in tvcast_text_item rows and marks the row at selectedPosition as selected,
 * in black, with every other row grey. The adapter reads selectedPosition only when binding, so
 * after the caller changes it, the old and new rows must be rebound for the mark to move. A tap
 * passes the tapped view and its current adapter position to the listener, and any change of
 * selection is left to the caller.
 */
package com.lanbeto.app.tvcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.app.R;
import com.lanbeto.app.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

/** The TV page's channel strip: one name per channel, the selected one marked. */
public class TvChannelListAdapter extends RecyclerView.Adapter<TvChannelListAdapter.Holder> {
    public interface OnChannelClickListener {
        void onChannelClick(View v, int position);
    }

    private final ArrayList<ColumnClassifyResponse.ColumnsBean> list;
    private final Context context;
    private OnChannelClickListener listener;
    /**
     * Defaults to 0, so the first channel is marked until the caller sets another index; a value
     * outside 0 to size-1 marks no row.
     */
    public int selectedPosition;

    public TvChannelListAdapter(ArrayList<ColumnClassifyResponse.ColumnsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tvcast_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(list.get(position).columnName);
        // Selected state and colour are set on every bind, so a recycled row that was marked is
        // reset when it binds at another position.
        holder.title.setSelected(position == selectedPosition);
        holder.title.setTextColor(position == selectedPosition ? Color.BLACK : Color.GRAY);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChannelClick(v, holder.getAdapterPosition());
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
