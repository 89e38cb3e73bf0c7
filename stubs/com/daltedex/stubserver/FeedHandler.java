// Stand-in for the maker's feed server (tark.funfeed FeedLoader, CardHelper, the feed images and pages).
// POST /feeds/get with FeedRequestData {start, limit, source, ...} answers FeedResponse
// {message, requestId, count (0 = OK), nextCursor, items[start, start+limit)} from the items of
// feeds.json next to this file; paths there starting with "/" are answered as URLs on this server.
// GET /feeds/report?id=..&event=show|click|interest[&interested=true|false] counts what the cards
// report, and the counts go into later answers (showCount, clickCount, interestCount, interested).
// GET /feeds/img/NAME.png draws a plain PNG in a colour taken from NAME; GET /feeds/page/ID is a
// small HTML page.
//
// Registration: MakerServer.route("/feeds", new FeedHandler());
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class FeedHandler implements HttpHandler {
    private static final String DATA_FILE = "stubs/com/daltedex/stubserver/feeds.json";
    private static final String[] URL_FIELDS = {"url", "actionUrl", "reportShowUrl", "reportClickUrl", "reportInterestUrl"};

    private final Map<String, int[]> counts = new HashMap<>();   // id -> {show, click, interest delta, interested (-1 unset, 0, 1)}

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/feeds/get")) {
            JsonObject request = MakerServer.readJson(exchange);
            MakerServer.reply(exchange, 200, page(request, "http://" + exchange.getRequestHeaders().getFirst("Host")));
        } else if (path.equals("/feeds/report")) {
            report(query(exchange.getRequestURI().getRawQuery()));
            MakerServer.reply(exchange, 200, new JsonObject());
        } else if (path.startsWith("/feeds/img/")) {
            send(exchange, "image/png", image(path.substring("/feeds/img/".length())));
        } else if (path.startsWith("/feeds/page/")) {
            String id = path.substring("/feeds/page/".length());
            send(exchange, "text/html; charset=utf-8", ("<html><body><h1>" + id + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            MakerServer.reply(exchange, 404, new JsonObject());
        }
    }

    private JsonObject page(JsonObject request, String base) throws IOException {
        JsonArray all = new JsonParser().parse(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("items");
        int start = request.has("start") ? Math.max(0, request.get("start").getAsInt()) : 0;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : all.size();
        JsonArray items = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            JsonObject item = all.get(i).getAsJsonObject();
            absolute(item, base);
            for (JsonElement entry : item.getAsJsonArray("items")) {
                JsonObject data = entry.getAsJsonObject();
                absolute(data, base);
                applyCounts(data);
            }
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "ok");
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("count", 0);
        answer.addProperty("nextCursor", String.valueOf(start + items.size()));
        answer.add("items", items);
        return answer;
    }

    private static void absolute(JsonObject object, String base) {
        for (String field : URL_FIELDS) {
            if (object.has(field) && object.get(field).getAsString().startsWith("/")) {
                object.addProperty(field, base + object.get(field).getAsString());
            }
        }
        if (object.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : object.getAsJsonArray("images")) {
                images.add(image.getAsString().startsWith("/") ? base + image.getAsString() : image.getAsString());
            }
            object.add("images", images);
        }
    }

    private synchronized void applyCounts(JsonObject data) {
        int[] c = counts.get(data.get("id").getAsString());
        if (c == null) {
            return;
        }
        data.addProperty("showCount", count(data, "showCount") + c[0]);
        data.addProperty("clickCount", count(data, "clickCount") + c[1]);
        data.addProperty("interestCount", count(data, "interestCount") + c[2]);
        if (c[3] >= 0) {
            data.addProperty("interested", c[3] == 1);
        }
    }

    private static int count(JsonObject data, String field) {
        return data.has(field) ? data.get(field).getAsInt() : 0;
    }

    private synchronized void report(Map<String, String> query) {
        String id = query.get("id");
        if (id == null) {
            return;
        }
        int[] c = counts.get(id);
        if (c == null) {
            c = new int[]{0, 0, 0, -1};
            counts.put(id, c);
        }
        String event = query.get("event");
        if ("show".equals(event)) {
            c[0]++;
        } else if ("click".equals(event)) {
            c[1]++;
        } else if ("interest".equals(event)) {
            boolean interested = !"false".equals(query.get("interested"));
            c[2] += interested ? 1 : -1;
            c[3] = interested ? 1 : 0;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
