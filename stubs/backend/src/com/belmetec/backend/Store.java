// Part of the backend stand-in (see Backend): the seed data, loaded from stubs/backend/resources/backend/NAME.json
// into memory for this backend alone (so changes last as long as it runs), and the sessions.
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    public static final class Session {
        public final String id;
        public final String userId;
        public final String refreshToken;
        public volatile long expiresAt;

        Session(String id, String userId, String refreshToken, long expiresAt) {
            this.id = id;
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** How long a session lasts before it has to be refreshed. */
    public volatile long sessionSeconds = 3600;

    /** The named seed data (settings, users, manufacturers, …), read once and then changed in place. */
    public synchronized JsonElement data(String name) {
        return data.computeIfAbsent(name, Store::read);
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    public JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }

    /** Reads a served file (a manual, an image) from resources/backend/files. */
    public static byte[] file(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/files/" + name)) {
            if (in == null) {
                throw new Call.Refused(404, "no such file: " + name);
            }
            return in.readAllBytes();
        }
    }

    private static JsonElement read(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + name + ".json")) {
            if (in == null) {
                throw new IllegalArgumentException("no seed data named " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first object of an array whose field has the value (compared as text), or null. */
    public static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject user(String id) {
        return find(array("users"), "id", id);
    }

    public Session newSession(String userId) {
        Session session = new Session(UUID.randomUUID().toString(), userId, UUID.randomUUID().toString(),
                System.currentTimeMillis() + sessionSeconds * 1000);
        sessions.put(session.id, session);
        return session;
    }

    public Session session(String id) {
        return sessions.get(id);
    }

    public void endSession(String id) {
        sessions.remove(id);
    }

    /**
     * One page of the items (pageNumber from 0, pageSize), with the app's pagination block:
     * {"pagination": {...}, "results": [...]}; callers rename "results" to the field their model reads.
     */
    public static JsonObject page(JsonArray items, Call call, int defaultSize) {
        int size = Math.max(1, call.queryInt("pageSize", defaultSize));
        int number = Math.max(0, call.queryInt("pageNumber", 0));
        JsonArray results = new JsonArray();
        for (int i = number * size; i < Math.min(items.size(), (number + 1) * size); i++) {
            results.add(items.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", number);
        pagination.addProperty("pageSize", size);
        pagination.addProperty("numberOfPages", (items.size() + size - 1) / size);
        pagination.addProperty("totalNumberOfResults", items.size());
        JsonObject page = new JsonObject();
        page.add("pagination", pagination);
        page.add("results", results);
        return page;
    }
}
