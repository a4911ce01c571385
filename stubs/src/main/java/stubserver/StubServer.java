/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine over the JSON data files in stubs/server/data. It does the real work the app asks of it
 * (passwords, tokens, phone codes, WeChat accounts, filtered lists), one endpoint per logic method
 * the app calls, and serves the files under stubs/server/files at their paths. Tests and the
 * app's start run it with StubServer.start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** One endpoint: returns the data of a successful answer or throws ApiError. */
    public interface Api {
        Object handle(Request request) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        /** the account of the request's token, for endpoints that need one */
        public JsonObject user;
        public String host;

        /** a parameter from the JSON body or the query string, "" if absent */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.getAsString();
            }
            String q = query.get(name);
            return q == null ? "" : q;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final File HOME = new File(System.getProperty("stub.server.home", "stubs/server"));

    /** all data files merged: each top-level key of each *.json in stubs/server/data */
    public final JsonObject data = new JsonObject();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** how many answers each endpoint has sent */
    public final Map<String, Integer> answered = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Api> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        File[] files = new File(HOME, "data").listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                o.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        AuthApi.register(this);
        MapApi.register(this);
        UserApi.register(this);
        ReportApi.register(this);
        HomeApi.register(this);
        MonitorApi.register(this);
    }

    /** an endpoint open to all */
    public void open(String path, Api api) {
        routes.put(path, api);
        needsToken.put(path, false);
    }

    /** an endpoint that needs a token the server issued */
    public void auth(String path, Api api) {
        routes.put(path, api);
        needsToken.put(path, true);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    public JsonObject userById(String id) {
        return byId("users", id);
    }

    /** the entry of data[key] with this id, or null */
    public JsonObject byId(String key, String id) {
        JsonArray found = where(key, Map.of("id", id));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** the entries of data[key] whose fields equal all the given values */
    public JsonArray where(String key, Map<String, String> match) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (match.entrySet().stream().allMatch(m -> o.has(m.getKey()) && !o.get(m.getKey()).isJsonNull()
                    && o.get(m.getKey()).getAsString().equals(m.getValue()))) {
                out.add(o);
            }
        }
        return out;
    }

    /** refuses a project the token's user is not on */
    public static void requireMember(Request request, String projectId) throws ApiError {
        if (!request.user.getAsJsonArray("projects").contains(new JsonPrimitive(projectId))) {
            throw new ApiError(403, "无权查看该项目");
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Api api = routes.get(path);
            if (api == null) {
                File f = new File(new File(HOME, "files"), path);
                if (!f.isFile() || path.contains("..")) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
                }
                return;
            }
            Request request = new Request();
            request.host = ex.getRequestHeaders().getFirst("Host");
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        request.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (!body.trim().isEmpty()) {
                request.body = JsonParser.parseString(body).getAsJsonObject();
            }
            JsonObject answer = new JsonObject();
            try {
                if (needsToken.get(path)) {
                    String userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                    if (userId == null) {
                        throw new ApiError(401, "登录信息失效, 请重新登录");
                    }
                    request.user = userById(userId);
                }
                Object result = api.handle(request);
                answer.addProperty("success", "true");
                answer.addProperty("code", 200);
                answer.add("data", GSON.toJsonTree(result));
            } catch (ApiError e) {
                answer.addProperty("success", "false");
                answer.addProperty("code", e.code);
                answer.addProperty("error", e.getMessage());
            }
            log(ex.getRequestMethod() + " " + path + " -> " + answer.get("code"));
            send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            answered.merge(path, 1, Integer::sum);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
