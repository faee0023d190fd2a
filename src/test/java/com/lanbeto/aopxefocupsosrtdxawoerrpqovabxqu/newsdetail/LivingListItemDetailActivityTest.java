package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest {
    static final String LIVE = "rtmp://live.newsportal.example/marathon/line1";
    static final String RECORDING = "https://vod.newsportal.example/marathon/line1.mp4";
    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(0);
        // Set before any test builds an activity.
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sets line 0 of live 9001 at the server, as the live desk does. */
    static void setLine(int status, String playbackUrl) throws Exception {
        // Status values follow LiveStreamArrayBean: 0 live, 1 paused, 2 ended, 3 recorded. The
        // playback URL is URL-encoded so its slashes and colon travel as one query value, and an
        // empty one is sent as an empty value.
        new URL(server.url() + "/live/setLineStatus?aid=9001&line=0&status=" + status + "&playbackUrl=" + URLEncoder.encode(playbackUrl, "UTF-8")).openStream().close();
    }

    static LivingListItemDetailActivity open() throws Exception {
        Intent intent = new Intent(ReaderApplication.applicationContext, LivingListItemDetailActivity.class).putExtra("aid", "9001");
        LivingListItemDetailActivity activity = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        // Every step that makes the screen load lines is followed by settle before anything is
        // asserted.
        StandInDevice.settle();
        return activity;
    }

    @Test
    public void playsTheLiveLine() throws Exception {
        setLine(0, "");
        LivingListItemDetailActivity activity = open();

        assertEquals(LIVE, activity.videoPlayer.currentUrl);
        assertEquals(View.GONE, activity.zoomBg.getVisibility());
        assertEquals(View.GONE, activity.liveStateText.getVisibility());
        assertEquals(View.GONE, activity.loading_bar.getVisibility());
    }

    @Test
    public void aLinePausedAtTheServerStopsAndShowsTheNoticeOnTheNextCheck() throws Exception {
        setLine(0, "");
        LivingListItemDetailActivity activity = open();
        setLine(1, "");
        // Calling loadLines directly plays the part of the screen's next check of the line state.
        activity.loadLines();
        StandInDevice.settle();

        assertEquals("当前线路已暂停播放，请切换到其他线路观看直播", activity.liveStateText.getText().toString());
        assertEquals(View.VISIBLE, activity.liveStateText.getVisibility());
        assertEquals(View.VISIBLE, activity.zoomBg.getVisibility());
        // The player is left with no URL.
        assertEquals("", activity.videoPlayer.currentUrl);
    }

    @Test
    public void anEndedLinePlaysItsRecordingOrShowsTheEndNotice() throws Exception {
        setLine(0, "");
        LivingListItemDetailActivity activity = open();
        setLine(3, RECORDING);
        activity.loadLines();
        StandInDevice.settle();

        assertEquals(RECORDING, activity.videoPlayer.currentUrl);
        assertEquals(View.GONE, activity.zoomBg.getVisibility());
        assertEquals(View.GONE, activity.liveStateText.getVisibility());

        setLine(2, "");
        activity.loadLines();
        StandInDevice.settle();

        assertEquals("当前线路已结束，请切换到其他线路观看直播", activity.liveStateText.getText().toString());
        assertEquals(View.VISIBLE, activity.zoomBg.getVisibility());
        assertEquals("", activity.videoPlayer.currentUrl);

        // A recorded status without a playback URL ends in the play-error notice, with nothing
        // playing.
        setLine(3, "");
        activity.loadLines();
        StandInDevice.settle();

        assertEquals("播放错误", activity.liveStateText.getText().toString());
        assertEquals(View.VISIBLE, activity.liveStateText.getVisibility());
        assertEquals("", activity.videoPlayer.currentUrl);
    }
}
