/*
 * Checks the post detail screen against a local NewsServer, reusing tap and startedBy from
 * SocialDetailsActivityTest. open builds the screen for a post id and settles its loads, and liked
 * reads which drawable the like icon was created from. post fetches the server's JSON for a post
 * as a given uid, so each action can be checked against what the server stored. The comment list
 * puts the post at row 0, followed by its comments, newest first.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import static com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialDetailsActivityTest.startedBy;
import static com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialDetailsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SocialDynamicActivityTest {
    NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        StandInDevice.settle();
        server.stop();
    }

    static ActivityController<SocialDynamicActivity> open(String id) throws Exception {
        ActivityController<SocialDynamicActivity> controller = Robolectric.buildActivity(SocialDynamicActivity.class,
                new Intent().putExtra("id", id)).setup();
        StandInDevice.settle();
        return controller;
    }

    static String itemText(RecyclerView list, int position, int id) {
        // getChildAt counts attached child views, not adapter positions; the two match here only
        // because the list is unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    static boolean liked(SocialDynamicActivity activity) {
        // Any icon other than the selected like drawable counts as not liked.
        return shadowOf(((ImageView) activity.findViewById(R.id.dianzan_iv)).getDrawable()).getCreatedFromResId() == R.drawable.new_small_dianzan_sel_icon;
    }

    String post(String id, String uid) throws Exception {
        // The uid decides whose like state isPraise reports.
        return new String(new URL(server.url() + "/api/social/getDynamicDetail?id=" + id + "&uid=" + uid).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void showsThePostAndItsCommentsNewestFirst() throws Exception {
        SocialDynamicActivity activity = open("7001").get();

        RecyclerView list = activity.findViewById(R.id.comment_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the post header; rows 1 and 2 are comments, the newer one first.
        assertEquals("林晓", itemText(list, 0, R.id.dynamic_author));
        assertEquals("今天跑完了第一个十公里，配速六分半，继续加油！", itemText(list, 0, R.id.dynamic_content));
        assertEquals("陈雨", itemText(list, 1, R.id.comment_name));
        assertEquals("配速很稳，注意拉伸。", itemText(list, 1, R.id.comment_content));
        assertEquals("周海", itemText(list, 2, R.id.comment_name));

        // The author on the header opens that user's page with originUid 1001.
        list.getChildAt(0).findViewById(R.id.dynamic_author).performClick();
        Intent author = startedBy(activity);
        assertEquals(SocialUserActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1001", author.getStringExtra("originUid"));
    }

    @Test
    public void aUserLikesAPostOnce() throws Exception {
        // Signed in as uid 1001, the user that post("7002", "1001") queries.
        StandInDevice.signIn("林晓");
        SocialDynamicActivity activity = open("7002").get();
        assertTrue(!liked(activity));

        // The first like toasts "点赞成功", selects the icon, shows 点赞 2 in the figures line, and
        // stores isPraise 1 with praiseCount 2.
        tap(activity, R.id.dianzan_iv);
        StandInDevice.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(liked(activity));
        assertEquals("2026-12-12 08:20:00 · 点赞 2 · 评论 1", itemText(activity.findViewById(R.id.comment_list), 0, R.id.dynamic_figures));
        assertTrue(post("7002", "1001").contains("\"isPraise\":\"1\",\"praiseCount\":2"));
        // A second tap toasts "您已经赞过了" (already liked) instead of undoing the like.
        tap(activity, R.id.dianzan_iv);
        StandInDevice.settle();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the liked state from the server; tapping again gives the same
        // toast, and praiseCount stays 2.
        SocialDynamicActivity again = open("7002").get();
        assertTrue(liked(again));
        tap(again, R.id.dianzan_iv);
        StandInDevice.settle();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertTrue(post("7002", "1001").contains("\"praiseCount\":2"));
    }

    @Test
    public void aPostNotYetApprovedIsNotShared() throws Exception {
        // Post 7004 is not approved. Its share button is hidden, and a click forced on it anyway
        // toasts a refusal and opens no dialog.
        SocialDynamicActivity pending = open("7004").get();
        assertEquals(View.GONE, pending.findViewById(R.id.share_tv).getVisibility());
        tap(pending, R.id.share_tv);
        StandInDevice.settle();
        assertEquals("未通过审核的动态不能分享", ShadowToast.getTextOfLatestToast());
        // This check holds only because no dialog was shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());

        SocialDynamicActivity approved = open("7001").get();
        tap(approved, R.id.share_tv);
        assertEquals("https://h5.newsapp.example/socialDynamic/YOUR_SITE_ID/7001",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_url)).getText().toString());
    }

    @Test
    public void commentingSignedOutAsksForSignInThenReloadsAndSendsTheComment() throws Exception {
        ActivityController<SocialDynamicActivity> controller = open("7001");
        SocialDynamicActivity activity = controller.get();
        assertTrue(!liked(activity));

        tap(activity, R.id.comment_publish_layout1);
        Intent login = startedBy(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The pause and resume around the login make the screen reload as the user who signed in,
        // whose existing like on 7001 then shows.
        controller.pause();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.login_input)).setText("周海");
        tap(loginActivity, R.id.login_ok);
        StandInDevice.settle();
        controller.resume();
        StandInDevice.settle();
        assertTrue(liked(activity));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap(activity, R.id.comment_publish_layout1);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.comment_input)).setText("一起跑！");
        // The new comment takes row 1, straight after the header, because comments run newest
        // first; the count goes from 3 to 4.
        sheet.findViewById(R.id.comment_send).performClick();
        StandInDevice.settle();

        RecyclerView list = activity.findViewById(R.id.comment_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("周海", itemText(list, 1, R.id.comment_name));
        assertEquals("一起跑！", itemText(list, 1, R.id.comment_content));
    }
}
