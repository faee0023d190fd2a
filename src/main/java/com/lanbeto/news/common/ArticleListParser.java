package com.lanbeto.news.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 稿件列表解析: turns the server's article objects into the list rows' maps.
 */
public class ArticleListParser {
    /**
     * One subscribed column's articles: "sub" holds their JSON array; each row also carries the
     * column (cid, subname, suburl). An empty map gives an empty list.
     */
    public static ArrayList<HashMap<String, String>> parseSubArticles(HashMap<String, Object> subMap, int flag) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Object sub = subMap.get("sub");
        if (sub == null) {
            return rows;
        }
        try {
            JSONArray articles = new JSONArray(sub.toString());
            for (int i = 0; i < articles.length(); i++) {
                HashMap<String, String> row = parseArticle(articles.getJSONObject(i));
                row.put("cid", String.valueOf(subMap.get("cid")));
                row.put("subname", String.valueOf(subMap.get("subname")));
                row.put("suburl", String.valueOf(subMap.get("suburl")));
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /** Every field of the article object, as text. */
    public static HashMap<String, String> parseArticle(JSONObject article) {
        HashMap<String, String> row = new HashMap<>();
        JSONArray names = article.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.optString(i);
            row.put(name, article.optString(name));
        }
        return row;
    }
}
