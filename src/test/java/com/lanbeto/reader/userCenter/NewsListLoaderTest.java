package com.lanbeto.reader.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
        cache.put("app_token", "expired-token");
        load(1, 2);

        assertEquals(1, results.size());
        JSONObject page = new JSONObject(results.get(0).substring("success:".length()));
        assertEquals(4, page.getInt("total"));
        assertEquals(2, page.getJSONArray("list").length());
        assertEquals(1, NewsListLoader.getInstance().retryCount);
        assertNotEquals("expired-token", cache.getAsString("app_token"));
    }

    @Test
    public void aFailedRequestServesTheCachedCopyAndWithoutOneFailsWithAnEmptyText() throws Exception {
        load(2, 2);
        String fresh = results.get(0);
        assertTrue(fresh.contains("老街改造进入第二阶段"));

        server.stop();
        load(2, 2);
        load(3, 2);

        assertEquals(3, results.size());
        assertEquals(fresh, results.get(1));
        assertEquals("fail:", results.get(2));
    }

    @Test
    public void aReplyToARequestWhoseSignatureFailsAtTheServerIsNotShown() throws Exception {
        load(1, 1);
        results.clear();
        MockWebServer relay = new MockWebServer();
        OkHttpClient client = new OkHttpClient();
        // Passes each request on to the server with its sign parameter changed, as on the way.
        relay.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                HttpUrl url = HttpUrl.get(server.url() + request.getPath()).newBuilder().setQueryParameter("sign", "0").build();
                Headers.Builder headers = request.getHeaders().newBuilder().removeAll("Host");
                try (Response response = client.newCall(new Request.Builder().url(url).headers(headers.build()).build()).execute()) {
                    return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
                } catch (java.io.IOException e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        relay.start();
        System.setProperty("server.url", relay.url("/").toString());
        try {
            load(1, 3);
        } finally {
            relay.shutdown();
        }

        assertEquals(1, relay.getRequestCount());
        assertEquals("[fail:]", results.toString());
    }
}
