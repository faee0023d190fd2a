/*
 * Robolectric tests of the home screen's TV and radio tabs, run against a fresh local NewsServer,
 * with a signed-out StandInDevice and a HomeActivity set up before each test. openTab selects a
 * tab and finds its TvCastBannerFragment among the home container's child fragments by the column
 * name in the fragment's arguments. The shared player comes from TvCastPlayerManager, so its
 * address, parent view and playing state show which channel or programme a step chose. Tests that
 * stop the server mark it, so tearDown stops it only once.
 */
package com.lanbeto.app.tvcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.app.R;
import com.lanbeto.app.bean.NewColumn;
import com.lanbeto.app.bean.RecSubColumn;
import com.lanbeto.app.broadcast.TvCastPlayerManager;
import com.lanbeto.app.newsdetail.bean.SeeLiving;
import com.lanbeto.news.home.ui.HomeActivity;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TvCastBannerFragmentTest {
    static final String TV_801 = "https://live.newsportal.example/tv/801.m3u8";
    NewsServer server;
    /**
     * Set by tests that stop the server themselves, so tearDown does not stop it again.
     */
    boolean serverStopped;
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        EventBus.getDefault().removeAllStickyEvents();
        // The cached app token is removed, so each test starts without one.
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        StandInDevice.signOut();
        // The home screen is built for each test and settled, so its first server replies have
        // arrived before any tab is selected.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        StandInDevice.settle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        if (!serverStopped) {
            server.stop();
        }
    }

    void selectTab(int index) throws InterruptedException {
        home.tabs.getTabAt(index).select();
        StandInDevice.settle();
    }

    /** Shows the home's tab and returns its TV/radio page. */
    TvCastBannerFragment openTab(int index) throws InterruptedException {
        selectTab(index);
        String name = home.tabs.getTabAt(index).getText().toString();
        Fragment pages = home.getSupportFragmentManager().findFragmentById(com.lanbeto.news.R.id.home_container);
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            // The tab's label must equal the columnName of the column a page was given; the first
            // page that matches is returned.
            if (fragment instanceof TvCastBannerFragment && name.equals(((NewColumn) fragment.getArguments().getSerializable("column")).columnName)) {
                return (TvCastBannerFragment) fragment;
            }
        }
        throw new AssertionError("no page " + name);
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        // Only laid-out rows have view holders, so the position must be on screen; settle lets the
        // tapped item's requests answer.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StandInDevice.settle();
    }

    static AliyunVodPlayerView player() {
        return TvCastPlayerManager.getInstance().getPlayerView();
    }

    @Test
    public void tvPageShowsTheServersChannelsAndMovesThePlayerToTheTappedChannel() throws Exception {
        TvCastBannerFragment tv = openTab(1);

        // The server's three TV channels fill both the pager and the channel list, and the first,
        // 801, starts playing at once.
        assertEquals(3, tv.viewpager.getAdapter().getCount());
        assertEquals(3, tv.tv_list_recyclerview.getAdapter().getItemCount());
        assertEquals(TV_801, player().currentUrl);
        assertTrue(player().isPlaying());
        assertEquals("新闻综合", tv.playing_name.getText().toString());
        // The on-air name is kept to compare with the cached one at the end.
        String onAir801 = tv.playing_list_name.getText().toString();
        assertFalse(onAir801.isEmpty());
        // two recommendation blocks after the three fixed parts; the video block keeps only videos
        assertEquals(5, tv.child_layout.getChildCount());
        // The block at index 3, the first recommendation block, shows two items, which are only
        // the videos.
        assertEquals(2, ((RecyclerView) tv.child_layout.getChildAt(3).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Tapping the second channel moves the pager, switches the address to 802, keeps the
        // player in player_layout and marks the row as selected.
        tap(tv.tv_list_recyclerview, 1);
        assertEquals(1, tv.viewpager.getCurrentItem());
        assertEquals("https://live.newsportal.example/tv/802.m3u8", player().currentUrl);
        assertEquals(R.id.player_layout, ((View) player().getParent()).getId());
        assertEquals("都市频道", tv.playing_name.getText().toString());
        assertTrue(tv.tv_list_recyclerview.findViewHolderForAdapterPosition(1).itemView.isSelected());

        // back to the first channel with the server gone: its programmes come from the cache
        server.stop();
        serverStopped = true;
        // With no server, the programme name for channel 801 must match the one taken while the
        // server ran.
        tap(tv.tv_list_recyclerview, 0);
        assertEquals(TV_801, player().currentUrl);
        assertEquals(onAir801, tv.playing_list_name.getText().toString());
    }

    @Test
    public void radioPageCentresTheTappedChannelPlaysItAndATapOnItPausesAndResumes() throws Exception {
        TvCastBannerFragment radio = openTab(2);
        RecyclerView picker = radio.audio_recyclerview;
        // Blank items pad each end so the first and last channels can reach the centre: half the
        // number of 80 dp items that fit across, rounded up. For example, a 480 px picker with 80
        // px items fits 6, so edge = (6 + 1) / 2 = 3 and the adapter holds 3 + 6 = 9 items.
        int edge = (picker.getWidth() / DensityUtils.dip2px(home, 80) + 1) / 2;
        assertEquals(3 + 2 * edge, picker.getAdapter().getItemCount());
        assertEquals("https://live.newsportal.example/fm/901.m3u8", player().currentUrl);

        // Position edge is the first channel, so edge + 1 is the second; once it is tapped, its
        // centre lies within 1 px of the picker's centre.
        tap(picker, edge + 1);
        View item = picker.getLayoutManager().findViewByPosition(edge + 1);
        assertEquals(picker.getWidth() / 2f, (item.getLeft() + item.getRight()) / 2f, 1f);
        assertEquals("https://live.newsportal.example/fm/902.m3u8", player().currentUrl);
        assertTrue(player().isPlaying());
        assertEquals("交通广播", radio.audio_playing_name.getText().toString());
        assertFalse(radio.audio_playing_list_name.getText().toString().isEmpty());

        // A tap on the channel already playing pauses it, and a second tap resumes the same
        // address.
        item.performClick();
        assertFalse(player().isPlaying());
        item.performClick();
        assertTrue(player().isPlaying());
        assertEquals("https://live.newsportal.example/fm/902.m3u8", player().currentUrl);
    }

    @Test
    public void theRadioTabShownAgainBeforeItsChannelsCameDoesNotFail() throws Exception {
        // With the server gone, the radio channels never arrive; showing the tab again must not
        // fail, and the picker keeps no adapter.
        server.stop();
        serverStopped = true;
        TvCastBannerFragment radio = openTab(2);
        selectTab(0);
        selectTab(2);

        assertNull(radio.audio_recyclerview.getAdapter());
    }

    @Test
    public void playerPausesOffTheTabAndResumesOnItAndPlaysTheProgrammePickedInTheMenu() throws Exception {
        TvCastBannerFragment tv = openTab(1);
        assertTrue(player().isPlaying());
        // Leaving the TV tab pauses the shared player, and coming back resumes it.
        selectTab(0);
        assertFalse(player().isPlaying());
        selectTab(1);
        assertTrue(player().isPlaying());

        tv.right_menu_tv.performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TvMeunDialogActivity.class.getName(), menuIntent.getComponent().getClassName());
        // The menu opens as its own activity, with the channel id 801.
        assertEquals(801, menuIntent.getIntExtra("columnID", 0));
        // Pausing the home, as the menu covers it, also pauses the player.
        controller.pause();
        assertFalse(player().isPlaying());
        TvMeunDialogActivity menu = Robolectric.buildActivity(TvMeunDialogActivity.class, menuIntent).setup().get();
        StandInDevice.settle();
        ListView list = menu.findViewById(R.id.menu_list);
        // the first programme: its recording once it has ended, the live address while on air
        String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        // Picking the first programme finishes the menu; resuming the home then plays it.
        list.performItemClick(null, 0, 0);
        assertTrue(menu.isFinishing());
        controller.resume();
        StandInDevice.settle();

        assertTrue(player().isPlaying());
        // The row's text decides which check runs, since whether the first programme has ended
        // depends on when the test runs.
        if (first.endsWith(menu.getString(R.string.tvcast_on_air))) {
            assertEquals(TV_801, player().currentUrl);
        } else {
            assertTrue(player().currentUrl, player().currentUrl.startsWith(TV_801 + "?starttime="));
        }
        // The playing name is part of the picked row's text.
        assertTrue(first.contains(tv.playing_list_name.getText().toString()));
    }

    @Test
    public void turningTheScreenMovesThePlayerFullScreenAndHidesTheHomesBarsUntilItTurnsBack() throws Exception {
        TvCastBannerFragment tv = openTab(1);
        Configuration landscape = new Configuration(home.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration is handed to the fragment directly; landscape moves the player into
        // full_video_layout and hides the home's toolbar container.
        tv.onConfigurationChanged(landscape);
        assertEquals(tv.full_video_layout, player().getParent());
        assertEquals(View.VISIBLE, tv.full_video_layout.getVisibility());
        assertEquals(View.GONE, home.toolbarContainer.getVisibility());

        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Portrait puts the player back in player_layout and shows the toolbar again.
        tv.onConfigurationChanged(portrait);
        assertEquals(R.id.player_layout, ((View) player().getParent()).getId());
        assertEquals(View.GONE, tv.full_video_layout.getVisibility());
        assertEquals(View.VISIBLE, home.toolbarContainer.getVisibility());
    }

    @Test
    public void eachRecommendedArticleTypeOpensItsScreen() throws Exception {
        TvCastBannerFragment tv = openTab(1);
        // a tap on the video block's first item
        RecyclerView videos = tv.child_layout.getChildAt(3).findViewById(R.id.recyclerView);
        // The first item of the video block opens the video detail screen with that article's id,
        // 506.
        tap(videos, 0);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("com.lanbeto.app.videoPlayer.ui.VideoDetailsActivity", video.getComponent().getClassName());
        assertEquals(506, video.getIntExtra("news_id", 0));

        // Each article type is paired with the screen it must open; every bean below carries
        // fileID 5, linkID 7 and columnID 9, so the extras show which field each screen receives.
        String[][] screens = {{"0", "com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.NewsDetailService$NewsDetailActivity"},
                {"1", "com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.ImageViewActivity"},
                {"3", "com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.NewsSpecialActivity"},
                {"6", "com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail.LivingListItemDetailActivity"},
                {"20", "com.lanbeto.app.activites.ui.ActivitesDetailsActivity"},
                {"21", "com.lanbeto.app.smallVideo.SmallVideoListPlayerActivity"},
                {"22", "com.lanbeto.app.audio.ui.AudioDialogActivity"}};
        for (String[] screen : screens) {
            RecSubColumn.RecArticlesBean bean = new RecSubColumn.RecArticlesBean();
            bean.articleType = Integer.parseInt(screen[0]);
            bean.fileID = 5;
            bean.linkID = 7;
            bean.columnID = 9;
            bean.title = "t";
            tv.openArticle(bean);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only its own screen.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screen[1], started.getComponent().getClassName());
            // Type 0 carries column id 0, type 6 passes fileID as the live item's fileId, type 20
            // passes linkID, and type 22 passes columnID, each as text.
            if (bean.articleType == 0) {
                assertEquals(0, started.getIntExtra("column_id", -1));
            } else if (bean.articleType == 6) {
                assertEquals("5", ((SeeLiving) started.getSerializableExtra("seeLiving")).fileId);
            } else if (bean.articleType == 20) {
                assertEquals("7", started.getStringExtra("activites_fileid"));
            } else if (bean.articleType == 22) {
                assertEquals("9", started.getStringExtra("columnID"));
            }
        }
        RecSubColumn.RecArticlesBean other = new RecSubColumn.RecArticlesBean();
        other.articleType = 4;
        // Type 4 has no screen in this table, and opening it starts nothing.
        tv.openArticle(other);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
