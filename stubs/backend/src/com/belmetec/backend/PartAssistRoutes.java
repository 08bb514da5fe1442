// Part of the backend stand-in (see Backend): Parts Match and Part Assist below the image base ({pm1}): photo
// uploads, recognition of a part from its photos and the model, part-assist requests and each user's history of them.
package com.belmetec.backend;

import static com.belmetec.backend.ProductRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public final class PartAssistRoutes {
    /** Status of a request just submitted (the app's PartAssistStatusEnum.Submitted). */
    private static final int SUBMITTED = 10;

    private PartAssistRoutes() {
    }

    static void register(Backend backend) {
        // A photo of the part, the body being the image itself; answers where it can be fetched from.
        backend.route("POST", "pm1/image", call -> {
            String type = call.header("Content-Type");
            byte[] image = call.body();
            if (type == null || !type.startsWith("image/") || image.length == 0) {
                throw new Call.Refused(400, "an image is expected");
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("imageID", UUID.randomUUID().toString());
            stored.addProperty("contentType", type);
            stored.addProperty("data", Base64.getEncoder().encodeToString(image));
            data(call, "images").add(stored);
            JsonObject reply = new JsonObject();
            reply.addProperty("imageID", text(stored, "imageID"));
            reply.addProperty("url", imageUrl(call, text(stored, "imageID")));
            return Reply.json(reply);
        });
        backend.route("GET", "pm1/image/{imageId}", call -> {
            JsonObject image = Store.find(data(call, "images"), "imageID", call.param("imageId"));
            if (image == null) {
                throw new Call.Refused(404, "no image " + call.param("imageId"));
            }
            return Reply.file(Base64.getDecoder().decode(text(image, "data")), text(image, "contentType"));
        });
        // The parts of the model that the uploaded photos may show: their SKUs.
        backend.route("POST", "pm1/recognition", call -> {
            JsonObject request = call.json();
            JsonArray urls = request.has("imageURLs") ? request.getAsJsonArray("imageURLs") : new JsonArray();
            if (urls.size() == 0) {
                throw new Call.Refused(400, "imageURLs is required");
            }
            for (JsonElement url : urls) {
                String id = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
                if (Store.find(data(call, "images"), "imageID", id) == null) {
                    throw new Call.Refused(400, "not an uploaded image: " + url.getAsString());
                }
            }
            JsonObject model = model(call, text(request, "manufacturerID"), text(request, "modelID"));
            data(call, "recognitions").add(request);
            JsonArray skus = new JsonArray();
            for (JsonObject product : fitting(call, model)) {
                skus.add(text(product, "sku"));
            }
            return Reply.json(skus);
        });
        // A part-assist request: stored for the user's history, answered with the model's parts.
        backend.route("POST", "pm1/partscan", call -> {
            JsonObject request = call.json();
            if (call.store.user(text(request, "userID")) == null) {
                throw new Call.Refused(401, "part assist needs a signed-in user");
            }
            if (text(request, "preferredContact").isBlank()) {
                throw new Call.Refused(400, "preferredContact is required");
            }
            JsonObject metadata = request.getAsJsonObject("metadata");
            JsonObject model = model(call, text(metadata.getAsJsonObject("manufacturer"), "manufacturerID"),
                    text(metadata.getAsJsonObject("model"), "modelID"));
            JsonArray requests = data(call, "requests");
            List<JsonObject> parts = fitting(call, model);
            JsonObject stored = request.deepCopy();
            synchronized (requests) {
                stored.addProperty("partassistID", "PA-" + (1001 + requests.size()));
                stored.addProperty("status", SUBMITTED);
                stored.addProperty("requestdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
                requests.add(stored);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("transactionID", text(stored, "transactionID"));
            reply.addProperty("partassistID", text(stored, "partassistID"));
            reply.addProperty("status", SUBMITTED);
            reply.addProperty("currentPage", 0);
            reply.addProperty("pageSize", parts.size());
            reply.addProperty("pageCount", 1);
            reply.addProperty("numberOfResults", parts.size());
            JsonArray products = new JsonArray();
            for (JsonObject product : parts) {
                JsonObject p = new JsonObject();
                p.addProperty("SKU", text(product, "sku"));
                p.addProperty("MFRSKU", text(product, "manufacturerSKU"));
                p.addProperty("partName", text(product, "name"));
                p.addProperty("manufacturer", text(product, "manufacturerId"));
                p.addProperty("image", CatalogRoutes.fileUrl(call, text(product, "image")));
                products.add(p);
            }
            reply.add("products", products);
            return Reply.json(reply);
        });
        // The user's requests, newest first, a page (currentpage from 1) at a time.
        backend.route("GET", "pm1/partassist/history", call -> {
            String userId = user(call);
            int size = Math.max(1, call.queryInt("pagesize", 20));
            int page = Math.max(1, call.queryInt("currentpage", 1));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : data(call, "requests")) {
                if (userId.equals(text(e.getAsJsonObject(), "userID"))) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
            JsonArray entries = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject request = mine.get(i);
                JsonObject product = matched(call, request);
                JsonObject entry = new JsonObject();
                for (String field : new String[] {"transactionID", "partassistID", "serialNumber", "requestdate", "status"}) {
                    entry.add(field, request.get(field));
                }
                entry.addProperty("manufacturerName", text(request.getAsJsonObject("metadata").getAsJsonObject("manufacturer"), "manufacturerName"));
                entry.addProperty("modelName", text(request.getAsJsonObject("metadata").getAsJsonObject("model"), "modelName"));
                if (product != null) {
                    entry.addProperty("partTitle", text(product, "name"));
                    entry.addProperty("belmeTecNumber", text(product, "sku"));
                    entry.addProperty("image", CatalogRoutes.fileUrl(call, text(product, "image")));
                }
                entries.add(entry);
            }
            JsonObject reply = new JsonObject();
            reply.add("entries", entries);
            return Reply.json(reply);
        });
        // One of the user's requests, by its transaction or part-assist id.
        backend.route("GET", "pm1/partassist/{partAssistId}", call -> {
            String userId = user(call);
            JsonObject request = null;
            for (JsonElement e : data(call, "requests")) {
                JsonObject r = e.getAsJsonObject();
                if (userId.equals(text(r, "userID")) && (call.param("partAssistId").equals(text(r, "transactionID"))
                        || call.param("partAssistId").equals(text(r, "partassistID")))) {
                    request = r;
                }
            }
            if (request == null) {
                throw new Call.Refused(404, "no part assist request " + call.param("partAssistId"));
            }
            JsonObject product = matched(call, request);
            JsonObject part = new JsonObject();
            part.addProperty("manufacturerName", text(request.getAsJsonObject("metadata").getAsJsonObject("manufacturer"), "manufacturerName"));
            part.addProperty("modelName", text(request.getAsJsonObject("metadata").getAsJsonObject("model"), "modelName"));
            part.addProperty("serialNumber", text(request, "serialNumber"));
            if (product != null) {
                part.addProperty("belmeTecNumber", text(product, "sku"));
                part.addProperty("manufacturerNumber", text(product, "manufacturerSKU"));
                part.addProperty("partName", text(product, "name"));
                part.addProperty("image", CatalogRoutes.fileUrl(call, text(product, "image")));
            }
            JsonArray images = new JsonArray();
            for (JsonElement image : request.getAsJsonArray("images")) {
                images.add(CatalogRoutes.fileUrl(call, image.getAsString()));
            }
            JsonObject detail = new JsonObject();
            detail.add("product", part);
            detail.add("images", images);
            detail.addProperty("agentnotes", text(request, "agentnotes"));
            detail.addProperty("customerComments", text(request, "customerComments"));
            detail.add("status", request.get("status"));
            detail.addProperty("partassistID", text(request, "partassistID"));
            detail.addProperty("requestdate", text(request, "requestdate"));
            return Reply.json(detail);
        });
    }

    private static JsonArray data(Call call, String name) {
        return call.store.object("partassist").getAsJsonArray(name);
    }

    private static String imageUrl(Call call, String id) {
        String host = call.header("Host");
        return (host == null ? call.backend.url().replace(Backend.BASE, "") : "http://" + host) + Backend.IMAGE_BASE + "image/" + id;
    }

    /** The user the UserID header names, or a 401 answer. */
    private static String user(Call call) {
        String userId = call.header("UserID");
        if (userId == null || call.store.user(userId) == null) {
            throw new Call.Refused(401, "UserID does not name a user");
        }
        return userId;
    }

    private static JsonObject model(Call call, String manufacturerId, String modelId) {
        JsonObject model = Store.find(call.store.array("models"), "id", modelId);
        if (model == null || !text(model, "manufacturerId").equalsIgnoreCase(manufacturerId)) {
            throw new Call.Refused(404, "no model " + modelId + " of manufacturer " + manufacturerId);
        }
        return model;
    }

    private static List<JsonObject> fitting(Call call, JsonObject model) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement e : call.store.array("products")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("modelIds")) {
                if (id.getAsString().equalsIgnoreCase(text(model, "id"))) {
                    parts.add(e.getAsJsonObject());
                }
            }
        }
        return parts;
    }

    /** The part an agent matched to a request ("sku"), or null. */
    private static JsonObject matched(Call call, JsonObject request) {
        return request.has("sku") ? ProductRoutes.product(call.store, text(request, "sku")) : null;
    }
}
