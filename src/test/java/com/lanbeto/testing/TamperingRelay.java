package com.lanbeto.testing;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Passes each request on to the server with its sign parameter (query or form) changed, as an
 * attacker on the way would: the app's request is sent as it built it, but arrives tampered.
 */
public class TamperingRelay {
    /** A started relay to the server at serverUrl. */
    public static MockWebServer start(String serverUrl) throws IOException {
        MockWebServer relay = new MockWebServer();
        OkHttpClient client = new OkHttpClient();
        relay.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = HttpUrl.get(serverUrl + request.getPath());
                if (url.queryParameter("sign") != null) {
                    url = url.newBuilder().setQueryParameter("sign", "0").build();
                }
                Request.Builder forward = new Request.Builder().url(url).headers(request.getHeaders().newBuilder().removeAll("Host").removeAll("Content-Length").build());
                if ("POST".equals(request.getMethod())) {
                    String form = request.getBody().readUtf8().replaceAll("sign=[^&]*", "sign=0");
                    forward.post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), form));
                }
                try (Response response = client.newCall(forward.build()).execute()) {
                    return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        relay.start();
        return relay;
    }
}
