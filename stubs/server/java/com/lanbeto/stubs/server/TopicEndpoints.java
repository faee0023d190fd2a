/*
 * Part of the stand-in news server (see NewsServer): discussion topics (topics.json) with their
 * followers, and their discussions (topic_discusses.json) with who praised them; new discussions
 * come in through the signed insertDiscuss form and are kept in memory while it runs. Also counts
 * the app's page-view statistics events.
 */
package com.lanbeto.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TopicEndpoints {
    static final int PAGE_SIZE = 10;
    /** The signing key of the app's sid, as the app's publish presenter is configured. */
    static final Map<String, String> SIGN_KEYS = Map.of("YOUR_SID", "YOUR_SIGN_KEY");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final JsonArray users;
    private final JsonArray topics;
    private final JsonArray discusses;
    /** news_id -> page views reported */
    private final Map<String, Integer> pageViews = new ConcurrentHashMap<>();

    TopicEndpoints(Path dataDir, JsonArray users) throws IOException {
        this.users = users;
        topics = NewsServer.read(dataDir.resolve("topics.json"));
        discusses = NewsServer.read(dataDir.resolve("topic_discusses.json"));
    }

    void register(NewsServer server) {
        server.http.createContext("/topicApi/getTopicBaseInfo", ex -> server.handle(ex, (q, h) -> baseInfo(q)));
        server.http.createContext("/topicApi/getDiscussList", ex -> server.handle(ex, (q, h) -> discussList(q)));
        server.http.createContext("/topicApi/followTopic", ex -> server.handle(ex, (q, h) -> follow(q)));
        server.http.createContext("/topicApi/praiseDiscuss", ex -> server.handle(ex, (q, h) -> praise(q)));
        server.http.createContext("/topicApi/insertDiscuss", ex -> server.handle(ex, (q, h) -> insertDiscuss(q)));
        server.http.createContext("/api/stat/sendEvent", ex -> server.handle(ex, (q, h) -> sendEvent(q)));
    }

    private JsonObject topic(String topicID) {
        for (JsonElement topic : topics) {
            if (topic.getAsJsonObject().get("topicID").getAsString().equals(topicID)) {
                return topic.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** {"topic": {...}} with the user's follow state, or {"topic": null} for a topic that is gone. */
    synchronized String baseInfo(Map<String, String> q) {
        JsonObject topic = topic(q.get("topicID"));
        JsonObject reply = new JsonObject();
        if (topic == null) {
            reply.add("topic", null);
            return reply.toString();
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"title", "description", "imgUrl", "shareImg", "endTime", "config"}) {
            info.add(key, topic.get(key));
        }
        JsonArray followers = topic.getAsJsonArray("followers");
        info.addProperty("isFollow", contains(followers, q.getOrDefault("uid", "")) ? 1 : 0);
        info.addProperty("interestCount", followers.size());
        reply.add("topic", info);
        return reply.toString();
    }

    /** Page pageNum (0-based, PAGE_SIZE a page) of the topic's discussions, newest first. */
    synchronized String discussList(Map<String, String> q) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement d : discusses) {
            if (d.getAsJsonObject().get("topicID").getAsString().equals(q.get("topicID"))) {
                all.add(d.getAsJsonObject());
            }
        }
        all.sort(Comparator.comparing((JsonObject d) -> d.get("publishTime").getAsString()).thenComparing(d -> d.get("discussID").getAsInt()).reversed());
        int page = Math.max(0, Integer.parseInt(q.getOrDefault("pageNum", "0")));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(entry(all.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply.toString();
    }

    private JsonObject entry(JsonObject d) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"discussID", "content", "publishTime", "pics", "videoUrl", "videoPic", "commentCount"}) {
            item.add(key, d.get(key));
        }
        item.addProperty("praiseCount", d.getAsJsonArray("praisedBy").size());
        String uid = d.get("uid").getAsString();
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                item.add("nickName", user.getAsJsonObject().get("nickName"));
            }
        }
        return item;
    }

    /** isFollow 1 follows, 0 unfollows, as uid: {"success": true, "interestCount"}. */
    synchronized String follow(Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        JsonObject topic = topic(q.get("topicID"));
        if (uid.isEmpty()) {
            throw new NewsServer.Refused(403, "not signed in");
        }
        if (topic == null) {
            throw new NewsServer.Refused(404, "not found");
        }
        JsonArray followers = topic.getAsJsonArray("followers");
        boolean follow = "1".equals(q.get("isFollow"));
        if (follow && !contains(followers, uid)) {
            followers.add(Integer.parseInt(uid));
        }
        for (int i = followers.size() - 1; !follow && i >= 0; i--) {
            if (followers.get(i).getAsString().equals(uid)) {
                followers.remove(i);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("interestCount", followers.size());
        return reply.toString();
    }

    /** Praise counts once per user (per device when signed out): {"discussID", "praiseCount"}. */
    synchronized String praise(Map<String, String> q) {
        for (JsonElement element : discusses) {
            JsonObject d = element.getAsJsonObject();
            if (d.get("discussID").getAsString().equals(q.get("discussID"))) {
                String uid = q.getOrDefault("uid", "");
                String liker = uid.isEmpty() ? "d" + q.get("deviceID") : uid;
                JsonArray praisedBy = d.getAsJsonArray("praisedBy");
                if (!contains(praisedBy, liker)) {
                    praisedBy.add(liker);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("discussID", d.get("discussID").getAsInt());
                reply.addProperty("praiseCount", praisedBy.size());
                return reply.toString();
            }
        }
        throw new NewsServer.Refused(404, "not found");
    }

    /**
     * The publish form (sid, topicID, uid, content, publishStatus, attUrls, sign): checks the
     * signature HmacSHA256(key of sid, sid + uid + topicID + content), that the topic is still open
     * and that the discussion has text or an attachment, then stores it as the newest.
     */
    synchronized String insertDiscuss(Map<String, String> q) throws GeneralSecurityException {
        String sid = q.getOrDefault("sid", "");
        String uid = q.getOrDefault("uid", "");
        String topicID = q.getOrDefault("topicID", "");
        String content = q.getOrDefault("content", "");
        String key = SIGN_KEYS.get(sid);
        if (key == null || !NewsServer.hmacHex(key, sid + uid + topicID + content).equals(q.get("sign"))) {
            return refusal("sign error");
        }
        JsonObject topic = topic(topicID);
        if (topic == null || uid.isEmpty()) {
            return refusal(topic == null ? "no such topic" : "not signed in");
        }
        if (LocalDateTime.parse(topic.get("endTime").getAsString(), TIME).isBefore(LocalDateTime.now())) {
            return refusal("topic closed");
        }
        JsonObject att = q.getOrDefault("attUrls", "").isEmpty() ? new JsonObject() : JsonParser.parseString(q.get("attUrls")).getAsJsonObject();
        JsonArray pics = new JsonArray();
        if (att.has("pics")) {
            att.getAsJsonArray("pics").forEach(p -> pics.add(p.getAsJsonObject().get("url")));
        }
        String video = att.has("videos") ? att.getAsJsonArray("videos").get(0).getAsJsonObject().get("url").getAsString() : "";
        String videoPic = att.has("videoPics") ? att.getAsJsonArray("videoPics").get(0).getAsJsonObject().get("url").getAsString() : "";
        if (content.trim().isEmpty() && pics.size() == 0 && video.isEmpty()) {
            return refusal("empty discussion");
        }
        int id = 7000;
        for (JsonElement d : discusses) {
            id = Math.max(id, d.getAsJsonObject().get("discussID").getAsInt());
        }
        JsonObject d = new JsonObject();
        d.addProperty("discussID", id + 1);
        d.addProperty("topicID", Integer.parseInt(topicID));
        d.addProperty("uid", Integer.parseInt(uid));
        d.addProperty("content", content);
        d.addProperty("publishStatus", q.getOrDefault("publishStatus", ""));
        d.addProperty("publishTime", LocalDateTime.now().format(TIME));
        d.add("pics", pics);
        d.addProperty("videoUrl", video);
        d.addProperty("videoPic", videoPic);
        d.add("praisedBy", new JsonArray());
        d.addProperty("commentCount", 0);
        discusses.add(d);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("discussID", id + 1);
        return reply.toString();
    }

    private static String refusal(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("msg", msg);
        return reply.toString();
    }

    /** A statistics event; a news_page_view counts a view of its news_id: {"success": true, "count"}. */
    String sendEvent(Map<String, String> q) {
        int count = 0;
        if ("news_page_view".equals(q.get("eventName"))) {
            count = pageViews.merge(JsonParser.parseString(q.get("params")).getAsJsonObject().get("news_id").getAsString(), 1, Integer::sum);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("count", count);
        return reply.toString();
    }
}
