// Stand-in for the maker's presentation server (server-driven notifications), written for MakerServer.
// Route: MakerServer.route("/presentation/", new PresentationHandler());
//
// POST /presentation/publish  {toasts:[{id, type:"statusbar"|"dummy", title, content, uri, webview, confirm,
//                               package, activity, action, data, settings, clearable}], service_ids:[...]} -> {"published": n}
// POST /presentation/messages {fids:[...]} with Cookie auth_token=<issued token> -> {service_ids, toasts}: the
//                              published toasts not yet finished (only those named in fids when fids is not empty)
// POST /presentation/report   {id, event, detail} -> {}; click/handled/dismiss/reject finish the toast
// POST /presentation/feedback {service_id, message_id, content} -> {}
// GET  /presentation/reports  -> {reports:[...], feedback:[...]} (what it was sent)
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresentationHandler implements HttpHandler {
    private static final List<String> FINISHING = Arrays.asList("click", "handled", "dismiss", "reject");
    private final Map<String, JsonObject> toasts = new LinkedHashMap<>();
    private final Set<String> finished = new LinkedHashSet<>();
    private final Set<String> serviceIds = new LinkedHashSet<>();
    private final JsonArray reports = new JsonArray();
    private final JsonArray feedback = new JsonArray();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/reports")) {
            JsonObject answer = new JsonObject();
            answer.add("reports", reports);
            answer.add("feedback", feedback);
            MakerServer.reply(exchange, 200, answer);
            return;
        }
        JsonObject body = MakerServer.readJson(exchange);
        JsonObject answer = new JsonObject();
        if (path.endsWith("/publish")) {
            JsonArray list = body.has("toasts") ? body.getAsJsonArray("toasts") : new JsonArray();
            for (JsonElement toast : list) {
                toasts.put(toast.getAsJsonObject().get("id").getAsString(), toast.getAsJsonObject());
            }
            if (body.has("service_ids")) {
                for (JsonElement id : body.getAsJsonArray("service_ids")) {
                    serviceIds.add(id.getAsString());
                }
            }
            answer.addProperty("published", list.size());
        } else if (path.endsWith("/messages")) {
            if (!MakerServer.start().getIssuedTokens().contains(cookieToken(exchange))) {
                MakerServer.reply(exchange, 401, answer);
                return;
            }
            Set<String> fids = new LinkedHashSet<>();
            if (body.has("fids")) {
                for (JsonElement fid : body.getAsJsonArray("fids")) {
                    fids.add(fid.getAsString());
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> toast : toasts.entrySet()) {
                if (!finished.contains(toast.getKey()) && (fids.isEmpty() || fids.contains(toast.getKey()))) {
                    list.add(toast.getValue());
                }
            }
            JsonArray services = new JsonArray();
            for (String id : serviceIds) {
                services.add(id);
            }
            answer.add("service_ids", services);
            answer.add("toasts", list);
        } else if (path.endsWith("/report")) {
            reports.add(body);
            if (body.has("id") && body.has("event") && FINISHING.contains(body.get("event").getAsString())) {
                finished.add(body.get("id").getAsString());
            }
        } else if (path.endsWith("/feedback")) {
            feedback.add(body);
        } else {
            MakerServer.reply(exchange, 404, answer);
            return;
        }
        MakerServer.reply(exchange, 200, answer);
    }

    /** The auth_token of the request's Cookie header, or null. */
    static String cookieToken(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("auth_token")) {
                    return pair[1];
                }
            }
        }
        return null;
    }
}
