/*
 * Tests the picture-and-text live detail screen for live 9002: the server's updates on page 0, its
 * comments on page 1, tab styling on a swipe, the theme-colour fallback, leaving after a push, and
 * posting a comment after sign-in. Each test starts a fresh NewsServer and opens the screen
 * through open, which passes the SeeLiving, the aid and the push flag as intent extras.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.CacheUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.app.newsdetail.bean.SeeLiving;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.news.home.ui.HomeActivity;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LivingPicListItemDetailActivityTest {
    static NewsServer server;

    /**
     * The server is started per test, unlike the class-wide server of the live-video test, so a
     * comment posted in one test cannot show up in another.
     */
    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * fromPush is sent as the isFromGeTui extra, the flag the back-key test depends on.
     */
    static LivingPicListItemDetailActivity open(boolean fromPush) throws Exception {
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = "9002";
        seeLiving.linkID = "9102";
        seeLiving.title = "冬季供暖开栓图文直播";
        Intent intent = new Intent(ReaderApplication.applicationContext, LivingPicListItemDetailActivity.class)
                .putExtra("seeLiving", seeLiving).putExtra("aid", "9002").putExtra("isFromGeTui", fromPush);
        LivingPicListItemDetailActivity activity = Robolectric.buildActivity(LivingPicListItemDetailActivity.class, intent).setup().get();
        StandInDevice.settle();
        return activity;
    }

    /**
     * child counts laid-out rows from the top of the visible list, not adapter positions.
     */
    static String text(RecyclerView list, int child, int id) {
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersUpdatesOnPage0AndTheCommentsOnPage1() throws Exception {
        LivingPicListItemDetailActivity activity = open(false);

        RecyclerView updates = activity.findViewById(R.id.comment_list);
        assertEquals("全市供暖今日开栓，记者在热源厂、换热站和居民家中为您直播。", ((TextView) activity.findViewById(R.id.living_pic_summary)).getText().toString());
        assertEquals("本场直播到此结束，感谢关注。", text(updates, 1, R.id.living_pic_content));
        // Opening the screen records 9002 among the detail ids in CacheUtils.
        assertTrue(CacheUtils.containsDetailId(activity, 9002));

        // Settling after the switch lets the comments page finish loading before its list is read.
        activity.viewpagerDetailFragmentContent.setCurrentItem(1);
        StandInDevice.settle();
        RecyclerView comments = activity.viewpagerDetailFragmentContent.getChildAt(1).findViewById(R.id.comment_list);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("老城区终于通暖了。", text(comments, 0, R.id.comment_content));
    }

    @Test
    public void aSwipeRestylesTheTabs() throws Exception {
        LivingPicListItemDetailActivity activity = open(false);
        // The expected colour is the saved themeColor.
        int theme = Color.parseColor(ReaderApplication.getInstace().themeColor);

        // No settle here, so the tab restyle must happen within the page change itself.
        activity.viewpagerDetailFragmentContent.setCurrentItem(1);

        assertTrue(activity.seeListItemDetailBtnDiscussing.isSelected());
        assertEquals(theme, activity.seeListItemDetailBtnDiscussing.getCurrentTextColor());
        assertEquals(Color.WHITE, activity.seeListItemDetailBtnLiving.getCurrentTextColor());
    }

    @Test
    public void aBlankSavedThemeColourFallsBackToTheConfiguredOne() throws Exception {
        // Robolectric builds a fresh application for each test, so these changes do not reach the
        // other tests.
        ReaderApplication.getInstace().themeGray = 0;
        ReaderApplication.getInstace().themeColor = "";
        LivingPicListItemDetailActivity activity = open(false);
        // The fallback is the configured OverallSetting.theme_color, checked on both tabs.
        int theme = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        assertEquals(theme, activity.seeListItemDetailBtnLiving.getCurrentTextColor());
        activity.viewpagerDetailFragmentContent.setCurrentItem(1);
        assertEquals(theme, activity.seeListItemDetailBtnDiscussing.getCurrentTextColor());
    }

    @Test
    public void fromAPushEveryExitGoesToTheStartScreen() throws Exception {
        ComponentName home = new ComponentName(ReaderApplication.applicationContext, HomeActivity.class);
        LivingPicListItemDetailActivity activity = open(true);

        // Only the back key is pressed; the screen is expected to start HomeActivity and finish
        // itself.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(home, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCommentNeedsSignInAndThenAppearsInTheList() throws Exception {
        // Clearing the stored login and the isLogins flag makes the first click open LoginActivity
        // instead of the comment dialog.
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("login");
        ReaderApplication.getInstace().isLogins = false;
        LivingPicListItemDetailActivity activity = open(false);
        activity.seeListItemDetailComment.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After signIn and setting the flag, the same click opens the comment dialog, which is
        // filled and sent through its own views.
        StandInDevice.signIn("林晓");
        ReaderApplication.getInstace().isLogins = true;
        StandInDevice.settle();
        activity.seeListItemDetailComment.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_input)).setText("换热站的师傅辛苦了");
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_send).performClick();
        StandInDevice.settle();

        RecyclerView comments = activity.viewpagerDetailFragmentContent.getChildAt(1).findViewById(R.id.comment_list);
        // Three items: the server's two comments plus the one just sent.
        assertEquals(3, comments.getAdapter().getItemCount());
        activity.viewpagerDetailFragmentContent.setCurrentItem(1);
        StandInDevice.settle();
        // The new comment sits at the top of the list, under the signed-in name.
        assertEquals("换热站的师傅辛苦了", text(comments, 0, R.id.comment_content));
        assertEquals("林晓", text(comments, 0, R.id.comment_name));
    }
}
