/*
 * Part of the stand-in news server (see NewsServer): search. Subscription accounts by name under a
 * home column, articles by title (paged), and the hot searches: the most-read articles as topics and
 * the words searched most often on this server as words. From articles.json and subcolumns.json.
 */
package com.lanbeto.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SearchEndpoints {
    static final int HOT_TOPICS = 5;
    static final int HOT_WORDS = 10;

    private final NewsServer server;
    private final JsonArray articles;
    private final JsonArray subColumns;
    /** keyword -> times searched */
    private final Map<String, Integer> searched = new ConcurrentHashMap<>();

    SearchEndpoints(NewsServer server, JsonArray articles, JsonArray subColumns) {
        this.server = server;
        this.articles = articles;
        this.subColumns = subColumns;
    }

    void register() {
        server.http.createContext("/subscribe/searchSubColumns", ex -> server.handle(ex, (q, h) -> searchSubColumns(q)));
        server.http.createContext("/subscribe/searchArticles", ex -> server.handle(ex, (q, h) -> searchArticles(q)));
        server.http.createContext("/api/getHotSearch", ex -> server.handle(ex, (q, h) -> hotSearch(q)));
    }

    private String keyword(Map<String, String> q, String key) {
        String keyword = q.getOrDefault(key, "").trim();
        if (!keyword.isEmpty()) {
            searched.merge(keyword, 1, Integer::sum);
        }
        return keyword.toLowerCase();
    }

    /** The subscription columns under cid whose name holds searchColName, with uid's follow state. */
    String searchSubColumns(Map<String, String> q) {
        String keyword = keyword(q, "searchColName");
        JsonArray list = new JsonArray();
        for (JsonElement element : subColumns) {
            JsonObject column = element.getAsJsonObject();
            if (column.get("cid").getAsString().equals(q.get("cid")) && column.get("columnName").getAsString().toLowerCase().contains(keyword)) {
                JsonObject item = column.deepCopy();
                item.addProperty("isSubscribed", server.follows(q.get("uid"), column.get("columnID").getAsInt()));
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("list", list);
        return reply.toString();
    }

    /**
     * One page (0-based pageNum) of the articles whose title holds keyword, newest first: with
     * colStyle "订阅" those of cid's subscription columns, else those of the column cid.
     */
    String searchArticles(Map<String, String> q) {
        String keyword = keyword(q, "keyword");
        List<String> columnIds = new ArrayList<>();
        if ("订阅".equals(q.get("colStyle"))) {
            for (JsonElement column : subColumns) {
                if (column.getAsJsonObject().get("cid").getAsString().equals(q.get("cid"))) {
                    columnIds.add(column.getAsJsonObject().get("columnID").getAsString());
                }
            }
        } else {
            columnIds.add(q.get("cid"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (columnIds.contains(article.get("columnID").getAsString()) && article.get("title").getAsString().toLowerCase().contains(keyword)) {
                JsonObject item = article.deepCopy();
                item.addProperty("columnName", columnName(article.get("columnID").getAsString()));
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> a.get("publishTime").getAsString()).reversed());
        int pageNum = Math.max(0, Integer.parseInt(q.getOrDefault("pageNum", "0")));
        int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
        JsonArray list = new JsonArray();
        found.stream().skip((long) pageNum * pageSize).limit(pageSize).forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total", found.size());
        return reply.toString();
    }

    private String columnName(String columnId) {
        for (JsonElement column : subColumns) {
            if (column.getAsJsonObject().get("columnID").getAsString().equals(columnId)) {
                return column.getAsJsonObject().get("columnName").getAsString();
            }
        }
        return "";
    }

    /** The HOT_TOPICS most-read articles (of the column columnId when given) and the HOT_WORDS most searched words. */
    String hotSearch(Map<String, String> q) {
        List<JsonObject> read = new ArrayList<>();
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (q.get("columnId") == null || article.get("columnID").getAsString().equals(q.get("columnId"))) {
                read.add(article);
            }
        }
        read.sort(Comparator.comparing((JsonObject a) -> a.get("readCount").getAsInt()).reversed());
        JsonArray topicList = new JsonArray();
        for (JsonObject article : read.subList(0, Math.min(HOT_TOPICS, read.size()))) {
            JsonObject topic = new JsonObject();
            topic.add("fileID", article.get("fileID"));
            topic.add("title", article.get("title"));
            topic.add("readCount", article.get("readCount"));
            topicList.add(topic);
        }
        JsonArray wordList = new JsonArray();
        searched.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(HOT_WORDS).forEach(e -> {
            JsonObject word = new JsonObject();
            word.addProperty("word", e.getKey());
            word.addProperty("count", e.getValue());
            wordList.add(word);
        });
        JsonObject reply = new JsonObject();
        reply.add("topicList", topicList);
        reply.add("wordList", wordList);
        return reply.toString();
    }
}
