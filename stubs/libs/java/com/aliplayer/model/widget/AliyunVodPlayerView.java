/*
 * Stand-in for the vendor video player view (com.aliplayer), which can't be had here: no video is
 * decoded. It keeps the source, the play state and the screen mode the app drives, and shows them
 * as a line of text on a black panel, so the app's own player logic runs and can be seen.
 */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AliyunVodPlayerView extends FrameLayout {
    /** The player's controls; they follow the screen mode. */
    public static class ControlView {
        AliyunScreenMode screenMode = AliyunScreenMode.Small;

        public void setScreenModeStatus(AliyunScreenMode mode) {
            screenMode = mode;
        }
    }

    private final TextView stateView;
    private final ControlView controlView = new ControlView();
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private String source;
    private boolean playing;
    private boolean openGesture = true;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(String url) {
        source = url;
        playing = true;
        refreshLayout();
    }

    public void pausePlay() {
        playing = false;
        refreshLayout();
    }

    public void resumePlay() {
        playing = source != null;
        refreshLayout();
    }

    public void stop() {
        playing = false;
        source = null;
        refreshLayout();
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getSource() {
        return source;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    /** Shows the current state: playing or paused, and the source. */
    public void refreshLayout() {
        stateView.setText(source == null ? "" : (playing ? "▶ " : "❚❚ ") + source);
    }
}
