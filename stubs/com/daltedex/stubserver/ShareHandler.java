// Stand-in for the maker's campaign share host, written for MakerServer.
// Route: MakerServer.route("/campaign/", new ShareHandler());
//
// POST /campaign/<name>/share   multipart form, part "file" = the PNG, Cookie auth_token=<issued token>
//      -> {"error_code":"0", "url": "http://<host>/campaign/<name>/page?id=<n>", "hashtag": "<name>"}; 401 for a token it never issued
// GET  /campaign/<name>/page?id=<n>&title=..&description=..  -> an HTML page showing the image
// GET  /campaign/<name>/image?id=<n>  -> the uploaded PNG
package com.daltedex.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareHandler implements HttpHandler {
    private final List<byte[]> images = new ArrayList<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        String name = parts.length > 2 ? parts[2] : "";
        String query = exchange.getRequestURI().getQuery();
        int id = -1;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                try {
                    id = Integer.parseInt(pair.substring(3));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (path.endsWith("/share") && "POST".equals(exchange.getRequestMethod())) {
            if (!MakerServer.start().getIssuedTokens().contains(PresentationHandler.cookieToken(exchange))) {
                MakerServer.reply(exchange, 401, new JsonObject());
                return;
            }
            byte[] file = filePart(exchange);
            JsonObject answer = new JsonObject();
            if (file == null) {
                answer.addProperty("error_code", "1");
            } else {
                images.add(file);
                answer.addProperty("error_code", "0");
                answer.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/campaign/" + name + "/page?id=" + (images.size() - 1));
                answer.addProperty("hashtag", name);
            }
            MakerServer.reply(exchange, 200, answer);
        } else if (path.endsWith("/image") && id >= 0 && id < images.size()) {
            send(exchange, "image/png", images.get(id));
        } else if (path.endsWith("/page") && id >= 0 && id < images.size()) {
            String html = "<html><body><img src=\"image?id=" + id + "\"/><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
            send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            MakerServer.reply(exchange, 404, new JsonObject());
        }
    }

    /** The bytes of the "file" part of a multipart/form-data body, or null. */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("\r\n--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        byte[] body = out.toByteArray();
        int named = indexOf(body, "name=\"file\"".getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = named < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), named);
        int end = start < 0 ? -1 : indexOf(body, boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
