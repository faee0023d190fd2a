/*
 * Part of the stand-in news server (see NewsServer): the social circles, their posts, likes and
 * comments, and the accounts' follow relations, from the data files circles.json, posts.json,
 * comments.json and follows.json (users.json for the accounts), kept in memory while it runs.
 */
package com.lanbeto.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SocialEndpoints {
    private final JsonArray users;
    private final JsonArray circles;
    private final JsonArray posts;
    private final JsonArray comments;
    private final JsonArray follows;

    SocialEndpoints(Path dataDir, JsonArray users) throws IOException {
        this.users = users;
        circles = NewsServer.read(dataDir.resolve("circles.json"));
        posts = NewsServer.read(dataDir.resolve("posts.json"));
        comments = NewsServer.read(dataDir.resolve("comments.json"));
        follows = NewsServer.read(dataDir.resolve("follows.json"));
    }

    void register(NewsServer server) {
        server.http.createContext("/api/social/getCircleDetail", ex -> server.handle(ex, (q, h) -> circleDetail(q)));
        server.http.createContext("/api/social/getDynamicList", ex -> server.handle(ex, (q, h) -> dynamicList(q)));
        server.http.createContext("/api/social/joinCircle", ex -> server.handle(ex, (q, h) -> joinCircle(q)));
        server.http.createContext("/api/social/getDynamicDetail", ex -> server.handle(ex, (q, h) -> dynamicDetail(q)));
        server.http.createContext("/api/event/report", ex -> server.handle(ex, (q, h) -> report(q)));
        server.http.createContext("/api/comment/getComments", ex -> server.handle(ex, (q, h) -> commentPage(q)));
        server.http.createContext("/api/comment/submit", ex -> server.handle(ex, (q, h) -> submitComment(q)));
        server.http.createContext("/api/account/getAccountBaseInfo", ex -> server.handle(ex, (q, h) -> accountBaseInfo(q)));
        server.http.createContext("/api/account/changeFollow", ex -> server.handle(ex, (q, h) -> changeFollow(q)));
        server.http.createContext("/api/social/publishNotice", ex -> server.handle(ex, (q, h) -> publishNotice(q)));
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new NewsServer.Refused(404, "not found");
    }

    private static String signedIn(Map<String, String> q, String key) {
        String uid = q.getOrDefault(key, "");
        if (uid.isEmpty()) {
            throw new NewsServer.Refused(403, "not signed in");
        }
        return uid;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject userInfo(String uid) {
        JsonObject user = find(users, "uid", uid);
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("nickName", user.get("nickName").getAsString());
        info.addProperty("avatar", "");
        info.addProperty("userTpye", user.has("official") && user.get("official").getAsBoolean() ? "1" : "0");
        return info;
    }

    synchronized String circleDetail(Map<String, String> q) {
        JsonObject circle = find(circles, "id", q.get("aid"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"title", "showType", "imageUrl", "circleAvatar", "description"}) {
            info.add(key, circle.get(key));
        }
        info.addProperty("fileID", circle.get("id").getAsString());
        info.addProperty("isFollow", contains(circle.getAsJsonArray("members"), q.getOrDefault("uid", "")) ? "1" : "0");
        info.addProperty("memberCount", circle.getAsJsonArray("members").size());
        info.add("userInfo", userInfo(circle.get("ownerUid").getAsString()));
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("noticeList", circle.get("notices"));
        return reply.toString();
    }

    synchronized String joinCircle(Map<String, String> q) {
        String uid = signedIn(q, "uid");
        JsonArray members = find(circles, "id", q.get("aid")).getAsJsonArray("members");
        boolean join = "1".equals(q.get("action"));
        if (join && !contains(members, uid)) {
            members.add(Integer.parseInt(uid));
        }
        for (int i = members.size() - 1; !join && i >= 0; i--) {
            if (members.get(i).getAsString().equals(uid)) {
                members.remove(i);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("memberCount", members.size());
        return reply.toString();
    }

    /** The signed-in user's key for likes, or the device's when signed out. */
    private static String liker(Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        return uid.isEmpty() ? "d" + q.get("deviceID") : uid;
    }

    private JsonObject postBean(JsonObject post, Map<String, String> q) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", post.get("id").getAsString());
        bean.addProperty("circleId", post.get("circleId").getAsString());
        for (String key : new String[]{"content", "status", "publishTime", "attachmentType"}) {
            bean.add(key, post.get(key));
        }
        bean.addProperty("isPraise", contains(post.getAsJsonArray("likes"), liker(q)) ? "1" : "0");
        bean.addProperty("praiseCount", post.getAsJsonArray("likes").size());
        bean.addProperty("commentCount", commentsOn(post.get("id").getAsString(), "11").size());
        bean.add("userInfo", userInfo(post.get("authorUid").getAsString()));
        JsonObject attachements = new JsonObject();
        JsonArray images = new JsonArray();
        for (JsonElement url : post.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("url", url);
            images.add(image);
        }
        attachements.add("images", images);
        bean.add("attachements", attachements);
        return bean;
    }

    synchronized String dynamicDetail(Map<String, String> q) {
        return postBean(find(posts, "id", q.get("id")), q).toString();
    }

    /** A circle's approved posts (aid, sort "new" or "hot") or a user's (originUid; all of them for the user's own). */
    synchronized String dynamicList(Map<String, String> q) {
        String aid = q.getOrDefault("aid", "");
        String originUid = q.getOrDefault("originUid", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : posts) {
            JsonObject post = element.getAsJsonObject();
            boolean mine = post.get("authorUid").getAsString().equals(originUid);
            if ((aid.isEmpty() || post.get("circleId").getAsString().equals(aid)) && (originUid.isEmpty() || mine)
                    && ("1".equals(post.get("status").getAsString()) || mine && originUid.equals(q.get("uid")))) {
                found.add(post);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject p) -> p.get("publishTime").getAsString()).reversed();
        found.sort("hot".equals(q.get("sort")) ? Comparator.comparing((JsonObject p) -> -p.getAsJsonArray("likes").size()).thenComparing(newest) : newest);
        return page(found, q, post -> postBean(post, q));
    }

    private static String page(List<JsonObject> items, Map<String, String> q, java.util.function.Function<JsonObject, JsonObject> bean) {
        int pageNo = Math.max(1, Integer.parseInt(q.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "20")));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            list.add(bean.apply(items.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total", items.size());
        return reply.toString();
    }

    /** A like (eventType "2") of a post counts once per user, or per device when signed out; a view ("0") is only counted. */
    synchronized String report(Map<String, String> q) {
        JsonObject reply = new JsonObject();
        if ("2".equals(q.get("eventType")) && "11".equals(q.get("sourceType"))) {
            JsonArray likes = find(posts, "id", q.get("id")).getAsJsonArray("likes");
            if (contains(likes, liker(q))) {
                throw new NewsServer.Refused(409, "already liked");
            }
            likes.add(liker(q));
            reply.addProperty("count", likes.size());
        }
        reply.addProperty("success", true);
        return reply.toString();
    }

    private List<JsonObject> commentsOn(String newsid, String sourceType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("newsid").getAsString().equals(newsid) && comment.get("sourceType").getAsString().equals(sourceType)) {
                found.add(comment);
            }
        }
        return found;
    }

    /** Newest first. */
    synchronized String commentPage(Map<String, String> q) {
        List<JsonObject> found = commentsOn(q.get("newsid"), q.get("sourceType"));
        found.sort(Comparator.comparing((JsonObject c) -> c.get("publishTime").getAsString()).reversed());
        return page(found, q, comment -> {
            JsonObject bean = new JsonObject();
            String uid = comment.get("uid").getAsString();
            bean.addProperty("nickName", uid.isEmpty() ? "游客" : find(users, "uid", uid).get("nickName").getAsString());
            bean.add("content", comment.get("content"));
            bean.add("publishTime", comment.get("publishTime"));
            return bean;
        });
    }

    synchronized String submitComment(Map<String, String> q) {
        if (q.getOrDefault("content", "").trim().isEmpty()) {
            throw new NewsServer.Refused(400, "empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("newsid", q.get("newsid"));
        comment.addProperty("sourceType", q.get("sourceType"));
        comment.addProperty("articleType", q.get("articleType"));
        comment.addProperty("uid", q.getOrDefault("uid", ""));
        comment.addProperty("content", q.get("content").trim());
        comment.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        comments.add(comment);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply.toString();
    }

    private boolean followed(String from, String to) {
        for (JsonElement element : follows) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("from").getAsString().equals(from) && follow.get("to").getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    private int countFollows(String key, String uid) {
        int count = 0;
        for (JsonElement element : follows) {
            count += element.getAsJsonObject().get(key).getAsString().equals(uid) ? 1 : 0;
        }
        return count;
    }

    /** relateType from the signed-in user (loginUid) to originUid: 0 none, 1 followed, 2 follows back only, 3 mutual. */
    synchronized String accountBaseInfo(Map<String, String> q) {
        String uid = q.get("originUid");
        String loginUid = q.getOrDefault("loginUid", "");
        JsonObject user = find(users, "uid", uid);
        int postNum = 0;
        for (JsonElement post : posts) {
            postNum += post.getAsJsonObject().get("authorUid").getAsString().equals(uid) ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("postNum", String.valueOf(postNum));
        counts.addProperty("fansNum", String.valueOf(countFollows("to", uid)));
        counts.addProperty("followNum", String.valueOf(countFollows("from", uid)));
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", Integer.parseInt(uid));
        reply.add("nickName", user.get("nickName"));
        reply.addProperty("faceUrl", "");
        reply.addProperty("relateType", String.valueOf((followed(loginUid, uid) ? 1 : 0) + (followed(uid, loginUid) ? 2 : 0)));
        reply.add("relateTotalNum", counts);
        return reply.toString();
    }

    synchronized String changeFollow(Map<String, String> q) {
        String loginUid = signedIn(q, "loginUid");
        String uid = q.get("originUid");
        find(users, "uid", uid);
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject follow = follows.get(i).getAsJsonObject();
            if (follow.get("from").getAsString().equals(loginUid) && follow.get("to").getAsString().equals(uid)) {
                follows.remove(i);
            }
        }
        if ("follow".equals(q.get("action"))) {
            JsonObject follow = new JsonObject();
            follow.addProperty("from", Integer.parseInt(loginUid));
            follow.addProperty("to", Integer.parseInt(uid));
            follows.add(follow);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply.toString();
    }

    /** The circle's owner publishes a notice (aid, title, content); it comes first in the circle's noticeList. */
    synchronized String publishNotice(Map<String, String> q) {
        String uid = signedIn(q, "uid");
        JsonObject circle = find(circles, "id", q.get("aid"));
        if (!circle.get("ownerUid").getAsString().equals(uid)) {
            throw new NewsServer.Refused(403, "not the circle's owner");
        }
        if (q.getOrDefault("title", "").isEmpty()) {
            throw new NewsServer.Refused(400, "no title");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeID", String.valueOf(9000 + noticeCount() + 1));
        notice.addProperty("title", q.get("title"));
        notice.addProperty("content", q.getOrDefault("content", ""));
        JsonArray notices = new JsonArray();
        notices.add(notice);
        notices.addAll(circle.getAsJsonArray("notices"));
        circle.add("notices", notices);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("noticeID", notice.get("noticeID").getAsString());
        return reply.toString();
    }

    private int noticeCount() {
        int count = 0;
        for (JsonElement circle : circles) {
            count += circle.getAsJsonObject().getAsJsonArray("notices").size();
        }
        return count;
    }
}
