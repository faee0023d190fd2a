/*
 * Robolectric tests of the subscription list fragment hosted in HomeActivity, run against a
 * NewsServer started for each test. launchHome builds the home screen and takes the
 * SubListFragment from the home container's child fragments, and rows flattens its adapter into
 * titles. setUp clears sticky EventBus events, the cached login and token, and the application's
 * isLogins flag, so each test starts signed out unless it signs in through StandInDevice. A
 * sign-in through the UI goes through signInOnTheLoginScreen, which builds LoginActivity from the
 * intent the last tap started and returns the new uid.
 */
package com.lanbeto.news.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.news.R;
import com.lanbeto.news.home.ui.HomeActivity;
import com.lanbeto.news.subscribe.adapter.SubAdapter;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;
import com.lanbeto.testing.TamperingRelay;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SubListFragmentTest {
    NewsServer server;
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        // The default EventBus keeps sticky events until they are removed, so one left by an
        // earlier test could be delivered to the new fragment when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        // a new server knows no one and no token
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("login");
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        ReaderApplication.getInstace().isLogins = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    SubListFragment launchHome() throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        StandInDevice.settle();
        // This expects the list fragment to be the first child of the fragment in the home
        // container; any other first child makes the cast fail.
        return (SubListFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager().getFragments().get(0);
    }

    /** The list's rows: "rec" for the recommend row, else the article title. */
    static List<String> rows(SubListFragment fragment) {
        SubAdapter adapter = fragment.getSubAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            HashMap<?, ?> row = (HashMap<?, ?>) adapter.getItem(i);
            // A row whose "articleType" is the string "109" is shown as "rec", and any other row
            // shows its title.
            rows.add("109".equals(row.get("articleType")) ? "rec" : (String) row.get("title"));
        }
        return rows;
    }

    /** Signs in on the login screen the last tap opened; the account's uid. */
    String signInOnTheLoginScreen(String name) throws InterruptedException {
        Intent login = shadowOf(home).getNextStartedActivity();
        // This fails unless the last started activity was the login screen.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R.id.login_input)).setText(name);
        loginActivity.findViewById(com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R.id.login_ok).performClick();
        StandInDevice.settle();
        // The uid is turned into a string because server.follows takes a string uid.
        return "" + ReaderApplication.getInstace().getAccountInfo().getUid();
    }

    @Test
    public void homeShowsTheServersColumnsAndTheSubscriptionPageMergesItsThreeLoads() throws Exception {
        StandInDevice.signIn("林晓");
        SubListFragment fragment = launchHome();

        // Three tabs, with the subscription tab first.
        assertEquals(3, home.tabs.getTabCount());
        assertEquals("订阅", home.tabs.getTabAt(0).getText().toString());
        // the recommend row first, then the pinned article, then page 0 of the subscribed
        // columns (城市交通, 街区故事), each with its newest articles
        assertEquals(List.of("rec", "订阅号入驻指南", "本周末城市马拉松交通管制提示", "城区新增三条公交线路", "老街改造进入第二阶段"), rows(fragment));
    }

    @Test
    public void loadMoreAddsTheNextPageUntilTheEndAndRefreshStartsAgain() throws Exception {
        StandInDevice.signIn("林晓");
        SubListFragment fragment = launchHome();

        // One load-more adds a single row, for six in all.
        fragment.onMyGetBootom();
        StandInDevice.settle();
        List<String> twoPages = rows(fragment);
        assertEquals("冬季供暖今日起全面开启", twoPages.get(twoPages.size() - 1));
        assertEquals(6, twoPages.size());

        // At the end, a further load-more leaves the rows exactly as they were.
        fragment.onMyGetBootom();
        StandInDevice.settle();
        assertEquals(twoPages, rows(fragment));

        // A refresh goes back to the first page only: the recommend row, the pinned article and
        // three articles.
        fragment.onMyRefresh();
        StandInDevice.settle();
        assertEquals(5, rows(fragment).size());
    }

    @Test
    public void aSignedOutUserSignsInAndFollowsTwoRecommendedColumns() throws Exception {
        SubListFragment fragment = launchHome();
        GridView grid = fragment.getSubRecommendGv();
        // With no one signed in, the recommendation grid is shown with five columns.
        assertTrue(grid.isAttachedToWindow());
        assertEquals(5, grid.getAdapter().getCount());

        // This first tap, made while signed out, leads to the login screen and nothing more; after
        // signing in, items 3 and 4 are tapped again to select them.
        grid.getAdapter().getView(3, null, grid).performClick();
        String uid = signInOnTheLoginScreen("新读者");

        grid.getAdapter().getView(3, null, grid).performClick();
        grid.getAdapter().getView(4, null, grid).performClick();
        // Once items are selected the label reads "完成订阅" (finish subscribing); pressing it sends
        // the follows and the label goes back to "发现更多" (discover more).
        assertEquals("完成订阅", fragment.getSubRecommendTv().getText().toString());
        fragment.getSubRecommendTv().performClick();
        StandInDevice.settle();

        assertEquals("发现更多", fragment.getSubRecommendTv().getText().toString());
        // Grid positions 3 and 4 stand for columns 24 and 25 here, and column 23, which was never
        // tapped, must stay unfollowed.
        assertTrue(server.follows(uid, 24));
        assertTrue(server.follows(uid, 25));
        assertFalse(server.follows(uid, 23));
    }

    @Test
    public void aSignInOnTheHomeShowsTheUsersArticlesOnce() throws Exception {
        SubListFragment fragment = launchHome();
        // This tap opens the login screen; signing in there must load the user's rows once, giving
        // the same five rows as signing in beforehand, with no duplicates.
        home.findViewById(R.id.sub_main_title_lay1).performClick();
        signInOnTheLoginScreen("林晓");

        assertEquals(List.of("rec", "订阅号入驻指南", "本周末城市马拉松交通管制提示", "城区新增三条公交线路", "老街改造进入第二阶段"), rows(fragment));
    }

    @Test
    public void aColumnFollowedOnMoreIsInTheListOnReturn() throws Exception {
        StandInDevice.signIn("新读者");
        SubListFragment fragment = launchHome();
        assertFalse(rows(fragment).contains("跨年音乐会门票开售"));

        // This title opens the More screen, whose intent the test builds into a controller itself.
        home.findViewById(R.id.sub_main_title_lay2).performClick();
        ActivityController<SubMoreActivity> more = Robolectric.buildActivity(SubMoreActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        StandInDevice.settle();
        // Row 3 on More is column 24; following it there and leaving More must put that column's
        // articles into the list.
        SubColumnScreensTest.row(more.get().getListView(), 3).findViewById(R.id.sub_column_follow_tv).performClick();
        StandInDevice.settle();
        more.get().findViewById(R.id.title_bar_back).performClick();
        // pause, stop and destroy drive the lifecycle the way leaving the screen does.
        more.pause().stop().destroy();

        // the list now holds the one column followed, with its newest articles
        assertEquals(List.of("rec", "订阅号入驻指南", "跨年音乐会门票开售", "美术馆新展：江南园林百年影像", "社区图书馆延长开放时间"), rows(fragment));
    }

    @Test
    public void aFollowWhoseSignatureIsTamperedIsRefusedAndReportedAsAFailure() throws Exception {
        SubListFragment fragment = launchHome();
        // Calling onRecItemClick directly works like a grid tap: signed out, the first call leads
        // to login, and the second call selects the item.
        fragment.onRecItemClick(3);
        String uid = signInOnTheLoginScreen("林晓");
        // a follow that goes through comes first
        fragment.onRecItemClick(3);
        fragment.getSubRecommendTv().performClick();
        StandInDevice.settle();
        // The success toast ("订阅成功") first confirms that an ordinary follow goes through before
        // the relay is placed in front of the server.
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        MockWebServer relay = TamperingRelay.start(server.url());
        // From here on, requests go through TamperingRelay, which forwards to the real server.
        System.setProperty("server.url", relay.url("/").toString());
        try {
            fragment.onRecItemClick(4);
            fragment.getSubRecommendTv().performClick();
            StandInDevice.settle();
        } finally {
            relay.shutdown();
        }

        // A follow made through the relay must show "订阅失败" (subscription failed) and leave column
        // 25 unfollowed on the server.
        assertEquals("订阅失败", ShadowToast.getTextOfLatestToast());
        assertFalse(server.follows(uid, 25));
    }

    @Test
    public void aFollowWithNoTokenToBeHadIsReportedAsAFailure() throws Exception {
        SubListFragment fragment = launchHome();
        fragment.onRecItemClick(3);
        signInOnTheLoginScreen("林晓");
        fragment.onRecItemClick(3);
        // With the cached token gone and the server stopped, no token can be had when the button
        // is pressed.
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        server.stop();
        fragment.getSubRecommendTv().performClick();
        StandInDevice.settle();

        assertEquals("订阅失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerReachesTheViewAsANetworkError() throws Exception {
        StandInDevice.signIn("林晓");
        SubListFragment fragment = launchHome();
        // The server is stopped only after the first load has filled the list.
        server.stop();

        fragment.onMyRefresh();
        StandInDevice.settle();

        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The refresh shows the network-error toast ("网络异常，请稍后重试", network error, try again later)
        // and keeps the five rows loaded before.
        assertEquals(5, rows(fragment).size());
    }
}
