/*
 * Part of the stand-in news server (see NewsServer): the pay records of payments.json, shown only
 * (no payment is made here): a user's records, each with its article's title, and the users who
 * paid for an article, with their nickname and avatar from users.json.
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
import java.util.function.Predicate;

class PayEndpoints {
    private final JsonArray users;
    private final JsonArray articles;
    private final JsonArray payments;

    PayEndpoints(Path dataDir, JsonArray users, JsonArray articles) throws IOException {
        this.users = users;
        this.articles = articles;
        payments = NewsServer.read(dataDir.resolve("payments.json"));
    }

    void register(NewsServer server) {
        server.http.createContext("/api/pay/getMyPayList", ex -> server.handle(ex, (q, h) -> myPayList(q)));
        server.http.createContext("/api/pay/getPayUserList", ex -> server.handle(ex, (q, h) -> payUserList(q)));
    }

    /** The records that pass, newest first. */
    private List<JsonObject> records(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement payment : payments) {
            if (which.test(payment.getAsJsonObject())) {
                list.add(payment.getAsJsonObject().deepCopy());
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> p.get("payTime").getAsString()).reversed());
        return list;
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String reply(List<JsonObject> records) {
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply.toString();
    }

    /** uid's pay records, each with articalTitle; 403 when no one is signed in. */
    String myPayList(Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            throw new NewsServer.Refused(403, "not signed in");
        }
        List<JsonObject> mine = records(p -> p.get("uid").getAsString().equals(uid));
        for (JsonObject record : mine) {
            JsonObject article = find(articles, "fileID", record.get("fileID").getAsString());
            record.addProperty("articalTitle", article.has("title") ? article.get("title").getAsString() : null);
        }
        return reply(mine);
    }

    /** The paid records of the article fileID, each with the payer's nickName and faceUrl. */
    String payUserList(Map<String, String> q) {
        List<JsonObject> paid = records(p -> p.get("fileID").getAsString().equals(q.get("fileID")) && p.get("payStatus").getAsInt() == 1);
        for (JsonObject record : paid) {
            JsonObject user = find(users, "uid", record.get("uid").getAsString());
            record.addProperty("nickName", user.get("nickName").getAsString());
            record.addProperty("faceUrl", user.has("faceUrl") ? user.get("faceUrl").getAsString() : "");
        }
        return reply(paid);
    }
}
