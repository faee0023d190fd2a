/*
 * Robolectric tests for the topic detail screen, each run against a fresh local NewsServer and a
 * signed-out StandInDevice. Every test opens the activity through open(), which records the
 * controller so stopServer can pause, stop and destroy it before the server goes down.
 * StandInDevice.settle() follows each step that waits on a server reply. Helpers read the screen
 * as it would look at 1080 x 1920: onScreen lays the window out and joins the visible texts, posts
 * counts list rows, and tap clicks with enough delay between taps. The publish screen's tests
 * reuse the static helpers.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.bean.TopicDetailMainInfoResponse;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailActivityTest {
    /**
     * Started anew for each test in startServer; its url() is the base of every server path the
     * tests read or compare against.
     */
    NewsServer server;
    /**
     * Controllers of every activity a test opened, in opening order; stopServer tears each one
     * down so no activity outlives its test's server.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server's address is published as the server.url system property, so code reading
        // that property reaches this test's server.
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        // Sticky events from an earlier test are dropped, since EventBus hands the last sticky
        // event of a type to each new subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        // Each test starts as a guest; tests that need a user sign in themselves.
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        // Pending work is let finish before the activities are torn down, and again after, so
        // nothing still waits on the server when it stops.
        StandInDevice.settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        StandInDevice.settle();
        server.stop();
    }

    /** The topic screen as a push starts it: the topic id as an int extra. */
    TopicDetailActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // its first server requests answer before the test looks at it.
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        opened.add(controller);
        StandInDevice.settle();
        return controller.get();
    }

    /**
     * The ids the tests use are 501, an open topic with posts; 502, a closed one; and 999, one the
     * server no longer has.
     */
    static Intent topic(int id) {
        return new Intent().putExtra("news_id", id);
    }

    /** The texts shown on a 1080 x 1920 screen, one a line. */
    static String onScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 x 1920 specs give every view a size without a real window; without this pass
        // the RecyclerView creates no rows, and their texts would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped along with their whole subtree, so hidden texts
        // never reach the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A TextView ends the descent with its text and a newline, so a post row reads as the
            // post text, then the praise line, then the comment line.
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /** Posts in the list: the wrapped adapter holds the topic header and the load-more footer too. */
    static int posts(Activity activity) {
        // For example, an adapter of 12 items holds 10 posts.
        return list(activity).getAdapter().getItemCount() - 2;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // ClickFilter lets one tap through each 500 ms
        view.performClick();
        // Idling the main looper runs whatever the click posted there before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String get(String path) throws Exception {
        // Reads a server reply directly as UTF-8, to check the server's state apart from the
        // screen.
        return new String(new URL(server.url() + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void showsTheTopicHeaderAndTheFirstPageOfPostsFromTheServer() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        String screen = onScreen(activity);
        assertEquals("家门口的公园，你最喜欢哪一处？", text(activity, R.id.tv_topic_detail_title_bottom));
        assertEquals("2关注", text(activity, R.id.tv_topic_follow_count_bottom));
        assertEquals("关注", text(activity, R.id.right_flow_btn_bottom));
        // Only the start of the time line is fixed, since the remaining time depends on when the
        // test runs.
        assertTrue(text(activity, R.id.tv_topic_start_end_time_bottom).startsWith("距结束还有"));
        assertEquals("说说你心中最好的城市公园", text(activity, R.id.edt_topic_input_topic));
        assertEquals(10, posts(activity));
        assertTrue(screen, screen.contains("最近新开的体育公园，篮球场很抢手。\n赞 2\n评论 3"));
        // the long description is cut to three lines, with the switch that expands it
        TextView description = activity.findViewById(R.id.tv_special_abstract);
        assertTrue(description.getText().toString().endsWith("..."));
        tap(activity.findViewById(R.id.topic_img_switch));
        assertTrue(description.getText().toString().endsWith("刊出。"));
        // share: the dialog offers the topic's link
        tap(activity.findViewById(R.id.right_share));
        // The share link is the server's base address, then the topic path with id 501 and
        // topicDetailType=2.
        assertEquals(server.url() + "/topicColumn/tlgbdst/501?topicDetailType=2",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_url)).getText().toString());
    }

    @Test
    public void aTopicWithoutADescriptionStillShares() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        // The topic's base info is fetched from the server, stripped of its description and passed
        // back through setTopicDetailBaseInfo, so the share below runs on a topic with no
        // description.
        JsonObject info = JsonParser.parseString(get("/topicApi/getTopicBaseInfo?topicID=501")).getAsJsonObject().getAsJsonObject("topic");
        info.remove("description");
        activity.setTopicDetailBaseInfo(new Gson().fromJson(info, TopicDetailMainInfoResponse.class));

        tap(activity.findViewById(R.id.right_share));
        assertEquals(server.url() + "/topicColumn/tlgbdst/501?topicDetailType=2",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_url)).getText().toString());
    }

    @Test
    public void photosPickedForTheTopicComeBackWithoutACrash() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        ArrayList<String> photos = new ArrayList<>(List.of("/sdcard/DCIM/park.jpg"));
        // A picked-photo result comes back under dataList; the test passes if handling it neither
        // throws nor finishes the screen.
        activity.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("dataList", photos));

        assertFalse(activity.isFinishing());
    }

    @Test
    public void aClosedTopicSaysSoAndAGoneTopicShowsItsErrorScreen() throws Exception {
        // Topic 502 has ended: its time line says so, the input prompt is hidden and the button
        // shows a different label than on an open topic.
        TopicDetailActivity closed = open(topic(502));
        assertEquals("话题已结束", text(closed, R.id.tv_topic_start_end_time_bottom));
        assertEquals(View.GONE, closed.findViewById(R.id.edt_topic_input_topic).getVisibility());
        assertEquals("收藏", text(closed, R.id.right_flow_btn_bottom));
        // a topic the server no longer has: the error screen, and its back closes the page
        TopicDetailActivity gone = open(topic(999));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.layout_error).getVisibility());
        assertEquals("话题已删除", gone.view_error_tv.getText().toString());
        gone.findViewById(R.id.error_bottom_back).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilAnEmptyOneEndsIt() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        RecyclerView list = list(activity);
        // Laying out first gives the list its rows; after the scroll to the last item, the
        // load-more footer, a second layout makes the scroll take effect.
        onScreen(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        onScreen(activity);
        // An idle scroll state with the footer in view asks for the next page, which brings two
        // more posts: 10 becomes 12.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StandInDevice.settle();
        assertEquals(12, posts(activity));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String screen = onScreen(activity);
        assertTrue(screen, screen.contains("滨江公园的晨跑道最舒服，六点多就有很多人。"));
        // The third page comes back empty, so the count stays at 12 and the footer shows its end
        // text.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StandInDevice.settle();
        assertEquals(12, posts(activity));
        screen = onScreen(activity);
        assertTrue(screen, screen.contains("没有更多了"));
        // no further page is asked for once the end is reached
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // No settle is needed here, because no request should have been sent.
        assertEquals(12, posts(activity));
        // a pull to refresh puts the first page back in place of the list, and paging starts again
        ((XRecyclerView) list).refresh();
        StandInDevice.settle();
        assertEquals(10, posts(activity));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        onScreen(activity);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StandInDevice.settle();
        // After the refresh the same scroll brings the second page again, so 10 becomes 12.
        assertEquals(12, posts(activity));
    }

    @Test
    public void followAsksAGuestToSignInThenFollowsAndUnfollowsOnTheServer() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        // A guest's tap opens the login screen with isAskBarLogin set instead of following.
        tap(activity.findViewById(R.id.right_flow_btn_bottom));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isAskBarLogin", false));

        StandInDevice.signIn("林晓");
        tap(activity.findViewById(R.id.right_flow_btn_bottom));
        StandInDevice.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server records the follow for user 1001, and interestCount goes from 2 to 3.
        assertTrue(get("/topicApi/getTopicBaseInfo?topicID=501&uid=1001").contains("\"isFollow\":1,\"interestCount\":3"));
        // All three follow labels, in the header and on both buttons, show the followed state.
        for (int id : new int[]{R.id.tv_topic_is_follow, R.id.right_flow_btn, R.id.right_flow_btn_bottom}) {
            assertEquals("已关注", text(activity, id));
        }
        assertEquals("3关注", text(activity, R.id.tv_topic_follow_count_bottom));

        // Unfollowing through another of the buttons takes the count from 3 back to 2 and resets
        // the header label.
        tap(activity.findViewById(R.id.right_flow_btn));
        StandInDevice.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2关注", text(activity, R.id.tv_topic_follow_count_bottom));
        assertEquals("关注", text(activity, R.id.tv_topic_is_follow));
    }

    @Test
    public void aSecondTapWhileTheFollowIsUnansweredSendsNothing() throws Exception {
        StandInDevice.signIn("林晓");
        TopicDetailActivity activity = open(topic(501));
        View follow = activity.findViewById(R.id.tv_topic_is_follow);
        // Both taps wait out the click filter, so it is the screen, not the filter, that must drop
        // the second tap.
        Thread.sleep(600);
        follow.performClick();
        Thread.sleep(600); // the reply waits on the main looper, which hasn't run since
        follow.performClick();
        StandInDevice.settle();
        // One toast and a count of 3 show that a single follow reached the server.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("3关注", text(activity, R.id.tv_topic_follow_count_bottom));
    }

    @Test
    public void praiseAndCountEventsPatchOnlyTheirPost() throws Exception {
        TopicDetailActivity activity = open(topic(501));
        onScreen(activity);
        // the first post (7012) is praised by this device: its count comes back from the server
        RecyclerView list = list(activity);
        // Adapter position 0 is the topic header, so position 1 is the first post.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.discuss_praise).performClick();
        StandInDevice.settle();
        onScreen(activity);
        // The praise count goes from 2 to 3, the value in the server's reply.
        assertEquals("赞 3", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.discuss_praise)).getText());

        // The sticky events reach the open activity once the main looper idles: the discuss update
        // gives post 7011 9 praises and 5 comments, and the praise event gives post 7010 7
        // praises.
        EventBus.getDefault().postSticky(new EventMessages.DiscussUpdateEvent(7011, 9, 5));
        EventBus.getDefault().postSticky(new EventMessages.PraiseEvent("7010", 7));
        shadowOf(Looper.getMainLooper()).idle();
        String screen = onScreen(activity);
        assertTrue(screen, screen.contains("公园里的喷泉晚上八点有灯光秀。\n赞 9\n评论 5"));
        assertTrue(screen, screen.contains("东湖绿道骑行一圈大概两个小时。\n赞 7\n评论 1"));
        // A third post keeps its own counts, 2 and 0, so each event changed only its own post.
        assertTrue(screen, screen.contains("喜欢公园里的银杏大道，秋天最好看。\n赞 2\n评论 0"));
        // The activity removes the praise event it handled, so no later subscriber receives it
        // again.
        assertEquals(null, EventBus.getDefault().getStickyEvent(EventMessages.PraiseEvent.class));
    }

    @Test
    public void aRestrictedColumnShowsItsReasonUntilAnAllowedUserSignsIn() throws Exception {
        Column column = new Column();
        column.columnName = "城市话题";
        column.accessType = 1;
        column.allowUserGroupID = "0";
        // The column travels in the intent next to the topic id; for a guest, the screen shows the
        // restriction layout with the first hint and loads no posts.
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class,
                topic(501).putExtra("column", column)).setup();
        opened.add(controller);
        StandInDevice.settle();
        TopicDetailActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_column_restrict_error).getVisibility());
        assertEquals(activity.getString(R.string.column_restrict_hint), text(activity, R.id.restrict_error_tv));
        assertEquals(0, posts(activity));

        activity.findViewById(R.id.layout_column_restrict_error).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        // Tapping the restriction layout opens login with isdetail set.
        assertTrue(login.getBooleanExtra("isdetail", false));
        StandInDevice.signIn("林晓");
        // Pausing and resuming, as when the login screen closes, makes the screen check access
        // again; now signed in, the user passes, the restriction goes and the first page of ten
        // posts loads.
        controller.pause().resume();
        StandInDevice.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_column_restrict_error).getVisibility());
        assertEquals(10, posts(activity));

        // a signed-in user outside the column's groups is told so
        column.allowUserGroupID = "9";
        // A fresh screen gets the same column object, now with group "9", while the user is still
        // signed in; it shows the second hint and no posts.
        TopicDetailActivity denied = open(topic(501).putExtra("column", column));
        assertEquals(activity.getString(R.string.column_restrict_hint2), text(denied, R.id.restrict_error_tv));
        assertEquals(0, posts(denied));
    }
}
