// Stand-in for the maker's OTS config server, GET /integrated/ots/v2 (yw.network.YZPZFetcher).
// It answers with the config it holds: read from ots_config.json next to this file, or given with
// put(). Fields: version, time_stamp, next_request_interval, trans_back, referrer, ots_list, enc,
// error_code. A request without a token this server issued gets 401; one already holding the
// current version and time stamp gets 304. With "enc": true the {referrer, ots_list} part travels
// AES-256-CBC encrypted (NoPadding, a throwaway first block, key SHA-256 of the client's key
// placeholder) and Base64-encoded in "data".
//
// Registration: MakerServer.route("/integrated/ots/v2", new OtsConfigHandler());
package com.daltedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OtsConfigHandler implements HttpHandler {
    private static final String DATA_FILE = "stubs/com/daltedex/stubserver/ots_config.json";
    private static final String KEY = "REPLACE_WITH_PASSWORD_KEY";

    private JsonObject config = new JsonObject();

    public OtsConfigHandler() {
        File file = new File(DATA_FILE);
        if (file.exists()) {
            try {
                config = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized void put(JsonObject config) {
        this.config = config;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        query.put("auth_token", cookie != null && cookie.startsWith("auth_token=") ? cookie.substring(11) : "");
        if (!MakerServer.start().getIssuedTokens().contains(query.get("auth_token"))) {
            MakerServer.reply(exchange, 401, new JsonObject());
            return;
        }
        JsonObject current;
        synchronized (this) {
            current = config;
        }
        if (string(current, "version").equals(query.get("version")) && string(current, "time_stamp").equals(query.get("time_stamp"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", current.has("error_code") ? current.get("error_code").getAsInt() : 0);
        for (String field : new String[]{"time_stamp", "version", "next_request_interval", "trans_back"}) {
            if (current.has(field)) answer.add(field, current.get(field));
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("referrer", string(current, "referrer"));
        payload.add("ots_list", current.has("ots_list") ? current.get("ots_list") : new JsonArray());
        boolean enc = current.has("enc") && current.get("enc").getAsBoolean();
        answer.addProperty("enc", enc);
        if (enc) {
            answer.addProperty("data", encrypt(payload.toString()));
        } else {
            answer.add("referrer", payload.get("referrer"));
            answer.add("ots_list", payload.get("ots_list"));
        }
        MakerServer.reply(exchange, 200, answer);
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    // Pads with spaces to whole blocks and puts one throwaway block first (the client drops it).
    private static String encrypt(String plain) {
        try {
            byte[] text = plain.getBytes(StandardCharsets.UTF_8);
            int length = 16 + (text.length + 15) / 16 * 16;
            byte[] block = new byte[length];
            new SecureRandom().nextBytes(block);
            java.util.Arrays.fill(block, 16, length, (byte) ' ');
            System.arraycopy(text, 0, block, 16, text.length);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return Base64.getEncoder().encodeToString(cipher.doFinal(block));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
