// Stand-in for the maker's servers (activation, usage upload, active statistics; other areas add endpoints with route()).
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's servers (activation, usage upload, active statistics, and the
 * endpoints other areas add with route()): one address on 127.0.0.1 with a free port that answers
 * plain HTTP and, for a connection opening with a TLS handshake (first byte 0x16), HTTPS through
 * HttpsFront; both are relayed to a JDK HttpServer. It keeps what it is sent (the tokens it issued and
 * the usage batches it received) and answers from that. The app reaches it when
 * the system property "daltedex.server.override" is set to getAddress().
 *
 * POST /eden/activate    {type, pkg, app_version, channel_code, ...} -> 200 {"auth_token": new token}
 * POST /usage/upload     {token, records:[...]}   -> 200 {"received": n}, 401 for a token it never issued
 * POST /statistic/active {identifier, token, ...} -> 200 {}, 401 for a token it never issued
 */
public final class MakerServer {
    private static final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    static {
        routes.put("/integrated/ots/v2", new OtsConfigHandler());
        routes.put("/presentation/", new PresentationHandler());
        routes.put("/campaign/", new ShareHandler());
        routes.put("/statistic/upload_token", new PigeonHandler());
        routes.put("/feeds", new FeedHandler());
        routes.put("/integrated/interface/v2", new SwitchHandler());
    }
    private static MakerServer running;

    private final HttpServer server;
    private final ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final Set<String> issuedTokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final List<JsonObject> usageBatches = Collections.synchronizedList(new ArrayList<JsonObject>());

    private MakerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eden/activate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                readJson(exchange);
                String token = UUID.randomUUID().toString().replace("-", "");
                issuedTokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("auth_token", token);
                reply(exchange, 200, answer);
            }
        });
        server.createContext("/usage/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject batch = readJson(exchange);
                if (!isIssued(batch)) {
                    reply(exchange, 401, new JsonObject());
                    return;
                }
                usageBatches.add(batch);
                JsonArray records = batch.getAsJsonArray("records");
                JsonObject answer = new JsonObject();
                answer.addProperty("received", records == null ? 0 : records.size());
                reply(exchange, 200, answer);
            }
        });
        server.createContext("/statistic/active", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject report = readJson(exchange);
                if (!isIssued(report)) {
                    reply(exchange, 401, new JsonObject());
                    return;
                }
                reply(exchange, 200, new JsonObject());
            }
        });
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized MakerServer start() throws IOException {
        if (running == null) {
            running = new MakerServer();
            for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
                running.server.createContext(route.getKey(), route.getValue());
            }
            running.server.start();
            new Thread(() -> {
                while (true) {
                    try {
                        Socket client = running.front.accept();
                        new Thread(() -> running.relay(client)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
        }
        return running;
    }

    /** Relays one connection to the HttpServer, through HttpsFront when it opens with a TLS handshake. */
    private void relay(Socket client) {
        try {
            Socket upstream = new Socket("127.0.0.1", server.getAddress().getPort());
            int first = client.getInputStream().read();
            Socket peer = first == 0x16 ? HttpsFront.wrap(client, new byte[] {0x16}) : client;
            if (first >= 0 && first != 0x16) {
                upstream.getOutputStream().write(first);
            }
            new Thread(() -> pump(upstream, peer)).start();
            pump(peer, upstream);
        } catch (Exception e) {
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
        }
    }

    /** Adds an endpoint; before start() it is kept and added when the server starts. */
    public static synchronized void route(String path, HttpHandler handler) {
        if (routes.put(path, handler) != null && running != null) {
            running.server.removeContext(path);
        }
        if (running != null) {
            running.server.createContext(path, handler);
        }
    }

    /** The handler serving a path added with route() (the default ones included). */
    public static synchronized HttpHandler handler(String path) {
        return routes.get(path);
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /** "127.0.0.1:port", the value for the "daltedex.server.override" property. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public Set<String> getIssuedTokens() {
        return issuedTokens;
    }

    public List<JsonObject> getUsageBatches() {
        return usageBatches;
    }

    private boolean isIssued(JsonObject body) {
        return body.has("token") && !body.get("token").isJsonNull() && issuedTokens.contains(body.get("token").getAsString());
    }

    public static JsonObject readJson(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    public static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
