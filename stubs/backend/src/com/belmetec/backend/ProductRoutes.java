// Part of the backend stand-in (see Backend): products — search, prices, details with offers, recommendations, product lists, email me back, part predictor.
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class ProductRoutes {
    /** The status the keyword search answers with when nothing in the catalog matches (the app's OCM_ERROR_CODE). */
    static final int NO_CATALOG_MATCH = 560;
    /** The app pages product lists by 20 when it names no size. */
    private static final int PAGE_SIZE = 20;
    /** What a scanner reads off a box: UPC-E/EAN-8, UPC-A, EAN-13 or GTIN-14 digits. */
    private static final Pattern BARCODE = Pattern.compile("\\d{8}|\\d{12,14}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]{2,}");
    private static final String PT = "PARTS_TOWN";
    private static final String MKT = "MARKETPLACE";
    private static final String PIT = "PARTS_IN_TOWN";
    private static final String SDD = "SDD";

    private ProductRoutes() {
    }

    static void register(Backend backend) {
        // Keyword or barcode search (search=, catalog=), or the current prices of a comma-separated list (sku=).
        backend.route("GET", "products", call -> {
            if (call.query("sku") != null) {
                return Reply.json(list(call, bySkus(call.store, call.query("sku"))));
            }
            String term = call.query("search");
            if (term == null || term.isBlank()) {
                throw new Call.Refused(400, "search or sku is required");
            }
            return search(call, term.trim());
        });
        backend.route("GET", "products/{sku}", call -> {
            JsonObject product = product(call.store, call.param("sku"));
            if (product == null) {
                throw new Call.Refused(404, "no product " + call.param("sku"));
            }
            if ("chain".equalsIgnoreCase(call.query("catalog"))) {
                call.requireUser();
            }
            return Reply.json(details(call, product));
        });
        backend.route("GET", "recommendations/{sku}", call -> {
            JsonObject product = product(call.store, call.param("sku"));
            if (product == null) {
                throw new Call.Refused(404, "no product " + call.param("sku"));
            }
            JsonArray result = new JsonArray();
            for (JsonObject recommended : recommendations(call.store, product, call.query("manufactuerCode"))) {
                result.add(details(call, recommended));
            }
            return Reply.json(result);
        });
        backend.route("GET", "manufacturers/{manufacturerId}/models/{modelId}/products", call -> {
            String manufacturerId = call.param("manufacturerId");
            String modelId = call.param("modelId");
            JsonObject model = Store.find(optionalArray(call.store, "models"), "id", modelId);
            if (model != null && !manufacturerId.equalsIgnoreCase(text(model, "manufacturerId"))) {
                throw new Call.Refused(404, "model " + modelId + " is not made by " + manufacturerId);
            }
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : all(call.store)) {
                if (contains(product.getAsJsonArray("modelIds"), modelId)) {
                    products.add(product);
                }
            }
            if (model == null && products.isEmpty()) {
                throw new Call.Refused(404, "no model " + modelId);
            }
            return Reply.json(list(call, filter(call, products, call.query("category"))));
        });
        backend.route("GET", "manufacturers/{manufacturerId}/products", call -> {
            String manufacturerId = call.param("manufacturerId");
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : all(call.store)) {
                if (manufacturerId.equalsIgnoreCase(text(product, "manufacturerId"))) {
                    products.add(product);
                }
            }
            if (products.isEmpty() && Store.find(optionalArray(call.store, "manufacturers"), "id", manufacturerId) == null) {
                throw new Call.Refused(404, "no manufacturer " + manufacturerId);
            }
            return Reply.json(list(call, filter(call, products, call.query("category"))));
        });
        // The app sends its catalog choice ("full"/"chain") here as category=; any other category narrows the list.
        backend.route("GET", "productCategories/{productCategoryId}/products", call -> {
            Set<String> categories = categoryClosure(call.store, call.param("productCategoryId"));
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : all(call.store)) {
                if (inCategories(product, categories)) {
                    products.add(product);
                }
            }
            String category = call.query("category");
            String catalog = call.query("catalog");
            if ("full".equalsIgnoreCase(category) || "chain".equalsIgnoreCase(category)) {
                catalog = category;
                category = null;
            }
            return Reply.json(list(call, filter(call, products, category, catalog)));
        });
        // The serial number names the model through the model's serial prefix (models.json); the model's parts follow.
        backend.route("GET", "manufacturers/{manufacturerId}/serialNumber/{serialNumber}/products", call -> {
            String manufacturerId = call.param("manufacturerId");
            String serial = call.param("serialNumber").trim().toUpperCase(Locale.ROOT);
            JsonObject model = null;
            for (JsonElement e : optionalArray(call.store, "models")) {
                JsonObject m = e.getAsJsonObject();
                String prefix = text(m, "serialPrefix");
                if (manufacturerId.equalsIgnoreCase(text(m, "manufacturerId")) && !prefix.isEmpty()
                        && serial.startsWith(prefix.toUpperCase(Locale.ROOT))
                        && (model == null || prefix.length() > text(model, "serialPrefix").length())) {
                    model = m;
                }
            }
            if (model == null) {
                throw new Call.Refused(404, "no " + manufacturerId + " model has serial number " + serial);
            }
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : all(call.store)) {
                if (contains(product.getAsJsonArray("modelIds"), text(model, "id"))) {
                    products.add(product);
                }
            }
            return Reply.json(list(call, products));
        });
        backend.route("POST", "emailMeBack", call -> {
            JsonObject body = call.json();
            String userId = text(body, "userId");
            String sku = text(body, "productId");
            String email = text(body, "email").trim();
            if (!userId.isEmpty()) {
                call.requireUser(userId);
            }
            JsonObject product = product(call.store, sku);
            if (product == null) {
                throw new Call.Refused(404, "no product " + sku);
            }
            if (!EMAIL.matcher(email).matches()) {
                throw new Call.Refused(400, "not a valid email address: " + email);
            }
            if (obsolete(product)) {
                throw new Call.Refused(400, sku + " is no longer available and will not be back in stock");
            }
            JsonArray requests = call.store.array("product-email-requests");
            synchronized (requests) {
                for (JsonElement e : requests) {
                    JsonObject request = e.getAsJsonObject();
                    if (text(request, "productId").equals(text(product, "sku")) && text(request, "email").equalsIgnoreCase(email)) {
                        throw new Call.Refused(400, "A back-in-stock request using the same keys (product, email) already exists");
                    }
                }
                JsonObject request = new JsonObject();
                request.addProperty("userId", userId.isEmpty() ? null : userId);
                request.addProperty("productId", text(product, "sku"));
                request.addProperty("manufacturerId", text(product, "manufacturerId"));
                request.addProperty("email", email);
                request.addProperty("requested", Instant.now().toString());
                requests.add(request);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return Reply.json(reply);
        });
        // The symptoms seen on a model, most often repaired first ("model" carries the model id, or its name).
        backend.route("POST", "partPredictor/symptoms", call -> {
            JsonObject body = call.json();
            String manufacturerId = required(body, "manufacturer");
            String modelId = modelId(call.store, required(body, "model"));
            JsonObject predictor = call.store.object("product-predictor");
            Map<String, Integer> repairs = new LinkedHashMap<>();
            for (JsonObject repair : repairs(call.store, manufacturerId, modelId, null)) {
                repairs.merge(text(repair, "symptom"), repair.get("count").getAsInt(), Integer::sum);
            }
            List<String> codes = new ArrayList<>(repairs.keySet());
            codes.sort(Comparator.comparing((String code) -> -repairs.get(code)).thenComparing(code -> code));
            JsonArray symptoms = new JsonArray();
            for (String code : codes) {
                JsonObject symptom = Store.find(predictor.getAsJsonArray("symptoms"), "symptomCode", code);
                JsonObject out = new JsonObject();
                out.addProperty("name", symptom == null ? code : text(symptom, "name"));
                out.addProperty("symptomCode", code);
                symptoms.add(out);
            }
            return Reply.json(symptoms);
        });
        // The parts that fixed the symptom on the model, ranked by their share of the repairs; superseded parts
        // count for their replacement.
        backend.route("POST", "partPredictor/products", call -> {
            JsonObject body = call.json();
            String manufacturerId = required(body, "manufacturer");
            String modelId = modelId(call.store, required(body, "model"));
            String symptom = required(body, "symptom");
            Map<String, Integer> counts = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject repair : repairs(call.store, manufacturerId, modelId, symptom)) {
                JsonObject product = current(call.store, product(call.store, text(repair, "sku")));
                int count = repair.get("count").getAsInt();
                counts.merge(text(product, "sku"), count, Integer::sum);
                total += count;
            }
            List<String> skus = new ArrayList<>(counts.keySet());
            skus.sort(Comparator.comparing((String sku) -> -counts.get(sku)).thenComparing(sku -> sku));
            JsonArray products = new JsonArray();
            Pricing pricing = Pricing.of(call);
            for (String sku : skus) {
                JsonObject partial = partial(call, product(call.store, sku), pricing);
                partial.addProperty("probabilityScore", String.valueOf(Math.round(100.0 * counts.get(sku) / total)));
                products.add(partial);
            }
            JsonObject reply = new JsonObject();
            reply.add("products", products);
            return Reply.json(reply);
        });
    }

    // ---------------------------------------------------------------- search and lists

    /**
     * A barcode-shaped term looks up UPCs (and SKUs), answering an empty list when none matches, which the scanner
     * shows as an unknown barcode. A keyword needs all its words in a product's SKUs, names, manufacturer, models or
     * categories; when nothing in the whole catalog matches, the answer is 560, on which the app offers its
     * no-catalog-match helper.
     */
    private static Reply search(Call call, String term) {
        Store store = call.store;
        List<JsonObject> matches = new ArrayList<>();
        Map<JsonObject, Integer> scores = new LinkedHashMap<>();
        if (BARCODE.matcher(term).matches()) {
            for (JsonObject product : all(store)) {
                if (sameBarcode(text(product, "upc"), term) || term.equalsIgnoreCase(text(product, "sku"))
                        || term.equalsIgnoreCase(text(product, "manufacturerSKU"))) {
                    matches.add(product);
                    scores.put(product, 0);
                }
            }
        } else {
            String[] words = term.toLowerCase(Locale.ROOT).split("[\\s,]+");
            for (JsonObject product : all(store)) {
                String haystack = haystack(store, product);
                boolean all = true;
                for (String word : words) {
                    all &= haystack.contains(word);
                }
                if (all) {
                    matches.add(product);
                    scores.put(product, score(product, term));
                }
            }
            if (matches.isEmpty()) {
                return Reply.status(NO_CATALOG_MATCH, Reply.error("No catalog match for \"" + term + "\""));
            }
        }
        matches.sort(Comparator.comparing((JsonObject p) -> -scores.get(p)).thenComparing(ProductRoutes::obsolete)
                .thenComparing(p -> text(p, "sku")));
        return Reply.json(list(call, chain(call, matches, call.query("catalog"))));
    }

    /** Exact SKU or previous-number hits first, then SKU prefixes, then name hits, then the rest. */
    private static int score(JsonObject product, String term) {
        String t = term.toLowerCase(Locale.ROOT);
        if (t.equals(lower(product, "sku")) || t.equals(lower(product, "manufacturerSKU"))) {
            return 4;
        }
        if (contains(product.getAsJsonArray("supersedes"), term)) {
            return 3;
        }
        if (lower(product, "sku").startsWith(t) || lower(product, "manufacturerSKU").startsWith(t)) {
            return 2;
        }
        return lower(product, "name").contains(t) ? 1 : 0;
    }

    private static boolean sameBarcode(String upc, String term) {
        return !upc.isEmpty() && upc.replaceFirst("^0+", "").equals(term.replaceFirst("^0+", ""));
    }

    private static String haystack(Store store, JsonObject product) {
        StringBuilder s = new StringBuilder();
        for (String field : new String[] {"sku", "manufacturerSKU", "name", "description", "manufacturerId", "upc"}) {
            s.append(text(product, field)).append(' ');
        }
        s.append(manufacturerName(store, text(product, "manufacturerId"))).append(' ');
        for (JsonElement sku : product.getAsJsonArray("supersedes")) {
            s.append(sku.getAsString()).append(' ');
        }
        for (JsonElement id : product.getAsJsonArray("modelIds")) {
            JsonObject model = Store.find(optionalArray(store, "models"), "id", id.getAsString());
            s.append(id.getAsString()).append(' ').append(model == null ? "" : text(model, "name")).append(' ');
        }
        for (JsonElement id : product.getAsJsonArray("categoryIds")) {
            JsonObject category = Store.find(optionalArray(store, "product-categories"), "id", id.getAsString());
            s.append(id.getAsString()).append(' ').append(category == null ? "" : text(category, "name")).append(' ');
        }
        return s.toString().toLowerCase(Locale.ROOT);
    }

    private static List<JsonObject> bySkus(Store store, String skus) {
        List<JsonObject> products = new ArrayList<>();
        for (String sku : skus.split(",")) {
            JsonObject product = product(store, sku.trim());
            if (product != null && !products.contains(product)) {
                products.add(product);
            }
        }
        return products;
    }

    private static List<JsonObject> filter(Call call, List<JsonObject> products, String category) {
        return filter(call, products, category, call.query("catalog"));
    }

    /** Narrows a list by category= (with its subcategories), search= (all words) and the chain catalog. */
    private static List<JsonObject> filter(Call call, List<JsonObject> products, String category, String catalog) {
        List<JsonObject> result = new ArrayList<>(products);
        if (category != null && !category.isEmpty()) {
            Set<String> categories = categoryClosure(call.store, category);
            result.removeIf(product -> !inCategories(product, categories));
        }
        String search = call.query("search");
        if (search != null && !search.isBlank()) {
            for (String word : search.toLowerCase(Locale.ROOT).trim().split("[\\s,]+")) {
                result.removeIf(product -> !haystack(call.store, product).contains(word));
            }
        }
        return chain(call, result, catalog);
    }

    /** catalog=chain keeps what the signed-in user's chain catalogs hold (all, for a user without one). */
    private static List<JsonObject> chain(Call call, List<JsonObject> products, String catalog) {
        List<JsonObject> result = new ArrayList<>(products);
        if ("chain".equalsIgnoreCase(catalog)) {
            List<JsonObject> chains = chainsOf(call.store, call.requireUser());
            if (!chains.isEmpty()) {
                result.removeIf(product -> chains.stream().noneMatch(chain -> inChain(product, chain)));
            }
        }
        return result;
    }

    /** The chain catalogs (catalog-chains.json) named in the user's catalogs. */
    private static List<JsonObject> chainsOf(Store store, JsonObject user) {
        List<JsonObject> chains = new ArrayList<>();
        JsonArray catalogs = user.getAsJsonArray("catalogs");
        if (catalogs != null) {
            for (JsonElement id : catalogs) {
                JsonObject chain = Store.find(optionalArray(store, "catalog-chains"), "id", id.getAsString());
                if (chain != null) {
                    chains.add(chain);
                }
            }
        }
        return chains;
    }

    /** A chain's catalog holds the parts of its manufacturers that fit its models. */
    private static boolean inChain(JsonObject product, JsonObject chain) {
        if (!contains(chain.getAsJsonArray("manufacturerIds"), text(product, "manufacturerId"))) {
            return false;
        }
        for (JsonElement model : product.getAsJsonArray("modelIds")) {
            if (contains(chain.getAsJsonArray("modelIds"), model.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The category and all below it: children in categories.json, parentId in product-categories.json. */
    private static Set<String> categoryClosure(Store store, String id) {
        Set<String> ids = new HashSet<>();
        List<String> todo = new ArrayList<>(List.of(id.toLowerCase(Locale.ROOT)));
        while (!todo.isEmpty()) {
            String next = todo.remove(todo.size() - 1);
            if (!ids.add(next)) {
                continue;
            }
            JsonObject shopCategory = Store.find(optionalArray(store, "categories"), "id", next);
            if (shopCategory != null && shopCategory.has("children")) {
                for (JsonElement child : shopCategory.getAsJsonArray("children")) {
                    todo.add(child.getAsString().toLowerCase(Locale.ROOT));
                }
            }
            for (JsonElement e : optionalArray(store, "product-categories")) {
                if (next.equalsIgnoreCase(text(e.getAsJsonObject(), "parentId"))) {
                    todo.add(text(e.getAsJsonObject(), "id").toLowerCase(Locale.ROOT));
                }
            }
        }
        return ids;
    }

    private static boolean inCategories(JsonObject product, Set<String> categories) {
        for (JsonElement id : product.getAsJsonArray("categoryIds")) {
            if (categories.contains(id.getAsString().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** One page of products as the app's RootPartialProducts: products, totalResults (and the pagination block). */
    private static JsonObject list(Call call, List<JsonObject> products) {
        JsonArray items = new JsonArray();
        products.forEach(items::add);
        JsonObject page = Store.page(items, call, PAGE_SIZE);
        JsonArray partials = new JsonArray();
        Pricing pricing = Pricing.of(call);
        for (JsonElement product : page.getAsJsonArray("results")) {
            partials.add(partial(call, product.getAsJsonObject(), pricing));
        }
        JsonObject reply = new JsonObject();
        reply.add("products", partials);
        reply.addProperty("totalResults", products.size());
        reply.add("pagination", page.get("pagination"));
        return reply;
    }

    // ---------------------------------------------------------------- product shapes

    /** A list row priced for this request (the no-catalog-match helper lists its parts this way too). */
    static JsonObject partial(Call call, JsonObject product) {
        return partial(call, product, Pricing.of(call));
    }

    /** A list row (PartialProduct): its featured offer is the one a buyer would get first. */
    private static JsonObject partial(Call call, JsonObject product, Pricing pricing) {
        JsonObject partial = new JsonObject();
        partial.addProperty("sku", text(product, "sku"));
        partial.addProperty("description", text(product, "description"));
        partial.addProperty("manufacturerSKU", text(product, "manufacturerSKU"));
        partial.addProperty("manufacturerName", manufacturerName(call.store, text(product, "manufacturerId")));
        partial.addProperty("thumbnailImageURL", fileUrl(call, text(product, "image")));
        partial.add("supersededBy", product.get("supersededBy"));
        List<JsonObject> offers = offers(call, product, pricing);
        JsonObject featured = featured(offers);
        if (featured == null) {
            partial.add("featuredOffer", JsonNull.INSTANCE);
            return partial;
        }
        long shipping = offers.stream().filter(o -> PT.equals(text(o, "type")) || MKT.equals(text(o, "type"))).count();
        JsonObject offer = new JsonObject();
        offer.addProperty("type", text(featured, "type"));
        offer.addProperty("sellerName", text(featured, "sellerName"));
        offer.addProperty("listPrice", featured.get("listPrice").getAsDouble());
        offer.addProperty("customerPrice", featured.get("customerPrice").getAsDouble());
        offer.addProperty("currency", text(featured, "currency"));
        offer.add("foreignCurrency", featured.get("foreignCurrency"));
        offer.addProperty("foreignPrice", featured.get("foreignPrice").isJsonNull() ? 0 : featured.get("foreignPrice").getAsDouble());
        offer.addProperty("quantity", featured.get("quantity").getAsInt());
        offer.addProperty("availableForPurchase", featured.get("availableForPurchase").getAsBoolean());
        offer.addProperty("alwaysAvailable", product.get("alwaysAvailable").getAsBoolean());
        offer.addProperty("hasMoreInfo", shipping > 1);
        partial.add("featuredOffer", offer);
        return partial;
    }

    /** PT in stock, else the nearest parts-in-town seller, else the cheapest marketplace seller, else PT backordered. */
    private static JsonObject featured(List<JsonObject> offers) {
        for (String type : new String[] {PT, PIT, MKT}) {
            for (JsonObject offer : offers) {
                if (type.equals(text(offer, "type")) && offer.get("quantity").getAsInt() > 0) {
                    return offer;
                }
            }
        }
        return offers.stream().filter(o -> PT.equals(text(o, "type"))).findFirst().orElse(null);
    }

    /** The part details (C6Product), offers included. */
    private static JsonObject details(Call call, JsonObject product) {
        Store store = call.store;
        JsonObject settings = store.object("product-offers");
        String sku = text(product, "sku");
        boolean obsolete = obsolete(product);
        List<JsonObject> offers = offers(call, product, Pricing.of(call));
        JsonObject details = new JsonObject();
        details.addProperty("sku", sku);
        details.addProperty("description", text(product, "description"));
        details.addProperty("manufacturerSKU", text(product, "manufacturerSKU"));
        details.addProperty("customerSKU", "");
        details.addProperty("manufacturerName", manufacturerName(store, text(product, "manufacturerId")));
        details.addProperty("thumbnailImageURL", fileUrl(call, text(product, "image")));
        details.addProperty("imageURL", fileUrl(call, text(product, "image")));
        details.addProperty("partSpinURL", text(product, "partSpinURL"));
        details.addProperty("partSpinNativeThumbnailParameter", text(product, "partSpinNativeThumbnailParameter"));
        details.addProperty("partSpinSupported", !text(product, "partSpinURL").isEmpty());
        details.addProperty("link", text(settings, "productLinkBase") + sku);
        details.add("supersedes", product.get("supersedes").deepCopy());
        details.add("supersededBy", product.get("supersededBy"));
        details.addProperty("unit", text(product, "unit"));
        details.addProperty("origin", text(product, "origin"));
        details.addProperty("prop65Warning", text(product, "prop65Warning"));
        details.add("partSpecifications", product.get("specs").deepCopy());
        JsonArray fits = new JsonArray();
        for (JsonElement id : product.getAsJsonArray("modelIds")) {
            fits.add(model(call, id.getAsString()));
        }
        details.add("fitsModels", fits);
        details.addProperty("availableForPurchase", !obsolete);
        details.addProperty("isStockingProduct", product.get("stocking").getAsBoolean());
        details.addProperty("isMyParts", isMyPart(call, sku));
        JsonObject belmetec = settings.getAsJsonObject("belmetec");
        details.addProperty("shippingDetails", obsolete
                ? text(belmetec, "obsolete") + (text(product, "supersededBy").isEmpty() ? "" : "; replaced by " + text(product, "supersededBy"))
                : stock(product) > 0 ? text(belmetec, "inStock") : text(belmetec, "backordered"));
        if (!obsolete && stock(product) == 0) {
            JsonObject emailMeBack = new JsonObject();
            emailMeBack.addProperty("isStockingItem", product.get("stocking").getAsBoolean());
            emailMeBack.addProperty("messageTitle", "Temporarily out of stock");
            emailMeBack.addProperty("messageBody", "Leave your email address and we will let you know as soon as "
                    + sku + " is back in stock.");
            details.add("emailMeBack", emailMeBack);
        } else {
            details.add("emailMeBack", JsonNull.INSTANCE);
        }
        JsonArray offerArray = new JsonArray();
        offers.forEach(offerArray::add);
        details.add("offers", offerArray);
        return details;
    }

    /**
     * The delivery offers (framework/model/Offers) in the order the app reads them: BelmeTec's own (PARTS_TOWN),
     * marketplace sellers by price, parts-in-town sellers within the radius of the zip code by distance, same-day
     * delivery when the zip code is in its area. Obsolete parts have none.
     */
    private static List<JsonObject> offers(Call call, JsonObject product, Pricing pricing) {
        List<JsonObject> offers = new ArrayList<>();
        if (obsolete(product)) {
            return offers;
        }
        JsonObject settings = call.store.object("product-offers");
        String sku = text(product, "sku");
        double list = product.get("listPrice").getAsDouble();
        double yours = call.session() != null ? product.get("customerPrice").getAsDouble() : list;
        int stock = stock(product);
        JsonObject belmetec = settings.getAsJsonObject("belmetec");
        JsonObject pt = offer(sku + "&&&_PT_", PT, "SHIPPING", text(belmetec, "name"), null, list, yours, stock, pricing);
        pt.addProperty("shopCode", text(belmetec, "shopCode"));
        pt.addProperty("shippingDetails", stock > 0 ? text(belmetec, "inStock") : text(belmetec, "backordered"));
        hours(pt, belmetec);
        offers.add(pt);

        List<JsonObject> marketplace = new ArrayList<>();
        for (JsonElement e : product.getAsJsonArray("marketplace")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject seller = Store.find(settings.getAsJsonArray("sellers"), "code", text(entry, "seller"));
            if (seller == null || entry.get("quantity").getAsInt() <= 0) {
                continue;
            }
            double price = entry.get("price").getAsDouble();
            JsonObject offer = offer(text(seller, "code") + "-" + sku + "&&&_MKT_", MKT, "SHIPPING", text(seller, "name"),
                    text(seller, "location"), price, price, entry.get("quantity").getAsInt(), pricing);
            offer.addProperty("shopCode", text(seller, "code"));
            offer.addProperty("shippingDetails", text(seller, "shippingDetails"));
            marketplace.add(offer);
        }
        marketplace.sort(Comparator.comparingDouble(o -> o.get("listPrice").getAsDouble()));
        offers.addAll(marketplace);

        Place place = Place.of(call, settings);
        if (place == null) {
            return offers;
        }
        List<JsonObject> pickup = new ArrayList<>();
        for (JsonElement e : product.getAsJsonArray("partsInTown")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject seller = Store.find(settings.getAsJsonArray("sellers"), "code", text(entry, "seller"));
            JsonObject at = seller == null ? null : location(settings, text(seller, "zip"));
            if (at == null || entry.get("quantity").getAsInt() <= 0) {
                continue;
            }
            double distance = place.distanceTo(at);
            if (distance > place.radius) {
                continue;
            }
            double price = entry.get("price").getAsDouble();
            JsonObject offer = offer(text(seller, "code") + "-" + sku + "&&&_PIT_", PIT, "PICKUP", text(seller, "name"),
                    text(seller, "location"), price, price, entry.get("quantity").getAsInt(), pricing);
            offer.addProperty("shopCode", text(seller, "code"));
            place.distance(offer, distance);
            hours(offer, seller);
            pickup.add(offer);
        }
        pickup.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        offers.addAll(pickup);

        JsonObject sameDay = settings.getAsJsonObject("sameDay");
        JsonObject origin = location(settings, text(sameDay, "originZip"));
        if (product.get("sameDay").getAsBoolean() && stock > 0 && origin != null && !place.metric) {
            double miles = place.distanceTo(origin);
            if (miles <= sameDay.get("radiusMiles").getAsDouble()) {
                JsonObject offer = offer(sku + "&&&_SDD_", SDD, "SDD", text(sameDay, "name"),
                        text(sameDay, "originLocation"), list, yours, stock, pricing);
                offer.addProperty("shopCode", text(sameDay, "shopCode"));
                offer.addProperty("shippingDetails", text(sameDay, "shippingDetails"));
                place.distance(offer, miles);
                hours(offer, sameDay);
                offers.add(offer);
            }
        }
        return offers;
    }

    private static JsonObject offer(String id, String type, String shippingType, String seller, String location,
                                    double listUsd, double customerUsd, int quantity, Pricing pricing) {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", id);
        offer.addProperty("code", id);
        offer.addProperty("type", type);
        offer.addProperty("channel", type);
        offer.addProperty("shippingType", shippingType);
        offer.addProperty("sellerName", seller);
        offer.addProperty("sellerLocation", location);
        offer.addProperty("quantity", quantity);
        offer.addProperty("availableForPurchase", true);
        offer.addProperty("currency", pricing.currency);
        offer.addProperty("listPrice", pricing.price(listUsd));
        offer.addProperty("customerPrice", pricing.price(customerUsd));
        offer.addProperty("foreignCurrency", pricing.foreignCurrency);
        offer.addProperty("foreignPrice", pricing.foreign(customerUsd));
        offer.addProperty("distance", 0);
        offer.addProperty("distanceText", (String) null);
        offer.addProperty("workingTimeBy", (String) null);
        offer.addProperty("workingTimeOpenHours", (String) null);
        offer.addProperty("workingTimeCloseHours", (String) null);
        offer.addProperty("shippingDetails", (String) null);
        offer.addProperty("state", (String) null);
        return offer;
    }

    private static void hours(JsonObject offer, JsonObject from) {
        for (String field : new String[] {"workingTimeBy", "workingTimeOpenHours", "workingTimeCloseHours"}) {
            offer.add(field, from.get(field));
        }
    }

    /** A model of the catalog data as the app's Model, with its Manufacturer. */
    private static JsonObject model(Call call, String id) {
        JsonObject data = Store.find(optionalArray(call.store, "models"), "id", id);
        JsonObject model = new JsonObject();
        model.addProperty("id", data == null ? id : text(data, "id"));
        model.addProperty("name", data == null ? id : text(data, "name"));
        model.addProperty("title", data == null ? "" : text(data, "title"));
        model.addProperty("thumbnailImageURL", data == null ? "" : fileUrl(call, text(data, "thumbnail")));
        for (String flag : new String[] {"featured", "partPredictorEnabled", "partsMatchEligible", "enableAdType"}) {
            model.addProperty(flag, data != null && flag(data, flag));
        }
        String manufacturerId = data == null ? "" : text(data, "manufacturerId");
        JsonObject maker = Store.find(optionalArray(call.store, "manufacturers"), "id", manufacturerId);
        JsonObject manufacturer = new JsonObject();
        manufacturer.addProperty("id", manufacturerId);
        manufacturer.addProperty("name", maker == null ? manufacturerId : text(maker, "name"));
        manufacturer.addProperty("alias", maker == null ? "" : text(maker, "alias"));
        for (String flag : new String[] {"featured", "partPredictorEnabled", "partsMatchEligible", "serialNumberLookupEnabled",
                "visualSearchEnabled", "enableAdType"}) {
            manufacturer.addProperty(flag, maker != null && flag(maker, flag));
        }
        model.add("manufacturer", manufacturer);
        return model;
    }

    private static boolean isMyPart(Call call, String sku) {
        Store.Session session = call.session();
        if (session == null) {
            return false;
        }
        for (JsonElement e : optionalArray(call.store, "account-my-parts")) {
            JsonObject part = e.getAsJsonObject();
            if (session.userId.equals(text(part, "userId")) && sku.equalsIgnoreCase(text(part, "sku"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- recommendations and predictor

    /** The product's own picks (or its replacement's), each superseded pick replaced, without itself or repeats. */
    private static List<JsonObject> recommendations(Store store, JsonObject product, String manufacturerId) {
        JsonArray picks = product.getAsJsonArray("recommendations");
        if (picks.isEmpty()) {
            picks = current(store, product).getAsJsonArray("recommendations");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement sku : picks) {
            JsonObject pick = product(store, sku.getAsString());
            pick = pick == null ? null : current(store, pick);
            if (pick == null || pick == product || pick == current(store, product) || result.contains(pick)
                    || manufacturerId != null && !manufacturerId.isEmpty() && !manufacturerId.equalsIgnoreCase(text(pick, "manufacturerId"))) {
                continue;
            }
            result.add(pick);
        }
        return result;
    }

    /** The repair records of the manufacturer's model (and symptom, when given). */
    private static List<JsonObject> repairs(Store store, String manufacturerId, String modelId, String symptom) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.object("product-predictor").getAsJsonArray("repairs")) {
            JsonObject repair = e.getAsJsonObject();
            JsonObject product = product(store, text(repair, "sku"));
            if (product != null && modelId.equalsIgnoreCase(text(repair, "model"))
                    && manufacturerId.equalsIgnoreCase(text(product, "manufacturerId"))
                    && (symptom == null || symptom.equalsIgnoreCase(text(repair, "symptom")))) {
                result.add(repair);
            }
        }
        return result;
    }

    /** The model id for an id or a model name. */
    private static String modelId(Store store, String idOrName) {
        JsonObject model = Store.find(optionalArray(store, "models"), "id", idOrName);
        if (model == null) {
            model = Store.find(optionalArray(store, "models"), "name", idOrName);
        }
        return model == null ? idOrName : text(model, "id");
    }

    // ---------------------------------------------------------------- data helpers

    private static List<JsonObject> all(Store store) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : store.array("products")) {
            products.add(e.getAsJsonObject());
        }
        return products;
    }

    /** The product with the SKU (or manufacturer part number), any case. */
    static JsonObject product(Store store, String sku) {
        if (sku == null || sku.isBlank()) {
            return null;
        }
        JsonObject product = Store.find(store.array("products"), "sku", sku.trim());
        return product != null ? product : Store.find(store.array("products"), "manufacturerSKU", sku.trim());
    }

    /** The product itself, or the part that replaces it (following the chain of replacements). */
    private static JsonObject current(Store store, JsonObject product) {
        Set<JsonObject> seen = new HashSet<>();
        while (product != null && seen.add(product) && !text(product, "supersededBy").isEmpty()) {
            JsonObject replacement = product(store, text(product, "supersededBy"));
            if (replacement == null) {
                break;
            }
            product = replacement;
        }
        return product;
    }

    /** Replaced and out of stock: it can no longer be bought. */
    private static boolean obsolete(JsonObject product) {
        return !text(product, "supersededBy").isEmpty() && stock(product) == 0;
    }

    private static int stock(JsonObject product) {
        return product.get("stock").getAsInt();
    }

    private static String manufacturerName(Store store, String id) {
        JsonObject manufacturer = Store.find(optionalArray(store, "manufacturers"), "id", id);
        return manufacturer == null ? id : text(manufacturer, "name");
    }

    /** A file served below the base, on the host the app reached this backend by. */
    private static String fileUrl(Call call, String name) {
        if (name.isEmpty()) {
            return "";
        }
        String host = call.header("Host");
        return "http://" + (host == null ? "localhost" : host) + Backend.BASE + "files/" + name;
    }

    /** Seed data another group owns, or an empty array while it has none. */
    private static JsonArray optionalArray(Store store, String name) {
        try {
            return store.array(name);
        } catch (IllegalArgumentException missing) {
            return new JsonArray();
        }
    }

    private static JsonObject location(JsonObject settings, String postalCode) {
        JsonObject codes = settings.getAsJsonObject("postalCodes");
        return postalCode == null || !codes.has(postalCode) ? null : codes.getAsJsonObject(postalCode);
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(JsonObject object, String field) {
        return text(object, field).toLowerCase(Locale.ROOT);
    }

    private static boolean flag(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String required(JsonObject body, String field) {
        String value = text(body, field).trim();
        if (value.isEmpty()) {
            throw new Call.Refused(400, field + " is required");
        }
        return value;
    }

    private static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement v : values) {
                if (v.getAsString().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prices are kept in USD. Preferred-Currency CAD converts them; the Mexican store sells in USD and shows an
     * approximate MXN price beside it (Preferred-Currency MXN or X-BelmeTec-Domain MX). Signed-in buyers get their
     * customer price, guests the list price.
     */
    private static final class Pricing {
        final String currency;
        final double rate;
        final String foreignCurrency;
        final double foreignRate;

        private Pricing(String currency, double rate, String foreignCurrency, double foreignRate) {
            this.currency = currency;
            this.rate = rate;
            this.foreignCurrency = foreignCurrency;
            this.foreignRate = foreignRate;
        }

        static Pricing of(Call call) {
            JsonObject rates = call.store.object("product-offers").getAsJsonObject("currencyRates");
            String preferred = String.valueOf(call.header("Preferred-Currency")).trim().toUpperCase(Locale.ROOT);
            boolean mexico = preferred.equals("MXN") || "MX".equalsIgnoreCase(call.header("X-BelmeTec-Domain"));
            String currency = preferred.equals("CAD") ? "CAD" : "USD";
            return new Pricing(currency, rates.get(currency).getAsDouble(),
                    mexico ? "MXN" : null, mexico ? rates.get("MXN").getAsDouble() : 0);
        }

        double price(double usd) {
            return round(usd * rate);
        }

        Double foreign(double usd) {
            return foreignCurrency == null ? null : round(usd * foreignRate);
        }

        private static double round(double value) {
            return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
    }

    /**
     * Where the buyer is (zipCode=, country=) and how far they would drive (radius=, miles; kilometres in Canada),
     * for the parts-in-town and same-day offers.
     */
    private static final class Place {
        final double lat;
        final double lon;
        final double radius;
        final boolean metric;

        private Place(JsonObject at, double radius, boolean metric) {
            this.lat = at.get("lat").getAsDouble();
            this.lon = at.get("lon").getAsDouble();
            this.radius = radius;
            this.metric = metric;
        }

        static Place of(Call call, JsonObject settings) {
            String zip = call.query("zipCode");
            if (zip == null || zip.isBlank()) {
                return null;
            }
            zip = zip.trim().toUpperCase(Locale.ROOT);
            boolean canadian = "CA".equalsIgnoreCase(call.query("country")) || zip.matches("[A-Z]\\d[A-Z].*");
            String key = canadian ? zip.replace(" ", "").substring(0, Math.min(3, zip.replace(" ", "").length()))
                    : zip.substring(0, Math.min(5, zip.length()));
            JsonObject at = location(settings, key);
            if (at == null) {
                return null;
            }
            double radius;
            try {
                radius = Double.parseDouble(String.valueOf(call.query("radius")).replaceAll("[^0-9.]", ""));
            } catch (NumberFormatException e) {
                radius = canadian ? 40 : 30;
            }
            return new Place(at, radius, canadian);
        }

        /** Great-circle distance in this place's unit. */
        double distanceTo(JsonObject other) {
            double p1 = Math.toRadians(lat);
            double p2 = Math.toRadians(other.get("lat").getAsDouble());
            double dp = p2 - p1;
            double dl = Math.toRadians(other.get("lon").getAsDouble() - lon);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            return metric ? km : km / 1.609344;
        }

        void distance(JsonObject offer, double distance) {
            double rounded = BigDecimal.valueOf(distance).setScale(1, RoundingMode.HALF_UP).doubleValue();
            offer.addProperty("distance", rounded);
            offer.addProperty("distanceText", String.format(Locale.US, "%.1f %s", rounded, metric ? "km" : "mi"));
        }
    }
}
