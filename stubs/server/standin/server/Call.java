// Stand-in of the app's server: one request as the app sends it, and the replies in the app's envelope.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps one exchange. Headers the app sends on every call: x-login-id (device id), x-token (plain session,
 * once or approval token), x-correlation-id and four telemetry ids. Replies are HTTP 200 with
 * {@code {"statusCode","statusMessage","data"}}; transport errors are non-200 with a text body.
 */
final class Call {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpExchange ex;
    private final Store store;
    private String body;
    private Map<String, String> query;
    private Store.Session session;
    private Store.OnceToken once;

    Call(HttpExchange ex, Store store) {
        this.ex = ex;
        this.store = store;
    }

    String method() {
        return ex.getRequestMethod();
    }

    /** The path below the service root: "/PPMOPOCLWebAPI/AppInit/Init" gives "AppInit/Init". */
    String apiPath() {
        String p = ex.getRequestURI().getPath();
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        int slash = p.indexOf('/');
        return slash < 0 ? p : p.substring(slash + 1);
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    String token() {
        return header("x-token");
    }

    String deviceId() {
        return header("x-login-id");
    }

    /** A query parameter, "" when absent. */
    String param(String name) {
        if (query == null) {
            query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(java.util.Locale.ROOT),
                            URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }
        return query.getOrDefault(name.toLowerCase(java.util.Locale.ROOT), "");
    }

    String body() throws IOException {
        if (body == null) {
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        return body;
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    JsonObject json() throws IOException {
        String b = body().trim();
        if (b.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(b);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The body as a JSON array (some calls post ["A","B"]); anything else gives an empty array. */
    JsonArray jsonArray() throws IOException {
        String b = body().trim();
        if (b.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(b);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A string field of the JSON body, "" when missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Checks x-token against the live sessions; on failure answers with the app's session codes. */
    boolean needSession() throws IOException {
        String token = token();
        if (token.isEmpty()) {
            fail(Store.MISSING_TOKEN);
            return false;
        }
        String problem = store.checkSession(token, deviceId());
        if (problem != null) {
            fail(problem);
            return false;
        }
        session = store.session(token);
        return true;
    }

    /** Checks x-token against the once tokens issued to this device. */
    boolean needOnceToken() throws IOException {
        String token = token();
        if (token.isEmpty()) {
            fail(Store.MISSING_TOKEN);
            return false;
        }
        once = store.onceToken(token, deviceId());
        if (once == null) {
            fail(Store.INVALID_TOKEN);
            return false;
        }
        return true;
    }

    Store.Session session() {
        return session;
    }

    /** The logged-in user (session call) or the user the once token belongs to. */
    JsonObject user() {
        if (session != null) {
            return store.user(session.loginId);
        }
        return once == null ? null : store.user(once.loginId);
    }

    void ok(JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "0");
        o.addProperty("statusMessage", "Success");
        o.add("data", data == null || noData() ? JsonNull.INSTANCE : data);
        send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }

    /** settings.noData lists API paths ("Gateway/GetGatewayLogResponseByMsgOrderNo") whose successes come without data. */
    private boolean noData() {
        for (JsonElement path : store.settings().getAsJsonArray("noData")) {
            if (path.getAsString().equalsIgnoreCase(apiPath())) {
                return true;
            }
        }
        return false;
    }

    /** A refusal the app understands: HTTP 200, statusCode = code, statusMessage from the messages table. */
    void fail(String code) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusMessage", store.message(code));
        o.add("data", JsonNull.INSTANCE);
        send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }

    void text(String s) throws IOException {
        send(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8), null);
    }

    /** File bytes with the Content-Disposition file name the app reads. */
    void file(byte[] bytes, String fileName, String contentType) throws IOException {
        send(200, contentType, bytes, "attachment; filename=" + fileName);
    }

    void httpError(int code, String text) throws IOException {
        send(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private void send(int code, String type, byte[] bytes, String disposition) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (disposition != null) {
            ex.getResponseHeaders().set("Content-Disposition", disposition);
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- Added for the tools, profile and engagement screens: HTML pages for the web views. ----

    /** An HTML page (HTTP 200, text/html). */
    void html(String page) throws IOException {
        send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    // ---- Added for the log-in side jobs: a reply with fields beside the envelope's. ----

    /** A JSON object as it is (HTTP 200), for replies that carry more than statusCode/statusMessage/data. */
    void reply(JsonObject o) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }
}
