/*
 * Stand-in for the vendor video player's view (com.aliplayer), which no registry serves and which
 * decodes and renders streams on a device. This plain view decodes nothing: it keeps the URL, the
 * play state, the screen mode, the volume and the brightness the app drives, shows them on a black
 * panel, reports itself prepared, and turns a vertical drag into a brightness or volume change as
 * the vendor's gestures do, so the app's own player logic runs and can be seen.
 */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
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
    private OnScreenBrightnessListener brightnessListener;
    private OnVolumeListener volumeListener;
    private int screenBrightness = -1;
    private float currentVolume = 1f;
    private float lastTouchY;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // fills the container it is added to
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    /** Brightness (0..100) from a vertical drag on the left half. */
    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** Volume (0..100) from a vertical drag on the right half. */
    public interface OnVolumeListener {
        void onVolume(float nowVolume);
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        brightnessListener = listener;
    }

    public void setOnVolumeListener(OnVolumeListener listener) {
        volumeListener = listener;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
        refreshLayout();
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    /** 0..1 */
    public void setCurrentVolume(float volume) {
        currentVolume = volume;
        refreshLayout();
    }

    public float getCurrentVolume() {
        return currentVolume;
    }

    /** A vertical drag changes the brightness (left half) or the volume (right half) by its share of the height. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!openGesture || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int change = (int) ((lastTouchY - event.getY()) * 100 / getHeight());
            if (event.getX() < getWidth() / 2f && brightnessListener != null) {
                brightnessListener.onScreenBrightness(Math.max(0, Math.min(100, (screenBrightness < 0 ? 50 : screenBrightness) + change)));
            } else if (event.getX() >= getWidth() / 2f && volumeListener != null) {
                volumeListener.onVolume(Math.max(0, Math.min(100, currentVolume * 100 + change)));
            }
        }
        lastTouchY = event.getY();
        return true;
    }

    /** Shows the current state: playing or paused, the title, the URL, and the volume and brightness set. */
    public void refreshLayout() {
        screen.setText((playing ? "▶ " : "❚❚ ") + title + "\n" + currentUrl
                + "\n音量 " + Math.round(currentVolume * 100) + (screenBrightness < 0 ? "" : "  亮度 " + screenBrightness));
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
