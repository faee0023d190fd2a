/*
 * Stand-in for the vendor video player's view (com.aliplayer), which no registry serves and which
 * decodes and renders streams on a device. This plain view decodes nothing: it keeps the URL, the
 * play state and the screen mode the app drives, shows the title and URL on a black panel, and
 * reports itself prepared, so the app's own player logic runs and can be seen.
 */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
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

    /** The URL being played, "" when stopped. */
    public String currentUrl = "";
    /** The container the player was last taken out of or put into. */
    public ViewGroup container;
    private final TextView screen;
    private final ControlView controlView = new ControlView();
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private String title = "";
    private boolean playing;
    private boolean openGesture = true;
    private Runnable onPrepared;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(Runnable onPrepared) {
        this.onPrepared = onPrepared;
    }

    public void play(String url, String title) {
        currentUrl = url;
        this.title = title;
        playing = true;
        refreshLayout();
        if (onPrepared != null) {
            post(onPrepared);
        }
    }

    public void pausePlay() {
        playing = false;
        refreshLayout();
    }

    public void resumePlay() {
        playing = currentUrl != null && !currentUrl.isEmpty();
        refreshLayout();
    }

    public void stopPlay() {
        playing = false;
        screen.setText("");
    }

    public boolean isPlaying() {
        return playing;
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

    /** Shows the current state: playing or paused, the title and the URL. */
    public void refreshLayout() {
        screen.setText((playing ? "▶ " : "❚❚ ") + title + "\n" + currentUrl);
    }

    /** Takes the player out of the given container, which becomes the current one. */
    public void updateContainer(ViewGroup container) {
        if (container != null) {
            container.removeView(this);
        }
        this.container = container;
    }

    /** Puts the player into the container, below the container's other views. */
    public void attachContainer(ViewGroup container) {
        this.container = container;
        container.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
