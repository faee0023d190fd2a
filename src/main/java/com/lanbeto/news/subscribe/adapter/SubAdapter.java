/*
 * Binds each row map to item_sub_article, choosing the texts by articleType: the recommend row
 * lists the names from recSubItems, and other rows show a tag, title and publish time. A single
 * player is created lazily and moved between rows: play detaches it from any row, attaches it to
 * the tapped row's video frame and records that row and item. getView stops playback when a
 * recycled row holding the player is bound to another item. The host pauses, resumes, stops or
 * re-attaches the player through the public methods.
 */
package com.lanbeto.news.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;
import com.lanbeto.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅列表: the recommend row (articleType "109"), pinned articles ("112", "113") and each
 * subscribed column's articles; a video article ("2") plays in the list's one player when tapped.
 */
public class SubAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> dataList;
    /**
     * Read on every bind of the recommend row, so changes to it appear at the next redraw.
     */
    private final ArrayList<HashMap<String, String>> recSubItems;
    private final String colStyle;
    /**
     * 0 joins the recommend names with " · " on one line; any other value puts each on its own
     * line.
     */
    private int subShowStyle;
    private AliyunVodPlayerView playerView;
    private HashMap<String, String> playingItem;
    private View playingView;

    public SubAdapter(boolean isSub, Context context, Fragment fragment, ArrayList<HashMap<String, String>> dataList, int thisAttID, String colStyle,
                      ArrayList<HashMap<String, String>> recSubItems, int initialPage, Column column) {
        this.context = context;
        this.dataList = dataList;
        this.colStyle = colStyle;
        this.recSubItems = recSubItems;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sub_article, parent, false);
        final HashMap<String, String> item = dataList.get(position);
        TextView tag = view.findViewById(R.id.sub_item_tag_tv);
        TextView title = view.findViewById(R.id.sub_item_title_tv);
        TextView info = view.findViewById(R.id.sub_item_info_tv);
        final FrameLayout videoLayout = view.findViewById(R.id.sub_item_video_layout);
        String articleType = item.get("articleType");
        // Cleared first because rows are recycled; only video rows set a click handler again
        // below.
        view.setOnClickListener(null);
        // The player sits inside this recycled view; if the view now shows another item, that
        // video stops and the player is detached.
        if (playingView == view && item != playingItem) {
            stopPlay();
        }
        // Hidden by default so a recycled video row shows no frame for a non-video item.
        videoLayout.setVisibility(View.GONE);
        if ("109".equals(articleType)) {
            tag.setText(item.get("recName"));
            StringBuilder names = new StringBuilder();
            for (HashMap<String, String> rec : recSubItems) {
                // With names A and B and style 0 this gives "A · B"; no separator goes before the
                // first name.
                names.append(names.length() == 0 ? "" : subShowStyle == 0 ? " · " : "\n").append(rec.get("columnName"));
            }
            title.setText(names);
            info.setText(item.get("recTag"));
        } else {
            // Pinned articles show the fixed top tag in place of their column name.
            tag.setText("112".equals(articleType) || "113".equals(articleType) ? context.getString(R.string.sub_top_tag) : item.get("subname"));
            title.setText(item.get("title"));
            info.setText(item.get("publishTime"));
            if ("2".equals(articleType)) {
                videoLayout.setVisibility(View.VISIBLE);
                view.setOnClickListener(v -> play(view, videoLayout, item));
            }
        }
        return view;
    }

    private void play(View row, FrameLayout videoLayout, HashMap<String, String> item) {
        // Stopping first takes the player out of its old parent, since a view can have only one
        // parent and addView would throw otherwise.
        stopPlay();
        if (playerView == null) {
            playerView = new AliyunVodPlayerView(context);
        }
        videoLayout.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.play(item.get("videoUrl"), item.get("title"));
        playingItem = item;
        playingView = row;
    }

    public void setSubShowStyle(int subShowStyle) {
        this.subShowStyle = subShowStyle;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /** Puts the player back into the row it plays in, after full screen. */
    public void restorePlayerView(AliyunVodPlayerView view) {
        // Does nothing when no row is playing, as after stopPlay.
        if (view != null && playingView != null) {
            ((FrameLayout) playingView.findViewById(R.id.sub_item_video_layout)).addView(view,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void pauseVideo() {
        if (playerView != null) {
            playerView.pausePlay();
        }
    }

    public void resumeVideo() {
        // Resumes only while an item is recorded, so a stopped player is not restarted.
        if (playerView != null && playingItem != null) {
            playerView.resumePlay();
        }
    }

    public void stopPlay() {
        if (playerView != null) {
            playerView.stopPlay();
            playerView.currentUrl = "";
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
        }
        // Cleared even when no player exists, so getView never matches a stale row.
        playingItem = null;
        playingView = null;
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    public View getPlayingView() {
        return playingView;
    }

    public Object getPlayingItem() {
        return playingItem;
    }
}
