/*
 * Runs on the UI thread after a line check and picks one of three outcomes from the owner's flags.
 * A paused line stops playback and shows a notice. An ended line either plays its recorded URL or
 * shows an end notice. Any other state plays the live URL. The state text and zoom background are
 * reset and checkPending is cleared first, so every branch starts with the state view hidden.
 * Playback goes through videoPlayer when one exists; otherwise initPlayer is called.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.lanbeto.newsapp.newsdetail.model.LiveExtParamsBean;

class PlaybackStateRunnable implements Runnable {
    private final PlaybackCheckTask task;

    PlaybackStateRunnable(PlaybackCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        {
            task.owner.zoomBg.setVisibility(GONE);
            task.owner.liveStateText.setText("");
            task.owner.liveStateText.setVisibility(GONE);
            task.owner.liveStateText.setOnClickListener(null);
            // Cleared on every path, before any branch is chosen.
            task.owner.checkPending = false;
            // Paused is tested before ended, so if both flags are set the paused notice wins.
            if (task.owner.isLinePaused) {
                task.owner.loading_bar.setVisibility(GONE);
                task.owner.liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                task.owner.showStateView();
                if (task.owner.videoPlayer != null) {
                    task.owner.videoPlayer.stopPlay();
                }
                task.owner.zoomBg.setVisibility(VISIBLE);
                // Checked again here because stopPlay runs between the two checks.
                if (task.owner.videoPlayer != null) {
                    task.owner.videoPlayer.currentUrl = "";
                }
            } else if (task.owner.isLineEnded) {
                task.owner.loading_bar.setVisibility(GONE);
                // Status 3: the line has a recorded playback instead of a live stream
                if (task.items.get(task.owner.currentLineIndex).getLiveLineStatus() == LiveExtParamsBean.LiveStreamArrayBean.STATUS_RECORDED) {
                    // A null playback URL becomes the empty string, which the next check treats as
                    // a play error, as in the live-status-3 case with no recording.
                    String videoPath = task.items.get(task.owner.currentLineIndex).getPlaybackUrl() == null ? "" : task.items.get(task.owner.currentLineIndex).getPlaybackUrl();
                    if (videoPath.equals("")) {
                        task.owner.liveStateText.setText("播放错误");
                        task.owner.showZoomBg();
                        task.owner.showStateView();
                        task.owner.handlePlayError();
                    } else {
                        if (task.owner.loading_bar.getVisibility() != VISIBLE) {
                            task.owner.loading_bar.setVisibility(VISIBLE);
                        }
                        if (task.owner.videoPlayer != null) {
                            // In playerMode 1 the player is moved onto playerContainer before
                            // play. The live branch below repeats the same three calls.
                            if (task.owner.playerMode == 1) {
                                task.owner.videoPlayer.updateContainer(task.owner.videoPlayer.container);
                                task.owner.videoPlayer.updateContainer(task.owner.playerContainer);
                                task.owner.videoPlayer.attachContainer(task.owner.playerContainer);
                            }
                            task.owner.videoPlayer.play(videoPath, task.owner.liveDetail.liveTitle);
                        } else if (videoPath.contains(".mp4")) {
                            task.owner.initPlayer(true);
                        } else {
                            task.owner.initPlayer(false);
                        }

                    }
                } else {
                    // Any status other than 3 only shows the ended notice and does not start
                    // playback.
                    task.owner.liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                    task.owner.showStateView();

                if (task.owner.videoPlayer != null) {
                    task.owner.videoPlayer.stopPlay();
                    task.owner.videoPlayer.currentUrl = "";
                }
                task.owner.zoomBg.setVisibility(VISIBLE);
                }
            } else {

                task.owner.liveStateText.setText("");
                task.owner.liveStateText.setVisibility(GONE);
                task.owner.liveStateText.setOnClickListener(null);
                if (task.owner.videoPlayer != null) {
                    if (task.owner.playerMode == 1) {
                        task.owner.videoPlayer.updateContainer(task.owner.videoPlayer.container);
                        task.owner.videoPlayer.updateContainer(task.owner.playerContainer);
                        task.owner.videoPlayer.attachContainer(task.owner.playerContainer);
                    }
                    task.owner.zoomBg.setVisibility(GONE);
                    // Live case: zoomBg is hidden and the owner's liveUrl is played with the live
                    // title.
                    task.owner.videoPlayer.play(task.owner.liveUrl, task.owner.liveDetail.liveTitle);
                } else {
                    // No player yet, so initPlayer gets false, the same flag the ended branch uses
                    // for non-".mp4" URLs.
                    task.owner.initPlayer(false);
                }
            }
        }
    }
}
