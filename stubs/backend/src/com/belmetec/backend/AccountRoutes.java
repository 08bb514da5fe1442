// Part of the backend stand-in (see Backend): accounts: sessions, profile, cart, My Parts, My Equipment, orders.
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in sessions (create, refresh, end), the user profile, each user's cart, My Parts, My Equipment lists and
 * assets, orders (recent and archive) and the order history banner, feedback, account deletion, push-notification
 * settings. Data: users.json and account-*.json, changed in memory;
 * products, models and manufacturers are read from the other groups' files.
 */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    /** An account can be deleted only from a session signed in with its password this recently. */
    static final long RECENT_SIGN_IN_MILLIS = 10 * 60 * 1000;
    /** Order history pages hold this many orders unless the request says otherwise. */
    static final int ORDER_PAGE_SIZE = 10;
    /** Days after the order date during which an order marked returnable can be returned. */
    static final int RETURN_DAYS = 30;

    /** What one backend remembers about its sign-ins besides the Store's sessions. */
    private static final class SignIns {
        /** Session id → when it was created with the user's password (ms). */
        final Map<String, Long> createdAt = new ConcurrentHashMap<>();
        /** Session id → user id, so that every session of a user can be ended. */
        final Map<String, String> owner = new ConcurrentHashMap<>();
    }

    static void register(Backend backend) {
        SignIns signIns = new SignIns();
        // Handlers run on a pool: one lock per backend keeps the in-memory data consistent.
        Object lock = new Object();

        // --- sessions
        backend.route("POST", "session", locked(lock, call -> createSession(call, signIns)));
        backend.route("PUT", "session/{sessionId}", locked(lock, AccountRoutes::refreshSession));
        backend.route("DELETE", "session/{sessionId}", locked(lock, call -> {
            String id = call.param("sessionId");
            if (call.store.session(id) == null) {
                return Reply.status(404, error("no such session"));
            }
            call.store.endSession(id);
            signIns.createdAt.remove(id);
            signIns.owner.remove(id);
            return Reply.json(new JsonObject());
        }));

        // --- profile
        backend.route("GET", "user/{userId}", locked(lock, call -> {
            JsonObject user = call.requireUser(call.param("userId"));
            Reply otherStore = otherStore(call, user);
            return otherStore != null ? otherStore : Reply.json(profile(call, user));
        }));

        // --- cart
        backend.route("GET", "user/{userId}/cart", locked(lock, call -> {
            call.requireUser(call.param("userId"));
            return Reply.json(cartJson(call, cart(call.store, call.param("userId"))));
        }));
        backend.route("PATCH", "user/{userId}/cart", locked(lock, AccountRoutes::addToCart));
        backend.route("PUT", "user/{userId}/cart/{sku}", locked(lock, AccountRoutes::updateCartLine));
        backend.route("DELETE", "user/{userId}/cart/{sku}", locked(lock, AccountRoutes::removeCartLine));

        // --- My Parts
        backend.route("GET", "user/{userId}/products", locked(lock, AccountRoutes::myParts));
        backend.route("POST", "user/{userId}/products", locked(lock, AccountRoutes::addMyPart));
        backend.route("DELETE", "user/{userId}/products/{sku}", locked(lock, call -> {
            String userId = call.param("userId");
            call.requireUser(userId);
            JsonArray parts = call.store.array("account-my-parts");
            JsonObject part = firstOf(parts, "userId", userId, "sku", call.param("sku"));
            if (part == null) {
                return Reply.status(404, error("not in My Parts: " + call.param("sku")));
            }
            parts.remove(part);
            return Reply.json(new JsonObject());
        }));

        // --- My Equipment
        String lists = "user/{userId}/assets/equipmentList";
        backend.route("GET", lists, locked(lock, AccountRoutes::equipmentLists));
        backend.route("PUT", lists + "/{listId}", locked(lock, AccountRoutes::updateEquipmentList));
        backend.route("GET", lists + "/{listId}/models", locked(lock, call -> {
            JsonObject list = equipmentList(call);
            JsonArray assets = new JsonArray();
            for (JsonElement asset : call.store.array("account-equipment-assets")) {
                if (text(asset.getAsJsonObject(), "listId").equals(text(list, "id"))) {
                    assets.add(assetJson(call, asset.getAsJsonObject()));
                }
            }
            return Reply.json(assets);
        }));
        backend.route("POST", lists + "/{listId}/models", locked(lock, AccountRoutes::createAsset));
        backend.route("PUT", lists + "/{listId}/models/{assetId}", locked(lock, AccountRoutes::updateAsset));
        backend.route("DELETE", lists + "/{listId}/models/{assetId}", locked(lock, call -> {
            JsonObject asset = asset(call, equipmentList(call));
            call.store.array("account-equipment-assets").remove(asset);
            return Reply.json(new JsonObject());
        }));

        // --- orders
        backend.route("GET", "user/{userId}/orderList", locked(lock, AccountRoutes::orderList));
        backend.route("GET", "user/{userId}/orders/{orderId}", locked(lock, call -> {
            String userId = call.param("userId");
            call.requireUser(userId);
            boolean legacy = Boolean.parseBoolean(call.query("legacyOrder"));
            for (JsonElement e : call.store.array("account-orders")) {
                JsonObject order = e.getAsJsonObject();
                if (text(order, "userId").equals(userId) && text(order, "id").equals(call.param("orderId"))
                        && order.get("legacy").getAsBoolean() == legacy) {
                    return Reply.json(orderDetails(call, order));
                }
            }
            return Reply.status(404, error((legacy ? "no archived order " : "no order ") + call.param("orderId")));
        }));
        backend.route("GET", "orderHistoryBanner", locked(lock, AccountRoutes::orderHistoryBanner));

        // --- feedback, account deletion
        backend.route("POST", "feedback/userFeedback", locked(lock, AccountRoutes::feedback));
        backend.route("POST", "deleteAccount", locked(lock, call -> deleteAccount(call, signIns)));

        // --- push-notification settings (the app's "c6" base is the same base here)
        backend.route("GET", "pushNotifications/user/{email}", locked(lock, call -> {
            requirePushClient(call);
            JsonObject record = pushUser(call.store, call.param("email"));
            return record == null ? Reply.status(404, error("no push user " + call.param("email")))
                    : Reply.json(pushUserJson(record));
        }));
        backend.route("POST", "pushNotifications/user", locked(lock, AccountRoutes::createPushUser));
        backend.route("PATCH", "pushNotifications/user/{email}", locked(lock, AccountRoutes::updatePushUser));
    }

    private static Backend.Handler locked(Object lock, Backend.Handler handler) {
        return call -> {
            synchronized (lock) {
                return handler.handle(call);
            }
        };
    }

    // ---------------------------------------------------------------- sessions and profile

    private static Reply createSession(Call call, SignIns signIns) throws Exception {
        JsonObject credentials = call.json();
        String username = text(credentials, "username").trim();
        String password = text(credentials, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return Reply.status(400, error("Please enter your email address and password."));
        }
        JsonObject user = userByLogin(call.store, username);
        if (user == null || !password.equals(text(user, "password"))) {
            return Reply.status(400, error("The email or password you entered is incorrect."));
        }
        Reply otherStore = otherStore(call, user);
        if (otherStore != null) {
            return otherStore;
        }
        Store.Session session = call.store.newSession(text(user, "id"));
        signIns.createdAt.put(session.id, System.currentTimeMillis());
        signIns.owner.put(session.id, session.userId);
        JsonObject body = new JsonObject();
        body.addProperty("id", session.id);
        body.addProperty("refreshToken", session.refreshToken);
        body.addProperty("expiresIn", call.store.sessionSeconds);
        body.add("user", profile(call, user));
        // The app keeps these cookies from the answer and sends them with every later call.
        return Reply.json(body).header("Set-Cookie", "sessionID=" + session.id + "; userID=" + session.userId
                + "; parts-town-domain=" + text(user, "baseSiteID") + "; Path=/; HttpOnly");
    }

    /** The session lives on with the same id and refresh token for another sessionSeconds. */
    private static Reply refreshSession(Call call) throws Exception {
        Store.Session session = call.store.session(call.param("sessionId"));
        String refreshToken = text(call.json(), "refreshToken");
        if (session == null || !session.refreshToken.equals(refreshToken) || call.store.user(session.userId) == null) {
            JsonObject refused = error("invalid_grant");
            refused.addProperty("error_description", session == null
                    ? "The session has ended; sign in again." : "The refresh token is not valid for this session.");
            return Reply.status(400, refused);
        }
        session.expiresAt = System.currentTimeMillis() + call.store.sessionSeconds * 1000;
        JsonObject token = new JsonObject();
        token.addProperty("id", session.id);
        token.addProperty("refreshToken", session.refreshToken);
        token.addProperty("token_type", "bearer");
        token.addProperty("scope", "basic openid");
        token.addProperty("expiresIn", call.store.sessionSeconds);
        return Reply.json(token);
    }

    private static JsonObject userByLogin(Store store, String username) {
        JsonObject user = Store.find(store.array("users"), "email", username);
        return user != null ? user : Store.find(store.array("users"), "id", username);
    }

    /** The store the app talks to, from the X-BelmeTec-Domain header (a region such as "US", or a domain). */
    static String requestStore(Call call) {
        String value = call.header("X-BelmeTec-Domain");
        if (value == null || value.isBlank()) {
            return "belmetec.com";
        }
        switch (value.trim().toUpperCase(Locale.ROOT)) {
            case "US":
                return "belmetec.com";
            case "CA":
                return "belmetec.ca";
            case "MX":
                return "belmetec.mx";
            default:
                return value.trim().toLowerCase(Locale.ROOT);
        }
    }

    /** 403 naming the user's own store, when the request comes to another store; else null. */
    private static Reply otherStore(Call call, JsonObject user) {
        String home = text(user, "baseSiteID");
        if (home.equalsIgnoreCase(requestStore(call))) {
            return null;
        }
        return Reply.status(403, error("This account belongs to a customer from another store. Please sign in at "
                + home + ".")).header("X-BelmeTec-Domain", home);
    }

    /** The user as the app's User model reads it: no password, file links made absolute, a Firebase token. */
    static JsonObject profile(Call call, JsonObject user) throws Exception {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        JsonObject landing = profile.getAsJsonObject("landingPage");
        if (landing != null) {
            landing.addProperty("featuredImageURL", absolute(call, text(landing, "featuredImageURL")));
            absoluteLinks(call, landing.getAsJsonArray("links"));
        }
        absoluteLinks(call, profile.getAsJsonArray("links"));
        profile.addProperty("firebaseToken", firebaseToken(text(user, "id")));
        return profile;
    }

    private static void absoluteLinks(Call call, JsonArray links) {
        if (links == null) {
            return;
        }
        for (JsonElement link : links) {
            JsonObject l = link.getAsJsonObject();
            l.addProperty("url", absolute(call, text(l, "url")));
            l.addProperty("thumbnailURL", absolute(call, text(l, "thumbnailURL")));
        }
    }

    /** A path of this backend ("files/logo.png") becomes a full URL; full URLs and "" stay. */
    private static String absolute(Call call, String url) {
        if (url.isEmpty() || url.contains("://")) {
            return url;
        }
        return call.backend.url() + url;
    }

    /** A JWT-shaped custom token whose "uid" claim is the user, as Firebase Auth's custom sign-in reads it. */
    private static String firebaseToken(String userId) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", userId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        // Unlike a real HS256 JSON Web Token, whose signature is an HMAC-SHA256 keyed with a
        // secret, the third part here is an unkeyed SHA-256 digest of the header and claims.
        // Firebase's real custom tokens are RS256-signed with a service-account key and also carry
        // iss, sub and aud claims, which this token lacks.
        byte[] signature = MessageDigest.getInstance("SHA-256").digest(unsigned.getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64.encodeToString(signature);
    }

    // ---------------------------------------------------------------- products, as the account's lists show them
    // Read from the product group's data the way its product routes price them: prices are kept in USD and shown
    // in CAD when the app prefers CAD; signed-in buyers pay their customer price.

    /** The catalog's product with this sku, or null. */
    static JsonObject product(Store store, String sku) {
        return sku == null || sku.isBlank() ? null : Store.find(store.array("products"), "sku", sku.trim());
    }

    private static String manufacturerName(Store store, JsonObject product) {
        JsonObject manufacturer = Store.find(store.array("manufacturers"), "id", text(product, "manufacturerId"));
        return manufacturer != null ? text(manufacturer, "name") : text(product, "manufacturerId");
    }

    private static int stock(JsonObject product) {
        return product.get("stock").getAsInt();
    }

    /** Replaced and out of stock: it can no longer be bought. */
    private static boolean obsolete(JsonObject product) {
        return !text(product, "supersededBy").isEmpty() && stock(product) == 0;
    }

    private static String currency(Call call) {
        return "CAD".equalsIgnoreCase(String.valueOf(call.header("Preferred-Currency")).trim()) ? "CAD" : "USD";
    }

    /** A USD amount in the request's currency. */
    private static double price(Call call, double usd) {
        JsonObject rates = call.store.object("product-offers").getAsJsonObject("currencyRates");
        return round(usd * rates.get(currency(call)).getAsDouble());
    }

    private static JsonObject offer(Call call, String id, String type, String shippingType, JsonObject seller,
                                    double listUsd, double customerUsd, int quantity, String shippingDetails) {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", id);
        offer.addProperty("code", id);
        offer.addProperty("type", type);
        offer.addProperty("channel", type);
        offer.addProperty("shippingType", shippingType);
        offer.addProperty("sellerName", text(seller, "name"));
        offer.addProperty("sellerLocation", seller.has("location") ? text(seller, "location") : null);
        offer.addProperty("shopCode", seller.has("shopCode") ? text(seller, "shopCode") : text(seller, "code"));
        offer.addProperty("quantity", quantity);
        offer.addProperty("availableForPurchase", true);
        offer.addProperty("currency", currency(call));
        offer.addProperty("listPrice", price(call, listUsd));
        offer.addProperty("customerPrice", price(call, customerUsd));
        offer.addProperty("shippingDetails", shippingDetails);
        for (String field : new String[] {"workingTimeBy", "workingTimeOpenHours", "workingTimeCloseHours"}) {
            offer.add(field, seller.has(field) ? seller.get(field) : JsonNull.INSTANCE);
        }
        return offer;
    }

    /** BelmeTec's own offer (the app's PARTS_TOWN channel). */
    private static JsonObject shopOffer(Call call, JsonObject product) {
        JsonObject belmetec = call.store.object("product-offers").getAsJsonObject("belmetec");
        return offer(call, text(product, "sku") + "&&&_PT_", "PARTS_TOWN", "SHIPPING", belmetec,
                product.get("listPrice").getAsDouble(), product.get("customerPrice").getAsDouble(), stock(product),
                text(belmetec, stock(product) > 0 ? "inStock" : "backordered"));
    }

    /**
     * Another seller's offer that a cart line chose, from its code ("SELLER-SKU&&&_MKT_", "SELLER-SKU&&&_PIT_",
     * "SKU&&&_SDD_"); null when the product has no such offer now.
     */
    private static JsonObject sellerOffer(Call call, JsonObject product, String code, String distanceText) {
        String sku = text(product, "sku");
        JsonObject settings = call.store.object("product-offers");
        if (code.equals(sku + "&&&_SDD_")) {
            JsonObject sameDay = settings.getAsJsonObject("sameDay");
            return !product.get("sameDay").getAsBoolean() || stock(product) == 0 ? null
                    : offer(call, code, "SDD", "SDD", sameDay, product.get("listPrice").getAsDouble(),
                    product.get("customerPrice").getAsDouble(), stock(product), text(sameDay, "shippingDetails"));
        }
        boolean pickup = code.endsWith("-" + sku + "&&&_PIT_");
        if (!pickup && !code.endsWith("-" + sku + "&&&_MKT_")) {
            return null;
        }
        String sellerCode = code.substring(0, code.length() - (sku + "&&&_PIT_").length() - 1);
        JsonObject seller = Store.find(settings.getAsJsonArray("sellers"), "code", sellerCode);
        JsonArray sellers = product.getAsJsonArray(pickup ? "partsInTown" : "marketplace");
        JsonObject entry = Store.find(sellers, "seller", sellerCode);
        if (seller == null || entry == null || entry.get("quantity").getAsInt() <= 0) {
            return null;
        }
        double usd = entry.get("price").getAsDouble();
        JsonObject offer = offer(call, code, pickup ? "PARTS_IN_TOWN" : "MARKETPLACE", pickup ? "PICKUP" : "SHIPPING",
                seller, usd, usd, entry.get("quantity").getAsInt(), pickup ? null : text(seller, "shippingDetails"));
        offer.addProperty("distanceText", distanceText);
        return offer;
    }

    /** The fields that every shape of a product starts with. */
    private static JsonObject summary(Call call, JsonObject product) {
        JsonObject summary = new JsonObject();
        summary.addProperty("sku", text(product, "sku"));
        summary.addProperty("description", text(product, "description"));
        summary.addProperty("manufacturerSKU", text(product, "manufacturerSKU"));
        summary.addProperty("manufacturerName", manufacturerName(call.store, product));
        summary.addProperty("thumbnailImageURL", fileUrl(call, text(product, "image")));
        summary.add("supersededBy", product.get("supersededBy"));
        return summary;
    }

    /** The product as a cart line's C6Product: summary fields and its offers (BelmeTec's, and the chosen one). */
    private static JsonObject cartProduct(Call call, JsonObject product, JsonObject chosen) {
        JsonObject c6 = summary(call, product);
        c6.addProperty("unit", text(product, "unit"));
        c6.addProperty("availableForPurchase", !obsolete(product));
        c6.addProperty("isStockingProduct", product.get("stocking").getAsBoolean());
        JsonArray offers = new JsonArray();
        offers.add(shopOffer(call, product));
        if (chosen != null) {
            offers.add(chosen);
        }
        c6.add("offers", offers);
        return c6;
    }

    /** The product as My Parts' PartialProduct, featuring BelmeTec in stock, else the cheapest marketplace seller. */
    private static JsonObject partialProduct(Call call, JsonObject product) {
        JsonObject partial = summary(call, product);
        if (obsolete(product)) {
            partial.add("featuredOffer", JsonNull.INSTANCE);
            return partial;
        }
        List<JsonObject> shipping = new ArrayList<>();
        shipping.add(shopOffer(call, product));
        for (JsonElement e : product.getAsJsonArray("marketplace")) {
            String code = text(e.getAsJsonObject(), "seller") + "-" + text(product, "sku") + "&&&_MKT_";
            JsonObject o = sellerOffer(call, product, code, null);
            if (o != null) {
                shipping.add(o);
            }
        }
        JsonObject featured = shipping.get(0);
        if (stock(product) == 0) {
            featured = shipping.stream().skip(1)
                    .min(Comparator.comparingDouble(o -> o.get("listPrice").getAsDouble())).orElse(featured);
        }
        JsonObject offer = new JsonObject();
        for (String field : new String[] {"type", "sellerName", "listPrice", "customerPrice", "currency", "quantity",
                "availableForPurchase"}) {
            offer.add(field, featured.get(field));
        }
        offer.addProperty("alwaysAvailable", product.get("alwaysAvailable").getAsBoolean());
        offer.addProperty("hasMoreInfo", shipping.size() > 1);
        partial.add("featuredOffer", offer);
        return partial;
    }

    /** The product as an order line's Product; for a part no longer in the catalog, what the order line says. */
    private static JsonObject lineProduct(Call call, String sku, JsonObject product, JsonObject hint) {
        JsonObject p = new JsonObject();
        p.addProperty("sku", sku);
        p.addProperty("description", text(hint, "description"));
        p.addProperty("thumbnailImageURL", text(hint, "thumbnailURL"));
        if (product != null) {
            p.addProperty("manufacturerSKU", text(product, "manufacturerSKU"));
            p.addProperty("manufacturerName", manufacturerName(call.store, product));
            p.addProperty("listPrice", price(call, product.get("listPrice").getAsDouble()));
            p.addProperty("currency", currency(call));
            p.addProperty("availableForPurchase", !obsolete(product));
            p.add("supersededBy", product.get("supersededBy"));
        }
        return p;
    }

    /** A file of the catalog's files/ route, as a full URL. */
    private static String fileUrl(Call call, String name) {
        return name.isEmpty() ? "" : call.backend.url() + "files/" + name;
    }

    // ---------------------------------------------------------------- cart

    /** The user's cart record, made empty on first use. */
    private static JsonObject cart(Store store, String userId) {
        JsonArray carts = store.array("account-carts");
        JsonObject cart = Store.find(carts, "userId", userId);
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("userId", userId);
            cart.addProperty("cartID", "cart-" + userId);
            cart.add("entries", new JsonArray());
            carts.add(cart);
        }
        return cart;
    }

    private static JsonObject cartJson(Call call, JsonObject cart) {
        JsonObject root = new JsonObject();
        root.addProperty("cartID", text(cart, "cartID"));
        JsonArray lines = new JsonArray();
        for (JsonElement entry : cart.getAsJsonArray("entries")) {
            JsonObject line = orderLine(call, entry.getAsJsonObject());
            if (line != null) {
                lines.add(line);
            }
        }
        root.add("cartEntries", lines);
        return root;
    }

    /** One cart entry as the app's OrderLine, priced now; null when the product has left the catalog. */
    private static JsonObject orderLine(Call call, JsonObject entry) {
        JsonObject product = product(call.store, text(entry, "sku"));
        if (product == null) {
            return null;
        }
        String code = text(entry, "offerCode");
        JsonObject chosen = code.isEmpty() ? null : sellerOffer(call, product, code, text(entry, "distance"));
        JsonObject line = new JsonObject();
        line.add("product", cartProduct(call, product, chosen));
        line.add("offer", chosen == null ? JsonNull.INSTANCE : chosen);
        line.addProperty("quantity", entry.get("quantity").getAsInt());
        return line;
    }

    /** "" for BelmeTec's own offer (or none), else the code of another seller's offer that the product has. */
    private static String offerCode(Call call, JsonObject product, String code) {
        if (code == null || code.isBlank() || code.equals(text(product, "sku") + "&&&_PT_")) {
            return "";
        }
        if (sellerOffer(call, product, code.trim(), null) == null) {
            throw new Call.Refused(404, text(product, "sku") + " has no offer " + code);
        }
        return code.trim();
    }

    private static Reply addToCart(Call call) throws Exception {
        String userId = call.param("userId");
        call.requireUser(userId);
        JsonElement body = JsonParser.parseString(new String(call.body(), StandardCharsets.UTF_8));
        if (!body.isJsonArray() || body.getAsJsonArray().isEmpty()) {
            return Reply.status(400, error("a list of items to add is expected"));
        }
        // Every item is checked before the cart changes, so a refused request adds nothing.
        List<JsonObject> additions = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(call.store, text(item, "sku"));
            if (product == null) {
                return Reply.status(404, error("no such product: " + text(item, "sku")));
            }
            int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
            if (quantity < 1) {
                return Reply.status(400, error("the quantity of " + text(item, "sku") + " must be at least 1"));
            }
            if (obsolete(product)) {
                return Reply.status(409, error(text(product, "sku") + " is no longer available"
                        + (text(product, "supersededBy").isEmpty() ? ""
                        : "; it is replaced by " + text(product, "supersededBy"))));
            }
            JsonObject addition = new JsonObject();
            addition.addProperty("sku", text(product, "sku"));
            addition.addProperty("quantity", quantity);
            addition.addProperty("offerCode", offerCode(call, product, text(item, "offerCode")));
            addition.addProperty("distance", text(item, "distance"));
            additions.add(addition);
        }
        JsonArray entries = cart(call.store, userId).getAsJsonArray("entries");
        for (JsonObject addition : additions) {
            JsonObject entry = firstOf(entries, "sku", text(addition, "sku"), "offerCode", text(addition, "offerCode"));
            if (entry == null) {
                entries.add(addition);
            } else {
                entry.addProperty("quantity", entry.get("quantity").getAsInt() + addition.get("quantity").getAsInt());
            }
        }
        return Reply.json(cartJson(call, cart(call.store, userId)));
    }

    /**
     * The cart line of the path's sku bought from the offer, or a 404 answer. A line whose seller's offer has gone
     * shows without it, and is found again without an offer code.
     */
    private static JsonObject cartEntry(Call call, String offerCode) {
        String userId = call.param("userId");
        call.requireUser(userId);
        JsonObject product = product(call.store, call.param("sku"));
        String code = offerCode == null || product == null || offerCode.trim().equals(text(product, "sku") + "&&&_PT_")
                ? "" : offerCode.trim();
        JsonArray entries = cart(call.store, userId).getAsJsonArray("entries");
        JsonObject entry = product == null ? null : firstOf(entries, "sku", text(product, "sku"), "offerCode", code);
        if (entry == null && product != null && code.isEmpty()) {
            for (JsonElement e : entries) {
                if (text(e.getAsJsonObject(), "sku").equals(text(product, "sku"))
                        && sellerOffer(call, product, text(e.getAsJsonObject(), "offerCode"), null) == null) {
                    return e.getAsJsonObject();
                }
            }
        }
        if (entry != null) {
            return entry;
        }
        throw new Call.Refused(404, call.param("sku") + " is not in the cart");
    }

    private static Reply updateCartLine(Call call) throws Exception {
        JsonObject body = call.json();
        JsonObject entry = cartEntry(call, text(body, "offerCode"));
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 0;
        if (quantity < 1) {
            return Reply.status(400, error("the quantity must be at least 1"));
        }
        entry.addProperty("quantity", quantity);
        if (!text(body, "distance").isEmpty()) {
            entry.addProperty("distance", text(body, "distance"));
        }
        return Reply.json(orderLine(call, entry));
    }

    private static Reply removeCartLine(Call call) {
        JsonObject entry = cartEntry(call, call.query("offerCode"));
        cart(call.store, call.param("userId")).getAsJsonArray("entries").remove(entry);
        return Reply.json(new JsonObject());
    }
    // ---------------------------------------------------------------- My Parts

    private static Reply myParts(Call call) {
        String userId = call.param("userId");
        call.requireUser(userId);
        List<JsonObject> saved = new ArrayList<>();
        for (JsonElement e : call.store.array("account-my-parts")) {
            if (text(e.getAsJsonObject(), "userId").equals(userId)) {
                saved.add(e.getAsJsonObject());
            }
        }
        // Most recently saved first.
        saved.sort(Comparator.comparing((JsonObject p) -> text(p, "addedDate")).reversed());
        JsonArray parts = new JsonArray();
        for (JsonObject part : saved) {
            JsonObject product = product(call.store, text(part, "sku"));
            if (product != null) {
                JsonObject myPart = new JsonObject();
                myPart.addProperty("addedDate", text(part, "addedDate"));
                myPart.add("product", partialProduct(call, product));
                parts.add(myPart);
            }
        }
        return Reply.json(parts);
    }

    private static Reply addMyPart(Call call) throws Exception {
        String userId = call.param("userId");
        call.requireUser(userId);
        JsonObject product = product(call.store, text(call.json(), "sku"));
        if (product == null) {
            return Reply.status(404, error("no such product: " + text(call.json(), "sku")));
        }
        JsonArray parts = call.store.array("account-my-parts");
        if (firstOf(parts, "userId", userId, "sku", text(product, "sku")) != null) {
            return Reply.json(new JsonObject());
        }
        JsonObject part = new JsonObject();
        part.addProperty("userId", userId);
        part.addProperty("sku", text(product, "sku"));
        part.addProperty("addedDate", LocalDate.now().toString());
        parts.add(part);
        return Reply.status(201, new JsonObject());
    }

    // ---------------------------------------------------------------- My Equipment

    private static Reply equipmentLists(Call call) {
        String userId = call.param("userId");
        call.requireUser(userId);
        List<JsonObject> owned = new ArrayList<>();
        for (JsonElement e : call.store.array("account-equipment-lists")) {
            if (text(e.getAsJsonObject(), "userId").equals(userId)) {
                owned.add(e.getAsJsonObject());
            }
        }
        // The default list first, then by name.
        owned.sort(Comparator.comparing((JsonObject l) -> !l.get("defaultWishList").getAsBoolean())
                .thenComparing(l -> text(l, "name").toLowerCase(Locale.ROOT)));
        JsonArray lists = new JsonArray();
        for (JsonObject list : owned) {
            JsonObject json = new JsonObject();
            json.addProperty("id", text(list, "id"));
            json.addProperty("name", text(list, "name"));
            json.addProperty("addedDate", text(list, "addedDate"));
            json.addProperty("defaultWishList", list.get("defaultWishList").getAsBoolean());
            json.addProperty("shared", list.get("shared").getAsBoolean());
            JsonElement address = list.get("address");
            if (address == null || address.isJsonNull()) {
                json.add("address", JsonNull.INSTANCE);
            } else {
                JsonObject a = address.getAsJsonObject();
                JsonObject formatted = new JsonObject();
                formatted.addProperty("id", text(a, "id"));
                formatted.addProperty("formattedAddress", formatAddress(a));
                json.add("address", formatted);
            }
            lists.add(json);
        }
        return Reply.json(lists);
    }

    /** "400 Market St, Apt 2, Springfield, IL 62701, US" from the parts that are there. */
    private static String formatAddress(JsonObject a) {
        List<String> parts = new ArrayList<>();
        for (String field : new String[] {"address1", "address2", "city"}) {
            if (!text(a, field).isEmpty()) {
                parts.add(text(a, field));
            }
        }
        String stateZip = (text(a, "state") + " " + text(a, "zip")).trim();
        if (!stateZip.isEmpty()) {
            parts.add(stateZip);
        }
        if (!text(a, "country").isEmpty()) {
            parts.add(text(a, "country"));
        }
        return String.join(", ", parts);
    }

    /** The list named in the path, which must be the user's, or a 404 answer. */
    private static JsonObject equipmentList(Call call) {
        String userId = call.param("userId");
        call.requireUser(userId);
        JsonObject list = firstOf(call.store.array("account-equipment-lists"), "userId", userId,
                "id", call.param("listId"));
        if (list == null) {
            throw new Call.Refused(404, "no equipment list " + call.param("listId"));
        }
        return list;
    }

    private static JsonObject asset(Call call, JsonObject list) {
        JsonObject asset = firstOf(call.store.array("account-equipment-assets"), "listId", text(list, "id"),
                "id", call.param("assetId"));
        if (asset == null) {
            throw new Call.Refused(404, "no equipment " + call.param("assetId") + " in list " + text(list, "id"));
        }
        return asset;
    }

    private static Reply updateEquipmentList(Call call) throws Exception {
        JsonObject list = equipmentList(call);
        JsonObject body = call.json();
        String name = text(body, "name").trim();
        if (name.isEmpty()) {
            return Reply.status(400, error("an equipment list needs a name"));
        }
        list.addProperty("name", name);
        // No address in the request leaves the list's address as it is.
        JsonElement address = body.get("address");
        if (address != null && address.isJsonObject()) {
            JsonObject stored = new JsonObject();
            JsonElement old = list.get("address");
            stored.addProperty("id", old != null && old.isJsonObject() ? text(old.getAsJsonObject(), "id")
                    : "AD-" + text(list, "id").replaceAll("\\D", ""));
            for (String field : new String[] {"address1", "address2", "city", "state", "zip", "country"}) {
                stored.addProperty(field, text(address.getAsJsonObject(), field).trim());
            }
            list.add("address", stored);
        }
        return Reply.json(new JsonObject());
    }

    /** An asset as the app's Asset: a catalog model (with its manufacturer), or a write-in ("CUSTOM"). */
    private static JsonObject assetJson(Call call, JsonObject asset) {
        JsonObject json = new JsonObject();
        for (String field : new String[] {"id", "notes", "serialNumber", "addedDate", "type", "modelNumber", "name",
                "manufacturerName"}) {
            json.addProperty(field, text(asset, field));
        }
        JsonObject model = new JsonObject();
        JsonObject manufacturer = new JsonObject();
        if ("REAL".equals(text(asset, "type"))) {
            JsonObject catalogModel = Store.find(call.store.array("models"), "id", text(asset, "modelId"));
            model.addProperty("id", text(asset, "modelId"));
            model.addProperty("name", catalogModel == null ? text(asset, "modelId") : text(catalogModel, "name"));
            model.addProperty("title", catalogModel == null ? "" : text(catalogModel, "title"));
            model.addProperty("thumbnailImageURL", catalogModel == null || text(catalogModel, "thumbnail").isEmpty()
                    ? "" : fileUrl(call, text(catalogModel, "thumbnail")));
            if (catalogModel != null) {
                for (String flag : new String[] {"featured", "partPredictorEnabled", "partsMatchEligible"}) {
                    if (catalogModel.has(flag) && !catalogModel.get(flag).isJsonNull()) {
                        model.addProperty(flag, catalogModel.get(flag).getAsBoolean());
                    }
                }
                String makerId = text(catalogModel, "manufacturerId");
                JsonObject m = Store.find(call.store.array("manufacturers"), "id", makerId);
                manufacturer.addProperty("id", text(catalogModel, "manufacturerId"));
                manufacturer.addProperty("name", m == null ? text(catalogModel, "manufacturerId") : text(m, "name"));
                manufacturer.addProperty("alias", m == null ? "" : text(m, "alias"));
            }
        } else {
            model.addProperty("id", text(asset, "customModelId"));
            model.addProperty("name", text(asset, "modelNumber"));
            model.addProperty("title", text(asset, "name"));
            manufacturer.addProperty("name", text(asset, "manufacturerName"));
        }
        model.add("manufacturer", manufacturer);
        json.add("model", model);
        return json;
    }

    private static Reply createAsset(Call call) throws Exception {
        JsonObject list = equipmentList(call);
        JsonObject body = call.json();
        JsonObject asset = new JsonObject();
        asset.addProperty("id", nextAssetId(call.store));
        asset.addProperty("listId", text(list, "id"));
        JsonElement model = body.get("model");
        if (model != null && model.isJsonObject()) {
            // By model id: a catalog model, or the write-in model of another of the user's assets ("add another").
            String modelId = text(model.getAsJsonObject(), "id");
            JsonObject catalogModel = Store.find(call.store.array("models"), "id", modelId);
            JsonObject writeIn = catalogModel != null || modelId.isEmpty() ? null : writeInModel(call, modelId);
            if (catalogModel != null) {
                asset.addProperty("type", "REAL");
                asset.addProperty("modelId", text(catalogModel, "id"));
            } else if (writeIn != null) {
                asset.addProperty("type", "CUSTOM");
                for (String field : new String[] {"customModelId", "manufacturerName", "modelNumber", "name"}) {
                    asset.addProperty(field, text(writeIn, field));
                }
            } else {
                return Reply.status(404, error("no such model: " + modelId));
            }
        } else {
            // Write-in equipment: free text with a model number or a name; it makes a new write-in model.
            if (text(body, "modelNumber").trim().isEmpty() && text(body, "name").trim().isEmpty()) {
                return Reply.status(400, error("write-in equipment needs a model number or a name"));
            }
            asset.addProperty("type", "CUSTOM");
            asset.addProperty("customModelId", "CM-" + text(asset, "id").replaceAll("\\D", ""));
            asset.addProperty("manufacturerName", text(body, "manufacturerName").trim());
            asset.addProperty("modelNumber", text(body, "modelNumber").trim());
            asset.addProperty("name", text(body, "name").trim());
        }
        asset.addProperty("serialNumber", text(body, "serialNumber").trim());
        asset.addProperty("notes", text(body, "notes").trim());
        asset.addProperty("addedDate", LocalDate.now().toString());
        call.store.array("account-equipment-assets").add(asset);
        return Reply.status(201, new JsonObject());
    }

    /** An asset of the user's lists with this write-in model, or null. */
    private static JsonObject writeInModel(Call call, String customModelId) {
        for (JsonElement e : call.store.array("account-equipment-assets")) {
            JsonObject asset = e.getAsJsonObject();
            JsonArray lists = call.store.array("account-equipment-lists");
            if (customModelId.equals(text(asset, "customModelId"))
                    && firstOf(lists, "id", text(asset, "listId"), "userId", call.param("userId")) != null) {
                return asset;
            }
        }
        return null;
    }

    private static String nextAssetId(Store store) {
        int max = 0;
        for (JsonElement e : store.array("account-equipment-assets")) {
            String digits = text(e.getAsJsonObject(), "id").replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                max = Math.max(max, Integer.parseInt(digits));
            }
        }
        return "AS-" + (max + 1);
    }

    private static Reply updateAsset(Call call) throws Exception {
        JsonObject asset = asset(call, equipmentList(call));
        JsonObject body = call.json();
        boolean custom = "CUSTOM".equals(text(asset, "type"));
        for (String field : new String[] {"modelNumber", "name", "manufacturerName"}) {
            if (body.has(field) && !body.get(field).isJsonNull() && !custom) {
                return Reply.status(400, error("only write-in equipment can change its " + field));
            }
        }
        if (custom && body.has("modelNumber") && body.has("name")
                && text(body, "modelNumber").trim().isEmpty() && text(body, "name").trim().isEmpty()) {
            return Reply.status(400, error("write-in equipment needs a model number or a name"));
        }
        for (String field : new String[] {"serialNumber", "notes", "modelNumber", "name", "manufacturerName"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                asset.addProperty(field, text(body, field).trim());
            }
        }
        return Reply.json(new JsonObject());
    }

    // ---------------------------------------------------------------- orders

    private static LocalDate orderDate(JsonObject order) {
        return LocalDate.now().minusDays(order.get("daysAgo").getAsLong());
    }

    private static double orderTotal(JsonObject order) {
        double total = order.get("shippingCost").getAsDouble() + order.get("tax").getAsDouble();
        for (JsonElement line : order.getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            total += l.get("unitPrice").getAsDouble() * l.get("quantityOrdered").getAsInt();
        }
        return round(total);
    }

    private static final Pattern RANGE = Pattern.compile("(\\d+)\\s*(day|week|month|year)s?");

    /** Whether the date lies in the app's date range ("7 Days", "1 Month", "3 Months", "12 Months", "All"). */
    private static boolean inRange(LocalDate date, String range) {
        if (range == null || range.isBlank() || range.trim().equalsIgnoreCase("all")) {
            return true;
        }
        Matcher m = RANGE.matcher(range.trim().toLowerCase(Locale.ROOT));
        if (!m.matches()) {
            throw new Call.Refused(400, "unknown dateRange: " + range);
        }
        int n = Integer.parseInt(m.group(1));
        LocalDate today = LocalDate.now();
        LocalDate from;
        switch (m.group(2)) {
            case "day":
                from = today.minusDays(n);
                break;
            case "week":
                from = today.minusWeeks(n);
                break;
            case "month":
                from = today.minusMonths(n);
                break;
            default:
                from = today.minusYears(n);
        }
        return !date.isBefore(from);
    }

    private static Reply orderList(Call call) {
        String userId = call.param("userId");
        call.requireUser(userId);
        boolean legacy = Boolean.parseBoolean(call.query("legacyOrder"));
        String status = call.query("primaryFilter");
        boolean anyStatus = status == null || status.isBlank() || status.equalsIgnoreCase("all");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : call.store.array("account-orders")) {
            JsonObject order = e.getAsJsonObject();
            if (text(order, "userId").equals(userId) && order.get("legacy").getAsBoolean() == legacy
                    && inRange(orderDate(order), call.query("dateRange"))
                    && (anyStatus || text(order, "status").equalsIgnoreCase(status.trim()))) {
                orders.add(order);
            }
        }
        String primary = orElse(call.query("primarySort"), "OrderDate");
        String secondary = orElse(call.query("secondarySort"), "DESC");
        Comparator<JsonObject> order;
        switch (primary) {
            case "OrderDate":
                order = Comparator.comparing(AccountRoutes::orderDate);
                break;
            case "OrderTotal":
                order = Comparator.comparingDouble(AccountRoutes::orderTotal);
                break;
            case "OrderStatus":
                order = Comparator.comparing(o -> text(o, "status"));
                break;
            default:
                return Reply.status(400, error("unknown primarySort: " + primary));
        }
        order = order.thenComparing(o -> text(o, "id"));
        if (secondary.equalsIgnoreCase("DESC")) {
            order = order.reversed();
        } else if (!secondary.equalsIgnoreCase("ASC")) {
            return Reply.status(400, error("unknown secondarySort: " + secondary));
        }
        orders.sort(order);
        JsonArray summaries = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject summary = new JsonObject();
            summary.addProperty("id", text(o, "id"));
            summary.addProperty("confirmationNumber", text(o, "confirmationNumber"));
            summary.addProperty("po", text(o, "po"));
            summary.addProperty("date", orderDate(o).toString());
            summary.addProperty("total", orderTotal(o));
            summary.addProperty("currency", text(o, "currency"));
            summary.addProperty("status", text(o, "status"));
            summaries.add(summary);
        }
        JsonObject page = Store.page(summaries, call, ORDER_PAGE_SIZE);
        page.getAsJsonObject("pagination").addProperty("sort", primary + ":" + secondary.toUpperCase(Locale.ROOT));
        return Reply.json(page);
    }

    private static JsonObject orderDetails(Call call, JsonObject order) {
        JsonObject json = new JsonObject();
        LocalDate date = orderDate(order);
        LocalDate lastReturnable = date.plusDays(RETURN_DAYS);
        boolean returnable = order.get("returnable").getAsBoolean() && !LocalDate.now().isAfter(lastReturnable);
        for (String field : new String[] {"id", "confirmationNumber", "po", "currency", "status", "shippingMethod",
                "paymentMethod"}) {
            json.addProperty(field, text(order, field));
        }
        json.addProperty("date", date.toString());
        json.addProperty("orderType", order.get("legacy").getAsBoolean() ? "LEGACY" : "ONLINE");
        json.addProperty("shippingCost", order.get("shippingCost").getAsDouble());
        json.addProperty("tax", order.get("tax").getAsDouble());
        json.addProperty("total", orderTotal(order));
        json.addProperty("isReturnable", returnable);
        json.addProperty("userReturnable", returnable);
        json.addProperty("lastReturnableDate", returnable ? lastReturnable.toString() : null);
        json.add("billingAddress", order.get("billingAddress").deepCopy());
        json.add("shippingAddress", order.get("shippingAddress").deepCopy());
        json.add("trackingInfo", order.get("trackingInfo").deepCopy());
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            String sku = text(line, "sku");
            JsonObject product = product(call.store, sku);
            JsonObject hint = new JsonObject();
            hint.addProperty("sku", sku);
            hint.addProperty("description", product == null ? text(line, "description") : text(product, "description"));
            hint.addProperty("thumbnailURL", product == null ? "" : fileUrl(call, text(product, "image")));
            JsonObject l = new JsonObject();
            l.add("productHint", hint);
            l.add("product", lineProduct(call, sku, product, hint));
            l.addProperty("quantityOrdered", line.get("quantityOrdered").getAsInt());
            l.addProperty("quantityShipped", line.get("quantityShipped").getAsInt());
            l.addProperty("unitPrice", line.get("unitPrice").getAsDouble());
            l.addProperty("status", text(line, "status"));
            l.addProperty("channel", "PARTS_TOWN");
            lines.add(l);
        }
        json.add("lines", lines);
        json.add("pitOrders", new JsonArray());
        return json;
    }

    /** The banner for the request's platform; with an upgrade button when the app is older than the latest version. */
    private static Reply orderHistoryBanner(Call call) {
        String platform = call.query("platform");
        if (platform == null || platform.isBlank()) {
            return Reply.status(400, error("platform is required"));
        }
        JsonObject banner = Store.find(call.store.array("account-order-history-banners"), "platform", platform.trim());
        JsonObject json = new JsonObject();
        if (banner == null) {
            return Reply.json(json);
        }
        for (String field : new String[] {"title", "subTitle", "timeDate", "messageHeading", "message", "url"}) {
            json.addProperty(field, text(banner, field));
        }
        String version = call.query("currentVersion");
        json.addProperty("upgradeButton", version != null && !version.isBlank()
                && UtilityRoutes.compareVersions(version, text(banner, "latestVersion")) < 0);
        return Reply.json(json);
    }

    // ---------------------------------------------------------------- feedback and account deletion

    private static Reply feedback(Call call) throws Exception {
        JsonObject body = call.json();
        if (text(body, "message").trim().isEmpty()) {
            return Reply.status(400, error("Please enter your feedback."));
        }
        if (text(body, "subject").trim().isEmpty()) {
            return Reply.status(400, error("Please choose the kind of feedback."));
        }
        JsonArray feedback = call.store.array("account-feedback");
        JsonObject record = new JsonObject();
        record.addProperty("id", "FB-" + (feedback.size() + 1));
        for (String field : new String[] {"subject", "message", "userName", "platform"}) {
            record.addProperty(field, text(body, field).trim());
        }
        Store.Session session = call.session();
        record.addProperty("userId", session == null ? null : session.userId);
        record.addProperty("receivedAt", Instant.now().toString());
        feedback.add(record);
        return Reply.status(201, new JsonObject());
    }

    /**
     * Deletes the signed-in account named in the body. The app checks the password first by signing in
     * again; the session doing the deletion must come from such a sign-in within RECENT_SIGN_IN_MILLIS.
     */
    private static Reply deleteAccount(Call call, SignIns signIns) throws Exception {
        JsonObject user = call.requireUser();
        String userId = text(user, "id");
        String userName = text(call.json(), "userName").trim();
        if (!userName.equals(userId) && !userName.equalsIgnoreCase(text(user, "email"))) {
            return Reply.status(403, error("You can only delete your own account."));
        }
        Long signedIn = signIns.createdAt.get(call.session().id);
        if (signedIn == null || System.currentTimeMillis() - signedIn > RECENT_SIGN_IN_MILLIS) {
            return Reply.status(403, error("Please confirm your password to delete your account."));
        }
        Store store = call.store;
        store.array("users").remove(user);
        for (Map.Entry<String, String> session : new ArrayList<>(signIns.owner.entrySet())) {
            if (session.getValue().equals(userId)) {
                store.endSession(session.getKey());
                signIns.owner.remove(session.getKey());
                signIns.createdAt.remove(session.getKey());
            }
        }
        // What the account kept goes with it; its orders stay with the shop's records.
        removeAll(store.array("account-carts"), "userId", userId);
        removeAll(store.array("account-my-parts"), "userId", userId);
        removeAll(store.array("account-push-users"), "userId", userId);
        for (JsonElement list : store.array("account-equipment-lists")) {
            if (text(list.getAsJsonObject(), "userId").equals(userId)) {
                removeAll(store.array("account-equipment-assets"), "listId", text(list.getAsJsonObject(), "id"));
            }
        }
        removeAll(store.array("account-equipment-lists"), "userId", userId);
        JsonObject deletion = new JsonObject();
        deletion.addProperty("userId", userId);
        deletion.addProperty("email", text(user, "email"));
        deletion.addProperty("deletedAt", Instant.now().toString());
        store.array("account-deletions").add(deletion);
        return Reply.json(new JsonObject());
    }

    // ---------------------------------------------------------------- push-notification users and devices

    private static void requirePushClient(Call call) {
        String id = call.header("push_client_id");
        String secret = call.header("push_client_secret");
        if (id == null || id.isBlank() || secret == null || secret.isBlank()) {
            throw new Call.Refused(403, "the push client id and secret are required");
        }
    }

    /** The customer that a push-user key names: the app sends the user's id, or an email. */
    private static JsonObject pushCustomer(Store store, String key) {
        return key == null || key.isBlank() ? null : userByLogin(store, key.trim());
    }

    private static JsonObject pushUser(Store store, String key) {
        JsonObject customer = pushCustomer(store, key);
        return customer == null ? null : Store.find(store.array("account-push-users"), "userId", text(customer, "id"));
    }

    private static JsonObject pushUserJson(JsonObject record) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", "push-" + text(record, "userId"));
        json.addProperty("pushNotificationsEnabled", record.get("pushNotificationsEnabled").getAsBoolean());
        json.addProperty("baseSiteID", text(record, "baseSiteID"));
        json.addProperty("email", text(record, "email"));
        json.add("devices", record.get("devices").deepCopy());
        return json;
    }

    /** Copies the settings of a PushUser body into the record: enabled flag, base site, devices with a token. */
    private static void applyPushSettings(JsonObject record, JsonObject body) {
        if (body.has("pushNotificationsEnabled") && !body.get("pushNotificationsEnabled").isJsonNull()) {
            record.addProperty("pushNotificationsEnabled", body.get("pushNotificationsEnabled").getAsBoolean());
        }
        if (!text(body, "baseSiteID").isEmpty()) {
            record.addProperty("baseSiteID", text(body, "baseSiteID"));
        }
        JsonElement devices = body.get("devices");
        if (devices != null && devices.isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement d : devices.getAsJsonArray()) {
                JsonObject device = d.getAsJsonObject();
                if (!text(device, "id").isEmpty() && !text(device, "fcmToken").isEmpty()) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("id", text(device, "id"));
                    copy.addProperty("fcmToken", text(device, "fcmToken"));
                    copy.addProperty("name", text(device, "name"));
                    kept.add(copy);
                }
            }
            record.add("devices", kept);
        }
    }

    private static Reply createPushUser(Call call) throws Exception {
        requirePushClient(call);
        JsonObject body = call.json();
        JsonObject customer = pushCustomer(call.store, text(body, "email"));
        if (customer == null) {
            return Reply.status(404, error("no customer " + text(body, "email")));
        }
        JsonArray records = call.store.array("account-push-users");
        if (Store.find(records, "userId", text(customer, "id")) != null) {
            return Reply.status(409, error("the push user exists already"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", text(customer, "id"));
        record.addProperty("email", text(customer, "email"));
        record.addProperty("pushNotificationsEnabled", false);
        record.addProperty("baseSiteID", "storefront.example");
        record.add("devices", new JsonArray());
        applyPushSettings(record, body);
        records.add(record);
        return Reply.status(201, pushUserJson(record));
    }

    private static Reply updatePushUser(Call call) throws Exception {
        requirePushClient(call);
        JsonObject record = pushUser(call.store, call.param("email"));
        if (record == null) {
            return Reply.status(404, error("no push user " + call.param("email")));
        }
        applyPushSettings(record, call.json());
        return Reply.json(pushUserJson(record));
    }

    // ---------------------------------------------------------------- small helpers

    /** The field as text; "" when it is missing or null. */
    static String text(JsonObject o, String field) {
        JsonElement value = o == null ? null : o.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first object whose two fields have the values (compared exactly), or null. */
    private static JsonObject firstOf(JsonArray items, String field1, String value1, String field2, String value2) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, field1).equals(value1) && text(o, field2).equals(value2)) {
                return o;
            }
        }
        return null;
    }

    private static void removeAll(JsonArray items, String field, String value) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (text(items.get(i).getAsJsonObject(), field).equals(value)) {
                items.remove(i);
            }
        }
    }

    /** An error answer the app can show: {"error": message, "message": message}. */
    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("message", message);
        return error;
    }

    private static String orElse(String value, String otherwise) {
        return value == null || value.isBlank() ? otherwise : value;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
