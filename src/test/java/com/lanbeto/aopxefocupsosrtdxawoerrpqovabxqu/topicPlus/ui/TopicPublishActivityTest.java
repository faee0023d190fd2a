/*
 * Tests for posting to a topic. The first drives the whole path with Robolectric: the topic
 * screen's input starts the publish screen, whose submit posts to a local NewsServer, and the new
 * post then leads the topic's list. The second calls TopicPublishPresenter directly to check the
 * form it builds and signs, then sends one form as built and another after changing it. Setup and
 * teardown match the topic screen's tests: a fresh server and a guest for each test, and every
 * opened controller destroyed before the server stops.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter.TopicPublishPresenter;
import com.lanbeto.reader.crypto.sign.CryptoUtils;
import com.lanbeto.reader.topicPlus.bean.TopicBean;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicPublishActivityTest {
    NewsServer server;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        EventBus.getDefault().removeAllStickyEvents();
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        StandInDevice.settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        StandInDevice.settle();
        server.stop();
    }

    @Test
    public void aTextPostFromThePublishScreenIsFirstInTheTopicsList() throws Exception {
        // The user signs in before the topic screen opens, so the new post below appears under
        // that user's name.
        StandInDevice.signIn("林晓");
        ActivityController<TopicDetailActivity> detail = Robolectric.buildActivity(TopicDetailActivity.class, TopicDetailActivityTest.topic(501)).setup();
        opened.add(detail);
        StandInDevice.settle();
        detail.get().findViewById(R.id.edt_topic_input_topic).performClick();
        // The started intent carries the topic id as a string under topicid and the topic's prompt
        // under talkAbout; it is reused as it is to build the publish screen.
        Intent intent = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals("501", intent.getStringExtra("topicid"));
        assertEquals("说说你心中最好的城市公园", intent.getStringExtra("talkAbout"));

        ActivityController<TopicPublishActivity> publish = Robolectric.buildActivity(TopicPublishActivity.class, intent).setup();
        opened.add(publish);
        assertEquals("我要参与", ((EditText) publish.get().findViewById(R.id.publish_content)).getHint().toString());
        ((EditText) publish.get().findViewById(R.id.publish_content)).setText("江边新修的步道，晚上散步很舒服。");
        ((EditText) publish.get().findViewById(R.id.publish_images)).setText("http://img.example/a.jpg\nhttp://img.example/b.jpg");
        // The two image addresses were entered one per line; submit sends them with the text.
        publish.get().findViewById(R.id.publish_submit).performClick();
        StandInDevice.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.get().isFinishing());

        String screen = TopicDetailActivityTest.onScreen(detail.get());
        // The new post leads the list: the author's name comes before its text and zero counts,
        // and that text comes before the post that led before.
        assertTrue(screen, screen.indexOf("林晓\n") < screen.indexOf("江边新修的步道，晚上散步很舒服。\n赞 0\n评论 0"));
        assertTrue(screen, screen.indexOf("江边新修的步道") < screen.indexOf("最近新开的体育公园"));
        assertEquals(10, TopicDetailActivityTest.posts(detail.get()));
    }

    @Test
    public void thePublishFormIsSignedAndTheServerRefusesAnAlteredOne() throws Exception {
        TopicPublishPresenter presenter = new TopicPublishPresenter();
        // The arguments are topic id, user id, content, publish status and image addresses, in
        // that order, as the asserts below read them back.
        HashMap<String, String> form = presenter.buildPublishParams("501", "1001", "你好", "1", new ArrayList<>(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg")));
        // The sign covers the sid, user id, topic id and content joined in that order, so changing
        // any of them changes the expected sign.
        assertEquals(CryptoUtils.sign("YOUR_SIGN_KEY", "YOUR_SID" + "1001" + "501" + "你好"), form.get("sign"));
        assertEquals("YOUR_SID", form.get("sid"));
        assertEquals("1", form.get("publishStatus"));
        // Images go into attUrls as JSON with a pics array of url objects in list order; an empty
        // list gives an empty string.
        assertEquals("http://img.example/b.jpg", new JSONObject(form.get("attUrls")).getJSONArray("pics").getJSONObject(1).getString("url"));
        assertEquals("", presenter.buildPublishParams("501", "1001", "你好", "1", new ArrayList<>()).get("attUrls"));

        TopicBean bean = new TopicBean();
        bean.topicID = "501";
        bean.uid = "1001";
        bean.discussContent = "视频";
        bean.publishstatus = "1";
        bean.videos = "http://video.example/v.mp4";
        HashMap<String, String> video = presenter.buildVideoPublishParams(bean);
        assertEquals(CryptoUtils.sign("YOUR_SIGN_KEY", "YOUR_SID" + "1001" + "501" + "视频"), video.get("sign"));
        // For a video post, the address sits in a videos array, and the expected text is the exact
        // string the form holds.
        assertEquals("{\"videos\":[{\"url\":\"http:\\/\\/video.example\\/v.mp4\"}]}", video.get("attUrls"));

        // the server takes the signed video post, and refuses the text post once its content is changed
        final String[] replies = new String[2];
        presenter.publishVideoTopic(bean, callback(replies, 0));
        // Changing the content after signing leaves the old sign in the form, so the server must
        // refuse it.
        form.put("content", "改过的内容");
        // The form is posted directly through HttpManager to the presenter's publish address, not
        // through the presenter's own send.
        com.lanbeto.newsapp.network.base.http.HttpManager.getInstance().postRequest(presenter.getPublishUrl(), form, callback(replies, 1));
        StandInDevice.settle();
        assertTrue(replies[0], new JSONObject(replies[0]).getBoolean("success"));
        assertFalse(new JSONObject(replies[1]).getBoolean("success"));
        assertEquals("sign error", new JSONObject(replies[1]).getString("msg"));
    }

    /**
     * Builds a callback that stores either the success body or the failure text in replies[index],
     * so one array collects both replies and the asserts read them after settle.
     */
    static ResultCallback<String> callback(final String[] replies, final int index) {
        return new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                replies[index] = result;
            }

            @Override
            public void onFail(String error) {
                replies[index] = error;
            }
        };
    }
}
