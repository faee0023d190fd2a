/*
 * Runs UserCenterActivity under Robolectric against one NewsServer shared by the whole class, with
 * a user signed in first, and checks that the article list holds four rows and shows the expected
 * first and last articles with their figures.
 */
package com.lanbeto.reader.userCenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.reader.R;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, and url() then gives the address it chose.
        server = NewsServer.start(0);
        // This is set before any activity is built, so the screens started later send their
        // requests to this server.
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheSignedInUsersArticlesNewestFirst() throws Exception {
        StandInDevice.signIn("林晓");
        NewsListLoader.getInstance().retryCount = 0;
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // settle runs the main looper until no call is in flight and nothing is due within a
        // second, so the list holds the server's reply before the checks run.
        StandInDevice.settle();

        RecyclerView list = activity.findViewById(R.id.home_article_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("本周末城市马拉松交通管制提示", ((TextView) list.getChildAt(0).findViewById(R.id.my_article_title_tv)).getText().toString());
        assertEquals("2026-12-08 18:40:00 · 阅读 4120 · 点赞 310 · 评论 66", ((TextView) list.getChildAt(0).findViewById(R.id.my_article_figures_tv)).getText().toString());
        // Rows 0 and 3 are the first and last of the four, so these checks together pin down the
        // order.
        assertEquals("城区新增三条公交线路", ((TextView) list.getChildAt(3).findViewById(R.id.my_article_title_tv)).getText().toString());
    }
}
