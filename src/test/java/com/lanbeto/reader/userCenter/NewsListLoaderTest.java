/*
 * Tests of the NewsListLoader instance against a NewsServer with a user signed in, recording each
 * callback as "success:<json>" or "fail:<error>" in results. load passes only the page number and
 * size, with zeros, an empty string, null and false for the rest, and then settles. setUp sets
 * retryCount to 0 on the instance getInstance returns, so every test starts from the same count.
 */
package com.lanbeto.reader.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;
import com.lanbeto.testing.TamperingRelay;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class NewsListLoaderTest {
    NewsServer server;
    CacheManager cache;

    /** What the loader hands its caller, in order: "success:<json>" or "fail:<error>". */
    final List<String> results = new ArrayList<>();
    final ResultCallback<String> callback = new ResultCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            results.add("success:" + result);
        }

        @Override
        public void onFail(String error) {
            results.add("fail:" + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        StandInDevice.signIn("林晓");
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        NewsListLoader.getInstance().retryCount = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void load(int pageNo, int pageSize) throws InterruptedException {
        NewsListLoader.getInstance().loadNewsList(pageNo, pageSize, 0, 0, "", null, false, callback);
        StandInDevice.settle();
    }

    @Test
    public void aTokenErrorDropsTheTokenAndReloadsOnceWithANewOne() throws Exception {
        // each time the token has expired again, more than the three reloads in a row allowed
        for (int i = 1; i <= 4; i++) {
            cache.put("app_token", "expired-token");
            load(1, 2);

            assertEquals(i, results.size());
            JSONObject page = new JSONObject(results.get(i - 1).substring("success:".length()));
            assertEquals(4, page.getInt("total"));
            assertEquals(2, page.getJSONArray("list").length());
            assertNotEquals("expired-token", cache.getAsString("app_token"));
        }
    }

    @Test
    public void aFailedRequestServesTheCachedCopyAndWithoutOneFailsWithAnEmptyText() throws Exception {
        // A first load of page 2 succeeds and is remembered.
        load(2, 2);
        String fresh = results.get(0);
        assertTrue(fresh.contains("老街改造进入第二阶段"));

        server.stop();
        // With the server stopped, page 2 returns the earlier success text unchanged, while page
        // 3, never loaded before, fails with an empty error.
        load(2, 2);
        load(3, 2);

        assertEquals(3, results.size());
        assertEquals(fresh, results.get(1));
        assertEquals("fail:", results.get(2));
    }

    @Test
    public void aReplyToARequestWhoseSignatureFailsAtTheServerIsNotShown() throws Exception {
        // A first load goes through the server directly, and its result is then cleared.
        load(1, 1);
        results.clear();
        MockWebServer relay = TamperingRelay.start(server.url());
        System.setProperty("server.url", relay.url("/").toString());
        try {
            load(1, 3);
        } finally {
            relay.shutdown();
        }

        // Exactly one request reaches the relay, so there is no retry, and the only callback is a
        // fail with an empty error.
        assertEquals(1, relay.getRequestCount());
        assertEquals("[fail:]", results.toString());
    }
}
