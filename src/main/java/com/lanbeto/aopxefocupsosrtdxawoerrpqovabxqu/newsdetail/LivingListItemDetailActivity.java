/*
 * The video live page (视频直播), opened for a live article with the extra "aid". It loads the live's
 * detail and lines from the server, takes the current line's state and schedules the one-shot
 * PlaybackCheckTask, whose PlaybackStateRunnable then plays the line, its recording, or shows the
 * paused or ended notice.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.app.newsdetail.bean.LiveDetail;
import com.lanbeto.newsapp.newsdetail.model.LiveExtParamsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LivingListItemDetailActivity extends BaseActivity {
    /** Delay of the line check after the line state has been loaded. */
    static final long CHECK_DELAY_MS = 500;

    // Shared with PlaybackCheckTask and PlaybackStateRunnable; only the task sets the timer fields to null.
    Timer checkTimer;
    TimerTask checkTimerTask;
    boolean checkPending;
    View zoomBg;
    TextView liveStateText;
    View loading_bar;
    ViewGroup playerContainer;
    AliyunVodPlayerView videoPlayer;
    /** 1 while the player sits in another container than playerContainer. */
    int playerMode;
    LiveDetail liveDetail;
    List<LiveExtParamsBean.LiveStreamArrayBean> lines;
    int currentLineIndex;
    boolean isLinePaused;
    boolean isLineEnded;
    String liveUrl;

    private String aid;

    @Override
    protected void readArguments(Bundle extras) {
        aid = extras.getString("aid");
    }

    @Override
    protected int getThemeStyle() {
        return R.style.LivingTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.living_video_detail_activity;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected void initView() {
        playerContainer = findViewById(R.id.player_container);
        zoomBg = findViewById(R.id.zoom_bg);
        liveStateText = findViewById(R.id.live_state_text);
        loading_bar = findViewById(R.id.loading_bar);
    }

    @Override
    protected void initData() {
        RequestManager.getInstance().get("/live/getLiveDetail", liveParams(), LiveDetail.class, new ResultCallback<LiveDetail>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LiveDetail result) {
                liveDetail = result;
                loadLines();
            }

            @Override
            public void onFail(LiveDetail error) {
                handlePlayError();
            }
        });
    }

    private Map<String, String> liveParams() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        return params;
    }

    /** Loads the lines and their state, takes the current line's and schedules the check. */
    void loadLines() {
        RequestManager.getInstance().get("/live/getLiveLines", liveParams(), LiveExtParamsBean.class, new ResultCallback<LiveExtParamsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LiveExtParamsBean result) {
                lines = result.liveStreamArray;
                LiveExtParamsBean.LiveStreamArrayBean line = lines.get(currentLineIndex);
                liveUrl = line.liveUrl;
                isLinePaused = line.liveLineStatus == LiveExtParamsBean.LiveStreamArrayBean.STATUS_PAUSED;
                isLineEnded = line.liveLineStatus == LiveExtParamsBean.LiveStreamArrayBean.STATUS_ENDED
                        || line.liveLineStatus == LiveExtParamsBean.LiveStreamArrayBean.STATUS_RECORDED;
                scheduleLineCheck();
            }

            @Override
            public void onFail(LiveExtParamsBean error) {
                handlePlayError();
            }
        });
    }

    /** One check at a time: PlaybackStateRunnable clears checkPending, the task drops the timer. */
    void scheduleLineCheck() {
        if (checkPending) {
            return;
        }
        checkPending = true;
        checkTimer = new Timer();
        checkTimerTask = new PlaybackCheckTask(this, lines);
        checkTimer.schedule(checkTimerTask, CHECK_DELAY_MS);
    }

    /** Creates the player in playerContainer and plays the line's recording when it has ended, else its live URL. */
    void initPlayer(boolean isMp4) {
        // isMp4: the recording is an .mp4 file; the player takes every format alike.
        videoPlayer = new AliyunVodPlayerView(this);
        videoPlayer.setOnPreparedListener(() -> loading_bar.setVisibility(View.GONE));
        videoPlayer.attachContainer(playerContainer);
        zoomBg.setVisibility(View.GONE);
        videoPlayer.play(isLineEnded ? lines.get(currentLineIndex).getPlaybackUrl() : liveUrl, liveDetail.liveTitle);
    }

    void showStateView() {
        liveStateText.setVisibility(View.VISIBLE);
    }

    /** The cover goes back behind the notice. */
    void showZoomBg() {
        zoomBg.setVisibility(View.VISIBLE);
    }

    /** Stops playback; a tap on the notice loads the lines and checks again. */
    void handlePlayError() {
        loading_bar.setVisibility(View.GONE);
        if (videoPlayer != null) {
            videoPlayer.stopPlay();
            videoPlayer.currentUrl = "";
        }
        if (liveStateText.getText().length() == 0) {
            liveStateText.setText("播放错误");
        }
        showStateView();
        liveStateText.setOnClickListener(v -> {
            loading_bar.setVisibility(View.VISIBLE);
            if (liveDetail == null) {
                initData();
            } else {
                loadLines();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlay();
        }
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
