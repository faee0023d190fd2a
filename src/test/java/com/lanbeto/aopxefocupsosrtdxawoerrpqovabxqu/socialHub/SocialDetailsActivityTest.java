/*
 * Checks the circle detail screen under Robolectric against a local NewsServer, and supplies
 * helpers that the other socialHub tests reuse. open builds the screen for a circle id and waits
 * through StandInDevice.settle, tap clicks and drains the main looper, text reads a TextView, and
 * startedBy takes the next started intent. Tests act through the UI and then fetch the circle's
 * JSON with circle to confirm what the server stored for a given uid. Every test starts with a
 * fresh server, signed out; signing in and the pause, login and resume sequence drive the reload
 * paths.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialDetailsActivityTest {
    NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        // The address is set before any activity is built.
        System.setProperty("server.url", server.url());
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        StandInDevice.settle();
        server.stop();
    }

    static ActivityController<SocialDetailsActivity> open(String aid) throws Exception {
        ActivityController<SocialDetailsActivity> controller = Robolectric.buildActivity(SocialDetailsActivity.class,
                new Intent().putExtra("aid", aid)).setup();
        // Callers get the screen only after settle, and the assertions on loaded text depend on
        // that.
        StandInDevice.settle();
        return controller;
    }

    static String text(android.app.Activity activity, int id) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the server holds for the circle, as the signed-in user (uid) sees it. */
    String circle(String uid) throws Exception {
        // Always reads circle 301; an empty uid asks as no one, as the signed-out test does.
        return new String(new URL(server.url() + "/api/social/getCircleDetail?aid=301&uid=" + uid).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A tap, and the main looper run after it (Butter Knife's clicks wait for it between taps). */
    static void tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Intent startedBy(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheCircleItsNoticesAndItsPostsNewestAndHottest() throws Exception {
        SocialDetailsActivity activity = open("301").get();

        assertEquals("城市跑团", text(activity, R.id.title1));
        assertEquals("周海", text(activity, R.id.user_name));
        // Signed out, the follow button reads "加入" (join).
        assertEquals("加入", text(activity, R.id.follow_state_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guanfang_flag).getVisibility());
        assertEquals("本周六早七点滨江公园南门集合", text(activity, R.id.notice_tv));
        RecyclerView newest = activity.findViewById(R.id.social_list);
        // The newest tab holds three posts, and its first row is post 7003, as the row click below
        // confirms.
        assertEquals(3, newest.getAdapter().getItemCount());
        assertEquals("下周六改到体育中心集合，具体看公告。", ((TextView) newest.getChildAt(0).findViewById(R.id.item_content)).getText().toString());

        // The hot list is the ViewPager's second child and fills only after its own load, hence
        // the settle before reading it.
        tap(activity, R.id.hot_layout);
        StandInDevice.settle();
        RecyclerView hottest = (RecyclerView) ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.social_hub_pager)).getChildAt(1);
        assertEquals("今天跑完了第一个十公里，配速六分半，继续加油！", ((TextView) hottest.getChildAt(0).findViewById(R.id.item_content)).getText().toString());

        newest.getChildAt(0).performClick();
        Intent post = startedBy(activity);
        assertEquals(SocialDynamicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("7003", post.getStringExtra("id"));
        // The notice line opens notice 9001, and the notice header opens the notice list for
        // originUid 1002.
        tap(activity, R.id.notice_tv);
        assertEquals("9001", startedBy(activity).getStringExtra("noticeID"));
        tap(activity, R.id.notice_layout);
        Intent notices = startedBy(activity);
        assertEquals(SocialNoticeListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1002", notices.getStringExtra("originUid"));
    }

    @Test
    public void joiningAndLeavingChangeTheButtonAndTheMembers() throws Exception {
        // The server knows this user as uid 1001, which is what circle("1001") queries.
        StandInDevice.signIn("林晓");
        SocialDetailsActivity activity = open("301").get();

        tap(activity, R.id.follow_layout);
        StandInDevice.settle();
        assertEquals("已加入", text(activity, R.id.follow_state_tv));
        assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
        // Joining sets isFollow to 1 and raises memberCount from 2 to 3; the second tap below
        // leaves and brings them back to 0 and 2.
        assertTrue(circle("1001").contains("\"isFollow\":\"1\",\"memberCount\":3"));

        tap(activity, R.id.follow_layout);
        StandInDevice.settle();
        assertEquals("加入", text(activity, R.id.follow_state_tv));
        assertTrue(circle("1001").contains("\"isFollow\":\"0\",\"memberCount\":2"));
    }

    @Test
    public void joiningSignedOutAsksForSignInThenReloadsAsTheSignedInUser() throws Exception {
        ActivityController<SocialDetailsActivity> controller = open("301");
        SocialDetailsActivity activity = controller.get();

        tap(activity, R.id.follow_layout);
        Intent login = startedBy(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The signed-out tap changes nothing on the server: memberCount stays 2.
        assertTrue(circle("").contains("\"memberCount\":2"));

        // Pausing the circle screen during login and resuming it afterwards is what makes it
        // reload as the signed-in user; no second follow tap is made.
        controller.pause();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.login_input)).setText("陈雨");
        tap(loginActivity, R.id.login_ok);
        StandInDevice.settle();
        assertTrue(loginActivity.isFinishing());
        controller.resume();
        StandInDevice.settle();

        assertEquals("已加入", text(activity, R.id.follow_state_tv));
    }

    @Test
    public void theOwnerPostsNoticesAndSigningInGatesPublishing() throws Exception {
        SocialDetailsActivity guest = open("301").get();
        tap(guest, R.id.publish_social);
        assertEquals(LoginActivity.class.getName(), startedBy(guest).getComponent().getClassName());

        // For the owner the follow button reads "发公告" (post notice) and opens the notice publisher
        // with aid 301 instead of joining.
        StandInDevice.signIn("周海");
        SocialDetailsActivity activity = open("301").get();
        assertEquals("发公告", text(activity, R.id.follow_state_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_main_flag).getVisibility());
        tap(activity, R.id.follow_layout);
        Intent notice = startedBy(activity);
        assertEquals(PublishSocialNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("301", notice.getStringExtra("aid"));
        tap(activity, R.id.publish_social);
        Intent publish = startedBy(activity);
        assertEquals(PublishDynamicSocialActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("城市跑团", publish.getStringExtra("name"));
        tap(activity, R.id.create_social);
        assertEquals(CreateSocialActivity.class.getName(), startedBy(activity).getComponent().getClassName());
    }

    @Test
    public void theDescriptionShowsTwoLinesAndTogglesToAllOfIt() throws Exception {
        SocialDetailsActivity activity = open("301").get();
        View root = activity.getWindow().getDecorView();
        // The description is cut to two lines only after layout at a real size and a pre-draw
        // pass. Without these steps the text would not be truncated yet.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnPreDraw();
        TextView description = activity.findViewById(R.id.des_tv);
        String full = "每周六早晨在滨江步道集合，五公里到半程马拉松都有同伴。  新人先从三公里开始，跑前热身、跑后拉伸，量力而行。 欢迎分享路线、装备和每一次突破自己的记录，也欢迎晒出沿途的风景。";
        String shortText = description.getText().toString();
        // The short text ends in "..." and, with those three dots removed, is a prefix of the full
        // description.
        assertTrue(shortText, shortText.endsWith("...") && full.startsWith(shortText.substring(0, shortText.length() - 3)));

        // The expand button toggles between the full text and the very same short text.
        tap(activity, R.id.expand_img);
        assertEquals(full, description.getText().toString());
        tap(activity, R.id.expand_img);
        assertEquals(shortText, description.getText().toString());
    }

    @Test
    public void theToolbarFadesInAsTheHeaderCollapses() throws Exception {
        SocialDetailsActivity activity = open("301").get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        com.google.android.material.appbar.AppBarLayout appBar = activity.findViewById(R.id.sub_detail_abl_new);
        View toolbar = activity.findViewById(R.id.sub_detail_tb_new);
        int range = appBar.getTotalScrollRange();
        // The header must be able to collapse; with a range of 0, every offset below would be 0.
        assertTrue(range > 0);

        // Offsets grow more negative as the header collapses. With a range of 400, an offset of
        // -100 leaves the toolbar transparent, -400 makes it opaque, and 0 fades it out again.
        activity.onOffsetChanged(appBar, -range / 4);
        assertEquals(0f, toolbar.getAlpha(), 0.01f);
        activity.onOffsetChanged(appBar, -range);
        assertEquals(1f, toolbar.getAlpha(), 0.01f);
        activity.onOffsetChanged(appBar, 0);
        assertEquals(0f, toolbar.getAlpha(), 0.01f);
    }

    @Test
    public void sharingTheCircleOffersItsLink() throws Exception {
        SocialDetailsActivity activity = open("301").get();
        tap(activity, R.id.right_share_1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("https://h5.newsapp.example/socialDetail/YOUR_SITE_ID/301", ((TextView) dialog.findViewById(R.id.share_url)).getText().toString());
    }

    @Test
    public void anUnknownCircleShowsTheErrorPage() throws Exception {
        // Circle 399 is unknown to the server, so the error layout shows and back still finishes
        // the screen.
        SocialDetailsActivity activity = open("399").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        tap(activity, R.id.left_back);
        assertTrue(activity.isFinishing());
    }
}
