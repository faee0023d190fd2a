package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.app.R;
import com.lanbeto.app.view.RichEditor;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticalPublishContentActivityTest {
    NewsServer server;
    ActivityController<ArticalPublishContentActivity> editorScreen;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        // The address is set here, before any test builds an activity.
        System.setProperty("server.url", server.url());
        // Every test starts signed out; tests that need a user sign in themselves.
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        // The first test destroys the editor itself, so the controller is destroyed here only
        // while the activity is still alive.
        if (editorScreen != null && !editorScreen.get().isDestroyed()) {
            editorScreen.destroy();
        }
        // settle is called while the server is still running, before it is stopped.
        StandInDevice.settle();
        server.stop();
    }

    /** The editor started with these extras, its page loaded as the WebView reports it. */
    ArticalPublishContentActivity openEditor(Intent intent) {
        // setup runs create, start and resume, so the activity is on screen when the page-load
        // callback arrives.
        editorScreen = Robolectric.buildActivity(ArticalPublishContentActivity.class, intent).setup();
        RichEditor editor = editorScreen.get().editor;
        // Without this hand-made onPageFinished the editor would never learn that its page
        // finished loading.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        // One second of looper time lets work posted after the page load run before the test taps
        // anything.
        idle(1000);
        return editorScreen.get();
    }

    static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // The looper is drained first, so a toast posted by a click or callback exists before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String sent(RichEditor editor) {
        // Only the latest script is kept, so each assertion must directly follow the tap it
        // checks.
        return shadowOf(editor).getLastEvaluatedJavascript();
    }

    /** What the editor page reports when its content changes (its script's re-callback). */
    static void pageReports(RichEditor editor, String html) {
        // The HTML is Uri-encoded as the page would send it: for example "<b>x</b>" travels as
        // "%3Cb%3Ex%3C%2Fb%3E" after the scheme.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theOwnerWritesANoticeInTheEditorAndPublishesIt() throws Exception {
        // As the owner of circle 301, this user sees the follow button open the notice publisher
        // instead of joining the circle.
        StandInDevice.signIn("周海");
        ActivityController<SocialDetailsActivity> circleScreen = SocialDetailsActivityTest.open("301");
        SocialDetailsActivity circle = circleScreen.get();
        SocialDetailsActivityTest.tap(circle, R.id.follow_layout);
        ActivityController<PublishSocialNoticeActivity> noticeScreen = Robolectric.buildActivity(PublishSocialNoticeActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup();
        PublishSocialNoticeActivity notice = noticeScreen.get();
        ((EditText) notice.findViewById(R.id.notice_title)).setText("跑团换季装备说明");
        // Tapping the content field starts the editor; the next started intent is used to open it
        // below.
        tap(notice, R.id.notice_content);

        ArticalPublishContentActivity activity = openEditor(shadowOf(notice).getNextStartedActivity());
        tap(activity, R.id.imgbtn_artical_typeface_style_bold);
        assertEquals("javascript:RE.setBold();", sent(activity.editor));
        // The page reports bold markup. The notice field shows it without tags, while the markup
        // is what the server ends up storing.
        pageReports(activity.editor, "<b>周六</b>统一穿长袖队服");
        activity.onBackPressed();
        editorScreen.destroy();

        assertEquals("周六统一穿长袖队服", SocialDetailsActivityTest.text(notice, R.id.notice_content));
        tap(notice, R.id.notice_publish);
        // The publish request must finish before the toast and the finishing state are checked.
        StandInDevice.settle();
        assertEquals("公告已发布", toast());
        assertTrue(notice.isFinishing());
        noticeScreen.destroy();
        circleScreen.destroy();
        // A fresh circle screen loads the notice again, so its notice line shows the new title.
        ActivityController<SocialDetailsActivity> reopened = SocialDetailsActivityTest.open("301");
        assertEquals("跑团换季装备说明", SocialDetailsActivityTest.text(reopened.get(), R.id.notice_tv));
        reopened.destroy();
        // The server is read directly to prove the stored content kept its <b> markup.
        String held = new String(new java.net.URL(server.url() + "/api/social/getCircleDetail?aid=301").openStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(held, held.contains("\"content\":\"<b>周六</b>统一穿长袖队服\""));
    }

    @Test
    public void atMostOneSubPanelIsOpen() {
        // No articalPublishContent extra, so the editor opens with nothing seeded.
        ArticalPublishContentActivity activity = openEditor(new Intent().putExtra("title", ""));
        tap(activity, R.id.imgbtn_artical_typeface_color);
        idle(300);
        assertTrue(shown(activity, R.id.ll_typeface_color_more));

        // Opening one sub panel closes whichever was open, so at most one of the three is visible.
        tap(activity, R.id.imgbtn_artical_typeface_style);
        idle(300);
        assertTrue(shown(activity, R.id.ll_typeface_more));
        assertFalse(shown(activity, R.id.ll_typeface_color_more));

        tap(activity, R.id.imgbtn_artical_typeface_bg_color);
        idle(300);
        assertTrue(shown(activity, R.id.ll_typeface_bg_color_more));
        assertFalse(shown(activity, R.id.ll_typeface_more));
        // A second tap on the open panel's button closes it, and the test checks this without
        // extra idle time.
        tap(activity, R.id.imgbtn_artical_typeface_bg_color);
        assertFalse(shown(activity, R.id.ll_typeface_bg_color_more));
    }

    @Test
    public void aLinkNeedsAnAddressThatIsAUrl() {
        ArticalPublishContentActivity activity = openEditor(new Intent().putExtra("title", ""));
        tap(activity, R.id.imgbtn_artical_insert_link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView url = dialog.findViewById(R.id.tv_artical_add_link_url);

        // An empty address toasts "请输入链接". Text that is not a URL toasts "请输入正确的链接", and the
        // dialog stays open for another try.
        dialog.findViewById(R.id.tv_artical_add_link_ok).performClick();
        assertEquals("请输入链接", toast());
        url.setText("跑团官网");
        dialog.findViewById(R.id.tv_artical_add_link_ok).performClick();
        assertEquals("请输入正确的链接", toast());
        assertTrue(dialog.isShowing());

        // A valid URL is passed as both insertLink arguments, and the dialog is dismissed.
        url.setText("https://run.example.com/club");
        dialog.findViewById(R.id.tv_artical_add_link_ok).performClick();
        assertEquals("javascript:RE.insertLink('https://run.example.com/club', 'https://run.example.com/club');", sent(activity.editor));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentPastTheCapIsTakenBackToTheLastAcceptedOne() {
        // The seed is "<p>", then 1001 characters, then "</p>". That is over the 1000 cap whether
        // text (1001) or markup (1008) is counted.
        StringBuilder tooLong = new StringBuilder("<p>");
        for (int i = 0; i < 1001; i++) {
            tooLong.append('跑');
        }
        String seeded = tooLong + "</p>";
        ArticalPublishContentActivity activity = openEditor(new Intent().putExtra("articalPublishContent", seeded));

        // An over-cap report toasts "最大长度为1000" and hides the operation bar.
        pageReports(activity.editor, seeded + "<p>x</p>");
        assertEquals("最大长度为1000", toast());
        assertFalse(shown(activity, R.id.ll_edit_operation));
        // Nothing under the cap has been accepted yet, so there is nothing to roll back to and the
        // reported HTML stays.
        pageReports(activity.editor, seeded + "<p>xy</p>");
        assertEquals("nothing accepted yet: the content stays", seeded + "<p>xy</p>", activity.editor.getHtml());

        pageReports(activity.editor, "<p>短一点</p>");
        assertTrue(shown(activity, R.id.ll_edit_operation));
        // Once short content has been accepted, an over-cap report is rolled back. getHtml returns
        // "<p>短一点</p>", and setHtml pushes it back to the page Uri-encoded.
        pageReports(activity.editor, seeded);
        assertEquals("<p>短一点</p>", activity.editor.getHtml());
        assertEquals("javascript:RE.setHtml('" + "%3Cp%3E%E7%9F%AD%E4%B8%80%E7%82%B9%3C%2Fp%3E');", sent(activity.editor));
    }

    @Test
    public void aSecondTapOnAHeadingRemovesIt() {
        ArticalPublishContentActivity activity = openEditor(new Intent().putExtra("title", ""));
        tap(activity, R.id.imgbtn_artical_typeface_style_heading2);
        assertEquals("javascript:RE.setHeading('2');", sent(activity.editor));
        // A second tap on the same heading sends formatBlock with <p>, turning the block back into
        // a paragraph; a different heading is then applied afresh.
        tap(activity, R.id.imgbtn_artical_typeface_style_heading2);
        assertEquals("javascript:document.execCommand('formatBlock', false, '<p>');", sent(activity.editor));
        tap(activity, R.id.imgbtn_artical_typeface_style_heading3);
        assertEquals("javascript:RE.setHeading('3');", sent(activity.editor));
    }
}
