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

/**
 * Each start reloads seed.json into sData and builds the HttpServer just once; later calls only
 * replace the data. route wraps an Endpoint so that each request's query and form fields are read,
 * answered under the class lock (the same lock start holds), and returned as JSON with "{host}"
 * replaced, or as an empty 404 when the answer is null. register and update change sData in
 * memory, and the next start puts the seed data back. The /account/login and /service/list answers
 * use result's numeric http_code with data, while the member endpoints use httpMsg's string
 * httpcode.
 */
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
        route("/member/oauth", BackendServer::oauth);
        route("/member/register", BackendServer::register);
        route("/member/update", BackendServer::update);
        route("/msg/list", BackendServer::messages);
        route("/file/info", params -> find("files", "id", params.get("id")));
        route("/meeting/info", params -> find("meetings", "id", params.get("id")));
        sServer.createContext("/file/image.png", exchange -> {
            try (InputStream in = BackendServer.class.getResourceAsStream("image.png")) {
                send(exchange, "image/png", readAll(in));
            }
        });
        sServer.start();
    }

    /**
     * Stops serving, as when the backend can't be reached.
     */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private interface Endpoint {
        JsonElement answer(Map<String, String> params);
    }

    /**
     * Answers the endpoint's JSON, or 404 when it finds nothing; "{host}" in the data becomes this
     * server's address.
     */
    private static void route(String path, Endpoint endpoint) {
        sServer.createContext(path, exchange -> {
            JsonElement answer;
            synchronized (BackendServer.class) {
                answer = endpoint.answer(params(exchange));
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, "application/json", answer.toString().replace("{host}", host).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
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
        String query = exchange.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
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

    private static JsonObject httpMsg(String httpcode, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("httpcode", httpcode);
        msg.addProperty("message", message);
        return msg;
    }

    private static JsonObject oauth(Map<String, String> params) {
        JsonObject member = find("members", "phone", params.get("phone"));
        if (member == null || !member.get("password").getAsString().equals(params.get("password"))) {
            return httpMsg("401", "手机号或密码错误");
        }
        JsonObject answer = httpMsg("200", "ok");
        answer.add("member_id", member.get("member_id"));
        return answer;
    }

    private static JsonObject register(Map<String, String> params) {
        String phone = params.get("phone");
        if (isBlank(phone) || isBlank(params.get("password")) || isBlank(params.get("name"))) {
            return httpMsg("400", "请填写完整信息");
        }
        if (find("members", "phone", phone) != null) {
            return httpMsg("409", "该手机号已注册");
        }
        JsonArray members = sData.getAsJsonArray("members");
        JsonObject member = new JsonObject();
        member.addProperty("member_id", String.valueOf(100 + members.size()));
        member.addProperty("phone", phone);
        member.addProperty("password", params.get("password"));
        member.addProperty("name", params.get("name"));
        members.add(member);
        return httpMsg("201", "申请已提交");
    }

    /**
     * Changes the member's password, name or avatar; a blank field stays as it was.
     */
    private static JsonObject update(Map<String, String> params) {
        JsonObject member = find("members", "phone", params.get("phone"));
        if (member == null) {
            return httpMsg("404", "没有该会员");
        }
        for (String field : new String[]{"password", "name", "avatar"}) {
            if (!isBlank(params.get(field))) {
                member.addProperty(field, params.get(field));
            }
        }
        return httpMsg("200", "ok");
    }

    /**
     * The member's messages in the data's order, pagesize a page from page 1.
     */
    private static JsonArray messages(Map<String, String> params) {
        int size = Integer.parseInt(params.get("pagesize"));
        int skip = (Integer.parseInt(params.get("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonElement message : sData.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("member_id").getAsString().equals(params.get("member_id"))
                    && skip-- <= 0 && page.size() < size) {
                page.add(message);
            }
        }
        return page;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
