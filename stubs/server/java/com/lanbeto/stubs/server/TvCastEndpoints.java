/*
 * Part of the stand-in news server (see NewsServer): the TV and radio columns' channels with their
 * live addresses, each channel's programmes of a day (times from the daily schedule; a programme
 * that has ended is played from its recording, one not yet ended from the live address), and the
 * recommendation blocks of a column, from the data file tvcast.json.
 */
package com.lanbeto.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

class TvCastEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final JsonArray channels;
    private final JsonArray recommend;

    TvCastEndpoints(Path dataDir) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("tvcast.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        channels = data.getAsJsonArray("channels");
        recommend = data.getAsJsonArray("recommend");
    }

    void register(NewsServer server) {
        server.http.createContext("/api/getLiveColumns", ex -> server.handle(ex, (q, h) -> liveColumns(q)));
        server.http.createContext("/api/getProgrammeList", ex -> server.handle(ex, (q, h) -> programmeList(q)));
        server.http.createContext("/api/getColumnRec", ex -> server.handle(ex, (q, h) -> columnRec(q)));
    }

    /** The channels under cid; with flag 1 each with its live address. */
    String liveColumns(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (channel.get("cid").getAsString().equals(query.get("cid"))) {
                JsonObject column = new JsonObject();
                column.add("columnID", channel.get("columnID"));
                column.add("columnName", channel.get("columnName"));
                if ("1".equals(query.get("flag"))) {
                    column.add("liveAddress", channel.get("liveAddress"));
                }
                list.add(column);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("columns", list);
        return reply.toString();
    }

    /** The channel's programmes on the date, from the start-th on. */
    String programmeList(Map<String, String> query) {
        JsonObject channel = null;
        for (JsonElement element : channels) {
            if (element.getAsJsonObject().get("columnID").getAsString().equals(query.get("columnId"))) {
                channel = element.getAsJsonObject();
            }
        }
        if (channel == null) {
            throw new NewsServer.Refused(404, "no channel " + query.get("columnId"));
        }
        LocalDate date;
        try {
            date = LocalDate.parse(query.getOrDefault("date", ""));
        } catch (DateTimeParseException e) {
            throw new NewsServer.Refused(400, "date must be yyyy-MM-dd");
        }
        String live = channel.get("liveAddress").getAsString();
        JsonArray programmes = channel.getAsJsonArray("programmes");
        JsonArray list = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (int i = Integer.parseInt(query.getOrDefault("start", "0")); i < programmes.size(); i++) {
            JsonArray programme = programmes.get(i).getAsJsonArray();
            LocalDateTime start = at(date, programme.get(0).getAsString());
            LocalDateTime end = at(date, programme.get(1).getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", channel.get("columnID").getAsInt() * 100 + i + 1);
            item.addProperty("title", programme.get(2).getAsString());
            item.addProperty("startTime", start.format(TIME));
            item.addProperty("endTime", end.format(TIME));
            item.addProperty("type", end.isAfter(now) ? 2 : 1);
            item.addProperty("publishUrl", live);
            item.addProperty("svaAddress", live + "?starttime=" + epoch(start) + "&endtime=" + epoch(end));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("svaList", list);
        return reply.toString();
    }

    /** The recommendation blocks of the column. */
    String columnRec(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement element : recommend) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(query.get("columnId"))) {
                list.add(element);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply.toString();
    }

    private static LocalDateTime at(LocalDate date, String hhmm) {
        return "24:00".equals(hhmm) ? date.plusDays(1).atStartOfDay() : date.atTime(LocalTime.parse(hhmm));
    }

    private static long epoch(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
