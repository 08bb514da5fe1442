// Part of the backend stand-in (see Backend): one HTTP answer.
package com.belmetec.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a status, a byte body, a content type and headers in insertion order; JSON bodies are Gson
 * output in UTF-8.
 */
public final class Reply {
    final int status;
    final byte[] body;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    /** 200 with the value as JSON (a JsonElement, a map, a list or a bean). */
    public static Reply json(Object value) {
        return status(200, value);
    }

    public static Reply status(int status, Object value) {
        return new Reply(status, Backend.GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    public static Reply empty(int status) {
        return new Reply(status, new byte[0], "application/json");
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, bytes, contentType);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }
}
