/*
 * Part of the stand-in news server (see NewsServer): the lives (直播) from lives.json, with their
 * lines and their state, their picture-and-text updates and pictures (data/pics), and the users'
 * points for what they read, kept in memory while it runs.
 */
package com.lanbeto.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LiveEndpoints {
    private final NewsServer server;
    private final JsonArray lives;
    private final Path pics;
    /** uid -> the ids of the items the user has read, one point each */
    private final Map<String, Set<String>> behaviours = new ConcurrentHashMap<>();

    LiveEndpoints(Path dataDir, NewsServer server) throws IOException {
        this.server = server;
        lives = NewsServer.read(dataDir.resolve("lives.json"));
        pics = dataDir.resolve("pics");
    }

    void register() {
        server.http.createContext("/live/getLiveDetail", ex -> server.handle(ex, this::getLiveDetail));
        server.http.createContext("/live/getLiveLines", ex -> server.handle(ex, this::getLiveLines));
        server.http.createContext("/live/setLineStatus", ex -> server.handle(ex, this::setLineStatus));
        server.http.createContext("/live/getLiveUpdates", ex -> server.handle(ex, this::getLiveUpdates));
        server.http.createContext("/live/pic/", this::pic);
        server.http.createContext("/api/jifen/userBehavior", ex -> server.handle(ex, this::userBehavior));
    }

    private JsonObject live(String aid) {
        for (JsonElement live : lives) {
            if (live.getAsJsonObject().get("fileId").getAsString().equals(aid)) {
                return live.getAsJsonObject();
            }
        }
        throw new NewsServer.Refused(404, "no live " + aid);
    }

    /** The live's detail, without its lines and updates. */
    synchronized String getLiveDetail(Map<String, String> query, Headers h) {
        JsonObject detail = live(query.get("aid")).deepCopy();
        detail.remove("lines");
        detail.remove("updates");
        picUrl(detail, "imageUrl");
        return detail.toString();
    }

    /** A page of the live's picture-and-text updates, newest first. */
    synchronized String getLiveUpdates(Map<String, String> query, Headers h) {
        JsonArray updates = live(query.get("aid")).getAsJsonArray("updates");
        int pageNo = Math.max(1, Integer.parseInt(query.get("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(query.get("pageSize")));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(updates.size(), pageNo * pageSize); i++) {
            JsonObject update = updates.get(updates.size() - 1 - i).getAsJsonObject().deepCopy();
            picUrl(update, "picUrl");
            page.add(update);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", page);
        reply.addProperty("pageNo", pageNo);
        reply.addProperty("pageSize", pageSize);
        reply.addProperty("total", updates.size());
        return reply.toString();
    }

    /** A picture file named in lives.json becomes its URL at this server. */
    private void picUrl(JsonObject item, String field) {
        if (item.has(field) && !item.get(field).getAsString().isEmpty()) {
            item.addProperty(field, server.url() + "/live/pic/" + item.get(field).getAsString());
        }
    }

    private void pic(HttpExchange ex) throws IOException {
        Path file = pics.resolve(ex.getRequestURI().getPath().substring("/live/pic/".length())).normalize();
        byte[] body = file.startsWith(pics) && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Points for the user's behaviour: one for each item read; answers the user's score. */
    String userBehavior(Map<String, String> query, Headers h) {
        Set<String> read = behaviours.computeIfAbsent(query.get("uid"), uid -> ConcurrentHashMap.newKeySet());
        read.add(query.get("fileId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", query.get("uid"));
        reply.addProperty("score", read.size());
        return reply.toString();
    }

    synchronized String getLiveLines(Map<String, String> query, Headers h) {
        JsonObject reply = new JsonObject();
        reply.add("liveStreamArray", live(query.get("aid")).get("lines"));
        return reply.toString();
    }

    /**
     * Not called by the app: the live desk's switch, which sets a line's state (0 live, 1 paused,
     * 2 ended, 3 ended with a recording at playbackUrl).
     */
    synchronized String setLineStatus(Map<String, String> query, Headers h) {
        JsonObject line = live(query.get("aid")).getAsJsonArray("lines").get(Integer.parseInt(query.get("line"))).getAsJsonObject();
        line.addProperty("liveLineStatus", Integer.parseInt(query.get("status")));
        if (query.containsKey("playbackUrl")) {
            line.addProperty("playbackUrl", query.get("playbackUrl"));
        }
        return line.toString();
    }
}
