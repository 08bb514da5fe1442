// Part of the backend stand-in (see Backend): one request as the handlers see it.
package com.belmetec.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    /** Thrown by a handler to answer with an error status. */
    public static final class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final Backend backend;
    public final Store store;
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    private final HttpExchange exchange;
    private byte[] body;

    Call(Backend backend, HttpExchange exchange, String path) {
        this.backend = backend;
        this.store = backend.store;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    query.put(decode(pair), "");
                }
            }
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String cookie : header.split(";")) {
                    int eq = cookie.indexOf('=');
                    if (eq > 0) {
                        cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int otherwise) {
        String value = query.get(name);
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number: " + value);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() throws IOException {
        if (body == null) {
            body = exchange.getRequestBody().readAllBytes();
        }
        return body;
    }

    /** The request body as a JSON object (an empty one when there is no body). */
    public JsonObject json() throws IOException {
        String text = new String(body(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            throw new Refused(400, "a JSON object is expected");
        }
        return element.getAsJsonObject();
    }

    /** The session named by the sessionID cookie, when it is known and not expired. */
    public Store.Session session() {
        String id = cookies.get("sessionID");
        Store.Session session = id == null ? null : store.session(id);
        return session == null || session.expired() ? null : session;
    }

    /** The signed-in user of this request, or a 401 answer. */
    public JsonObject requireUser() {
        Store.Session session = session();
        if (session == null) {
            throw new Refused(401, "not signed in or the session expired");
        }
        return store.user(session.userId);
    }

    /** The signed-in user, who must be the one named in the path, or a 401 answer. */
    public JsonObject requireUser(String userId) {
        JsonObject user = requireUser();
        if (!user.get("id").getAsString().equals(userId)) {
            throw new Refused(401, "the session belongs to another user");
        }
        return user;
    }
}
