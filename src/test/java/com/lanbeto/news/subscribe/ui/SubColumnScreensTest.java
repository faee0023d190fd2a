/*
 * Robolectric tests for the subscription column screens (My Subscribe, More and column detail),
 * run against a NewsServer started for each test and reached through the "server.url" system
 * property. Screens are opened through open, which records each controller so tearDown can destroy
 * them before the server stops. Assertions flatten a screen's columns with names into "name" or
 * "name+" strings, and read rows through row, which asks the list's wrapped adapter directly.
 * Sign-in state is set per test through StandInDevice, and the cached "app_token" is cleared first
 * so no token from an earlier test is sent to a new server.
 */
package com.lanbeto.news.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.news.R;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SubColumnScreensTest {
    NewsServer server;
    /**
     * Holds every controller built by open, so tearDown can destroy them all; a controller a test
     * builds itself is not in here.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The port argument is 0, and the address actually in use is read back through url() just
        // below.
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        StandInDevice.signOut();
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped only after every screen opened through open has been destroyed.
        StandInDevice.settle();
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        server.stop();
    }

    <T extends Activity> T open(Class<T> screen, String cid) throws Exception {
        // setup runs the screen through its whole start-up lifecycle, and the column id travels as
        // the "cid" extra.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent().putExtra("cid", cid)).setup();
        opened.add(controller);
        StandInDevice.settle();
        return controller.get();
    }

    static List<String> names(List<HashMap<String, String>> columns) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> column : columns) {
            // "+" is added only when "isSubscribed" is exactly the string "true", so a missing or
            // other value gives the bare name; for example, {columnName=城市交通, isSubscribed=true}
            // becomes "城市交通+".
            names.add(column.get("columnName") + ("true".equals(column.get("isSubscribed")) ? "+" : ""));
        }
        return names;
    }

    /** The row's view as the list shows it. */
    static View row(ListView list, int position) {
        // Going past the HeaderViewListAdapter means position counts data rows only, not header
        // rows; tests call this again after a click to see the row's changed state.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    @Test
    public void mySubscribeShowsTheUsersColumnsPageByPageToTheEnd() throws Exception {
        StandInDevice.signIn("林晓");
        MySubActivityK screen = open(MySubActivityK.class, "7");
        // The first page for column 7 has two columns; each onMyGetBootom asks for the next page.
        assertEquals(List.of("城市交通+", "街区故事+"), names(screen.getColumns()));

        screen.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(List.of("城市交通+", "街区故事+", "民生热线+"), names(screen.getColumns()));

        // A load past the last page leaves the list at three, neither repeating nor clearing rows.
        screen.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(3, screen.getColumns().size());
    }

    @Test
    public void aColumnUnfollowedOnMySubscribeLeavesTheList() throws Exception {
        StandInDevice.signIn("林晓");
        MySubActivityK screen = open(MySubActivityK.class, "7");

        // On My Subscribe the follow control on row 0 unfollows: the server drops uid 1001's
        // follow of column 21, and that row leaves the list while the later columns move up.
        row(screen.getListView(), 0).findViewById(R.id.sub_column_follow_tv).performClick();
        StandInDevice.settle();

        assertFalse(server.follows("1001", 21));
        assertEquals(List.of("街区故事+", "民生热线+"), names(screen.getColumns()));
    }

    @Test
    public void moreShowsEachColumnsFollowStateAndAFollowThereShowsUpOnMySubscribe() throws Exception {
        StandInDevice.signIn("林晓");
        SubMoreActivity more = open(SubMoreActivity.class, "7");
        assertEquals(List.of("城市交通+", "街区故事+", "民生热线+", "文化周末", "体育快讯"), names(more.getColumns()));

        // Row 3 is the first column not yet followed; after the click both the server and the
        // row's label, "已订阅" (subscribed), change.
        row(more.getListView(), 3).findViewById(R.id.sub_column_follow_tv).performClick();
        StandInDevice.settle();
        assertTrue(server.follows("1001", 24));
        assertEquals("已订阅", ((TextView) row(more.getListView(), 3).findViewById(R.id.sub_column_follow_tv)).getText().toString());

        MySubActivityK mine = open(MySubActivityK.class, "7");
        // With two columns a page, the newly followed column falls on the second page, so a single
        // load-more shows all four.
        mine.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(List.of("城市交通+", "街区故事+", "民生热线+", "文化周末+"), names(mine.getColumns()));
    }

    @Test
    public void signedOutMoreAsksWithoutAUidAndAFollowAsksForASignIn() throws Exception {
        SubMoreActivity more = open(SubMoreActivity.class, "7");
        // With no one signed in, no column carries "+".
        assertEquals(List.of("城市交通", "街区故事", "民生热线", "文化周末", "体育快讯"), names(more.getColumns()));

        row(more.getListView(), 0).findViewById(R.id.sub_column_follow_tv).performClick();
        // A follow while signed out starts LoginActivity instead; only the next started intent is
        // checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aColumnTappedOnMoreOpensItsDetailWithItsArticlesPageByPage() throws Exception {
        SubMoreActivity more = open(SubMoreActivity.class, "7");
        // Clicking the row itself, not its follow control, starts the detail screen. Robolectric
        // records started intents without launching them, so the test opens the detail screen
        // itself with the cid the intent carried.
        row(more.getListView(), 3).performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), started.getComponent().getClassName());

        SubDetailActivityK detail = open(SubDetailActivityK.class, started.getStringExtra("cid"));
        assertEquals("文化周末", ((TextView) detail.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.GONE, detail.getLoadingView().getVisibility());
        // The first page holds ROW_NUMBER articles, the first load-more brings the total to six,
        // and the next adds none.
        assertEquals(SubDetailActivityK.ROW_NUMBER, detail.getArticles().size());
        assertEquals("跨年音乐会门票开售", detail.getArticles().get(0).get("title"));

        detail.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(6, detail.getArticles().size());
        assertEquals("非遗剪纸进校园", detail.getArticles().get(5).get("title"));

        detail.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(6, detail.getArticles().size());
    }

    @Test
    public void anErrorReplyReachesTheDetailScreenAndHidesItsLoadingView() throws Exception {
        // Column 99 yields no articles, yet the loading view must still be hidden.
        SubDetailActivityK detail = open(SubDetailActivityK.class, "99");

        assertEquals(View.GONE, detail.getLoadingView().getVisibility());
        assertTrue(detail.getArticles().isEmpty());
        ListView list = detail.getListView();
        // Here the footer is read from the HeaderViewListAdapter itself, at its last position, and
        // it must say "加载失败" (load failed).
        TextView footer = (TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("加载失败", footer.getText().toString());
    }

    @Test
    public void leavingTheDetailScreenCancelsItsRequest() throws Exception {
        // the server's reply, held back on the way longer than the screen takes to open
        MockWebServer slow = new MockWebServer();
        // The body is fetched from the real server first for cid 24, page 0, so the slow server
        // returns ordinary data, only five seconds late.
        slow.enqueue(new MockResponse().setHeadersDelay(5, TimeUnit.SECONDS)
                .setBody(new String(new URL(server.url() + "/subscribe/getSubDetail?cid=24&pageNum=0&lastFileID=0&rowNumber=5").openStream().readAllBytes(), StandardCharsets.UTF_8)));
        // The trailing slash is stripped to match the form server.url() has, since the code above
        // appends paths that begin with "/".
        System.setProperty("server.url", slow.url("/").toString().replaceAll("/$", ""));
        try {
            // Built here rather than through open, so tearDown does not destroy it a second time.
            ActivityController<SubDetailActivityK> controller = Robolectric.buildActivity(SubDetailActivityK.class, new Intent().putExtra("cid", "24")).setup();
            // The screen is destroyed right after setup, while the reply is still held back.
            controller.destroy();
            StandInDevice.settle();

            // The request did go out once, but nothing reached the screen: it has no articles and
            // its loading view is still visible.
            assertEquals(1, slow.getRequestCount());
            assertTrue(controller.get().getArticles().isEmpty());
            assertEquals(View.VISIBLE, controller.get().getLoadingView().getVisibility());
        } finally {
            slow.shutdown();
        }
    }
}
