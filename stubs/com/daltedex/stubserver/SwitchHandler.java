// Stand-in for the maker's remote-switch server (/integrated/interface/v2), written for MakerServer.
// Route: MakerServer.route("/integrated/interface/v2", new SwitchHandler()); asked over HTTPS (HttpsFront).
//
// POST /integrated/interface/v2/publish {switches:[{type, on_sale}]} -> {"version": n}: the switches the next fetches get
// POST /integrated/interface/v2 {os_name, locale, version, time_stamp, referrer, ...} with Cookie auth_token=<issued token>
//      -> {error_code:0, version, time_stamp, referrer (as sent), switches:[the published ones]};
//         error_code 4010 for a token it never issued
// GET  /integrated/interface/v2 -> {"requests": [what it was sent, with the cookie token]}
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class SwitchHandler implements HttpHandler {
    private JsonArray switches = new JsonArray();
    private int version;
    private final JsonArray requests = new JsonArray();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        if ("GET".equals(exchange.getRequestMethod())) {
            answer.add("requests", requests);
            MakerServer.reply(exchange, 200, answer);
            return;
        }
        JsonObject body = MakerServer.readJson(exchange);
        if (exchange.getRequestURI().getPath().endsWith("/publish")) {
            switches = body.has("switches") ? body.getAsJsonArray("switches") : new JsonArray();
            answer.addProperty("version", ++version);
            MakerServer.reply(exchange, 200, answer);
            return;
        }
        String token = PresentationHandler.cookieToken(exchange);
        body.addProperty("auth_token", token);
        requests.add(body);
        if (!MakerServer.start().getIssuedTokens().contains(token)) {
            answer.addProperty("error_code", 4010);
        } else {
            answer.addProperty("error_code", 0);
            answer.addProperty("version", String.valueOf(version));
            answer.addProperty("time_stamp", System.currentTimeMillis());
            if (body.has("referrer")) {
                answer.add("referrer", body.get("referrer"));
            }
            answer.add("switches", switches);
        }
        MakerServer.reply(exchange, 200, answer);
    }
}
