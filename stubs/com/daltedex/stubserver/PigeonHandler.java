// Stand-in for the maker's push-token upload (pigeon), written for MakerServer.
// Route: MakerServer.route("/statistic/upload_token", new PigeonHandler());
//
// POST /statistic/upload_token?type=<type>&auth_token=<issued token> {platform, thirdparty_token, access_id}
//      -> {"error_code": 2000} once kept; 4000 when a field is missing, 4010 for a token it never issued
// GET  /statistic/upload_token -> {"tokens": [what it kept]}
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class PigeonHandler implements HttpHandler {
    private final JsonArray tokens = new JsonArray();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        if ("GET".equals(exchange.getRequestMethod())) {
            answer.add("tokens", tokens);
            MakerServer.reply(exchange, 200, answer);
            return;
        }
        JsonObject body = MakerServer.readJson(exchange);
        String type = null, authToken = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            String[] pair = part.split("=", 2);
            if (pair.length == 2 && pair[0].equals("type")) type = pair[1];
            if (pair.length == 2 && pair[0].equals("auth_token")) authToken = pair[1];
        }
        int code;
        if (type == null || !body.has("platform") || !body.has("thirdparty_token") || !body.has("access_id")) {
            code = 4000;
        } else if (!MakerServer.start().getIssuedTokens().contains(authToken)) {
            code = 4010;
        } else {
            body.addProperty("type", type);
            body.addProperty("auth_token", authToken);
            tokens.add(body);
            code = 2000;
        }
        answer.addProperty("error_code", code);
        MakerServer.reply(exchange, 200, answer);
    }
}
