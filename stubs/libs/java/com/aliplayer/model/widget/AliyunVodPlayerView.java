/*
 * Stand-in for the vendor video player view (com.aliplayer), which can't be had here: no video is
 * decoded. It keeps the source, the play state and the screen mode the app drives, and shows them
 * as a line of text on a black panel, so the app's own player logic runs and can be seen.
 */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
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
    private OnScreenBrightnessListener brightnessListener;
    private OnVolumeListener volumeListener;
    private int screenBrightness = -1;
    private float currentVolume = 1f;
    private float lastTouchY;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // fills the container it is added to
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    /** Shows the current state: playing or paused, the source, and the volume and brightness set. */
    public void refreshLayout() {
        stateView.setText(source == null ? "" : (playing ? "▶ " : "❚❚ ") + source
                + "\n音量 " + Math.round(currentVolume * 100) + (screenBrightness < 0 ? "" : "  亮度 " + screenBrightness));
    }
}
