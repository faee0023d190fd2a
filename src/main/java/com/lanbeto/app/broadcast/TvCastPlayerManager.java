package com.lanbeto.app.broadcast;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The one player of the TV/radio pages: a single player view, taken off the page that held it
 * before it is given out again, playing the address it was last given.
 */
public class TvCastPlayerManager {
    private static final TvCastPlayerManager INSTANCE = new TvCastPlayerManager();
    private AliyunVodPlayerView playerView;

    public static TvCastPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player, or null before the first createPlayerView. */
    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /** The player, detached from any parent, set to url (and playing when autoPlay). */
    public AliyunVodPlayerView createPlayerView(Context context, Activity activity, String url, boolean autoPlay) {
        if (playerView == null || playerView.getContext() != activity) {
            if (playerView != null) {
                playerView.stopPlay();
            }
            playerView = new AliyunVodPlayerView(activity);
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView.play(url, "");
        if (!autoPlay) {
            playerView.pausePlay();
        }
        return playerView;
    }

    /** The index of the programme on air now (start <= now < end), or -1; always -1 for another day's list. */
    public int findPlayingIndex(boolean isToday, List<TvcastProgrammeBean.SvaListBean> list) {
        if (!isToday || list == null) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        for (int i = 0; i < list.size(); i++) {
            try {
                Date start = format.parse(list.get(i).getStartTime());
                Date end = format.parse(list.get(i).getEndTime());
                if (!now.before(start) && now.before(end)) {
                    return i;
                }
            } catch (ParseException | NullPointerException e) {
                // a programme without times is never on air
            }
        }
        return -1;
    }
}
