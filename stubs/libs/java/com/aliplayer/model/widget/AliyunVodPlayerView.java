/*
 * Stand-in for the vendor video player's view (com.aliplayer.*), which no registry serves and which
 * decodes and renders streams on a device. This plain view only takes the URL it is told to play,
 * shows the title and the URL on a black screen, and reports itself prepared; it decodes nothing.
 * Members are those the app calls.
 */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AliyunVodPlayerView extends FrameLayout {
    /** The URL being played, "" when stopped. */
    public String currentUrl = "";
    /** The container the player was last taken out of or put into. */
    public ViewGroup container;
    private final TextView screen;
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
        screen.setText("▶ " + title + "\n" + url);
        if (onPrepared != null) {
            post(onPrepared);
        }
    }

    public void stopPlay() {
        screen.setText("");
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
