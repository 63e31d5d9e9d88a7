/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on this machine. It answers every endpoint the app calls from the seed
 * data file backend/seed.json, checking and changing that data for real. It is not part of the
 * app's classes: tests and the start command run it on the port of the app's base_url.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private static HttpServer sServer;
    private static JsonObject sData;

    /**
     * Serves on the port, from fresh seed data; a running server only gets its data reset.
     */
    public static synchronized void start(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            sData = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/service/list", params -> result(200, "ok", sData.get("services")));
        route("/account/login", BackendServer::login);
        sServer.start();
    }

    private interface Endpoint {
        JsonObject answer(Map<String, String> params);
    }

    private static void route(String path, Endpoint endpoint) {
        sServer.createContext(path, exchange -> {
            JsonObject answer;
            synchronized (BackendServer.class) {
                answer = endpoint.answer(params(exchange));
            }
            send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query's and the form body's fields.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("http_code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private static JsonObject find(String table, String field, String value) {
        for (JsonElement row : sData.getAsJsonArray(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject login(Map<String, String> params) {
        JsonObject account = find("accounts", "email", params.get("user_name"));
        if (account == null || !account.get("password").getAsString().equals(params.get("pwd"))) {
            return result(401, "邮箱或密码错误", null);
        }
        JsonObject user = new JsonObject();
        user.add("user_id", account.get("user_id"));
        JsonObject session = new JsonObject();
        session.add("username", account.get("username"));
        session.add("name", account.get("name"));
        JsonObject data = new JsonObject();
        data.add("data", user);
        data.add("session_info", session);
        return result(200, "登录成功", data);
    }
}
