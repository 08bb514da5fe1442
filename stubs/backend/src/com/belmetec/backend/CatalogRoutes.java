// Part of the backend stand-in (see Backend): the catalog. Manufacturers and their models, categories, manuals and
// interactive diagrams, ads, serial-number warranty, search suggestions, and the files (manuals, images) it serves.
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CatalogRoutes {
    /** Suggestions the search bar gets at most per kind; the model suggestions take the app's limit. */
    private static final int SUGGESTIONS = 10;
    /** The shop's web pages that suggestions link to. */
    private static final String WEB = "https://www.shop.example/";
    /** A serial number once spaces and dashes are dropped: the model's prefix, the year built, the unit. */
    private static final Pattern SERIAL_TAIL = Pattern.compile("(\\d{2})(\\d{4})");

    private CatalogRoutes() {
    }

    static void register(Backend backend) {
        // Manufacturers, all or (category=) those that make parts of a shop or product category.
        backend.route("GET", "manufacturers", call -> {
            JsonObject chain = chain(call);
            String category = call.query("category");
            Set<String> makers = null;
            if (category != null && !category.isEmpty()) {
                makers = new LinkedHashSet<>();
                Set<String> leaves = productCategoryIds(call.store, category);
                if (leaves.isEmpty()) {
                    throw new Call.Refused(404, "no such category: " + category);
                }
                for (JsonObject product : objects(products(call.store))) {
                    if (intersects(strings(product, "categoryIds"), leaves)) {
                        makers.add(text(product, "manufacturerId"));
                    }
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject m : sortedByName(call.store.array("manufacturers"))) {
                if (makers == null || containsIgnoreCase(makers, text(m, "id"))) {
                    result.add(manufacturerJson(call, m, chain));
                }
            }
            return Reply.json(result);
        });
        backend.route("GET", "manufacturer/{manufacturerId}/models/modelCount", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            return Reply.json(count(modelsOf(call.store, text(manufacturer, "id")).size()));
        });
        // The models of a manufacturer; partPredictor=true keeps those the part predictor knows.
        backend.route("GET", "manufacturers/{manufacturerId}/models", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            boolean predictorOnly = "true".equalsIgnoreCase(call.query("partPredictor"));
            JsonObject chain = chain(call);
            JsonArray result = new JsonArray();
            for (JsonObject model : sortedByName(modelsOf(call.store, text(manufacturer, "id")))) {
                if (!predictorOnly || flag(model, "partPredictorEnabled")) {
                    result.add(modelJson(call, model, chain));
                }
            }
            return Reply.json(result);
        });
        backend.route("GET", "modelSearch/manufacturer/{manufacturerId}", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            return Reply.json(searchModels(call, modelsOf(call.store, text(manufacturer, "id")), call.query("search")));
        });
        // What the model page offers: its manuals, how many interactive diagrams, whether it has parts.
        backend.route("GET", "manufacturers/{manufacturerId}/models/{modelId}/enfinityDetails", call -> {
            JsonObject model = model(call.store, call.param("manufacturerId"), call.param("modelId"));
            JsonArray documents = new JsonArray();
            for (JsonObject document : objects(array(model, "documents"))) {
                JsonObject d = new JsonObject();
                d.addProperty("name", text(document, "name"));
                d.addProperty("url", fileUrl(call, text(document, "file")));
                documents.add(d);
            }
            JsonObject details = new JsonObject();
            details.addProperty("showParts", !productsFitting(call.store, text(model, "id")).isEmpty());
            details.addProperty("interactiveDiagrams", diagramsOf(call.store, text(model, "id")).size());
            details.add("documents", documents);
            return Reply.json(details);
        });
        backend.route("GET", "manufacturers/{manufacturerId}/models/{modelId}/productCategories", call -> {
            JsonObject model = model(call.store, call.param("manufacturerId"), call.param("modelId"));
            return Reply.json(productCategoriesOf(call, productsFitting(call.store, text(model, "id"))));
        });
        backend.route("GET", "manufacturers/{manufacturerId}/productCategories", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            List<JsonObject> made = new ArrayList<>();
            for (JsonObject product : objects(products(call.store))) {
                if (text(manufacturer, "id").equalsIgnoreCase(text(product, "manufacturerId"))) {
                    made.add(product);
                }
            }
            return Reply.json(productCategoriesOf(call, made));
        });
        backend.route("GET", "manufacturers/{manufacturerId}/ads", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            JsonObject ad = Store.find(call.store.array("catalog-ads"), "manufacturerId", text(manufacturer, "id"));
            if (ad == null) {
                throw new Call.Refused(404, "no ads for manufacturer " + text(manufacturer, "id"));
            }
            return Reply.json(adlet(call, manufacturer, ad));
        });
        backend.route("GET", "manufacturers/{manufacturerId}/serialNumber/{serialNumber}/warranty", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.param("manufacturerId"));
            String serial = call.param("serialNumber");
            Serial read = flag(manufacturer, "serialNumberLookupEnabled")
                    ? readSerial(call.store, text(manufacturer, "id"), serial) : null;
            if (read == null) {
                throw new Call.Refused(404, "serial number " + serial + " not found for " + text(manufacturer, "name"));
            }
            JsonObject warranty = new JsonObject();
            warranty.addProperty("serialNumber", serial);
            warranty.addProperty("modelId", text(read.model(), "id"));
            warranty.addProperty("yearBuilt", read.year());
            LocalDate end = warrantyEnd(read);
            // The app reads warrantyInfoValid as sent and parses the date part before the "T".
            warranty.addProperty("warrantyEndDate", end == null ? null : end + "T23:59:59");
            warranty.addProperty("warrantyInfoValid", end != null);
            return Reply.json(warranty);
        });
        backend.route("GET", "models/{modelId}/interactiveDiagrams", call -> {
            JsonObject model = Store.find(call.store.array("models"), "id", call.param("modelId"));
            if (model == null) {
                throw new Call.Refused(404, "no such model: " + call.param("modelId"));
            }
            List<JsonObject> diagrams = diagramsOf(call.store, text(model, "id"));
            if (diagrams.isEmpty()) {
                throw new Call.Refused(404, "no interactive diagrams for model " + text(model, "id"));
            }
            JsonArray result = new JsonArray();
            for (JsonObject diagram : diagrams) {
                result.add(diagramJson(call, diagram));
            }
            return Reply.json(result);
        });

        // The models a product fits.
        backend.route("GET", "products/{sku}/modelCount", call ->
                Reply.json(count(modelsFitBy(call.store, product(call.store, call.param("sku"))).size())));
        backend.route("GET", "models/product/{sku}", call ->
                Reply.json(modelsJson(call, modelsFitBy(call.store, product(call.store, call.param("sku"))))));
        backend.route("GET", "modelSearch/product/{sku}", call ->
                Reply.json(searchModels(call, modelsFitBy(call.store, product(call.store, call.param("sku"))),
                        call.query("search"))));

        // No catalog match: every manufacturer (paged), each with its parts that share a word with the search.
        backend.route("GET", "ocm/manufacturers", call -> {
            List<String> words = new ArrayList<>();
            String search = call.query("searchString");
            for (String word : (search == null ? "" : search).split("\\s+")) {
                if (norm(word).length() >= 3) {
                    words.add(word);
                }
            }
            JsonArray all = new JsonArray();
            for (JsonObject m : sortedByName(call.store.array("manufacturers"))) {
                JsonArray parts = new JsonArray();
                for (JsonObject product : objects(products(call.store))) {
                    if (!text(m, "id").equalsIgnoreCase(text(product, "manufacturerId"))) {
                        continue;
                    }
                    for (String word : words) {
                        if (matches(word, productFields(call.store, product))) {
                            parts.add(ProductRoutes.partial(call, product));
                            break;
                        }
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", text(m, "id"));
                info.addProperty("name", text(m, "name"));
                info.add("products", parts);
                all.add(info);
            }
            return Reply.json(Store.page(all, call, 200).get("results"));
        });
        // The compact model list the offline quick search loads: i = id, m = manufacturer, n = name.
        backend.route("GET", "quickSearchModels", call -> {
            JsonArray result = new JsonArray();
            List<JsonObject> models = objects(call.store.array("models"));
            models.sort(Comparator.comparing((JsonObject m) -> text(m, "manufacturerId"))
                    .thenComparing(m -> text(m, "name"), String.CASE_INSENSITIVE_ORDER));
            for (JsonObject model : models) {
                JsonObject q = new JsonObject();
                q.addProperty("i", text(model, "id"));
                q.addProperty("m", text(model, "manufacturerId"));
                q.addProperty("n", text(model, "name"));
                result.add(q);
            }
            return Reply.json(result);
        });

        // Search-bar suggestions for the typed text: manufacturers and parts.
        backend.route("GET", "autocomplete", call -> {
            String term = call.query("term") == null ? "" : call.query("term").trim();
            JsonObject chain = chain(call);
            JsonArray manufacturers = new JsonArray();
            JsonArray products = new JsonArray();
            if (!norm(term).isEmpty()) {
                for (JsonObject m : ranked(sortedByName(call.store.array("manufacturers")), term, "name", "id")) {
                    if (manufacturers.size() < SUGGESTIONS
                            && matches(term, text(m, "name"), text(m, "alias"), text(m, "id"))) {
                        manufacturers.add(searchBarManufacturer(call, m, chain));
                    }
                }
                for (JsonObject product : ranked(objects(products(call.store)), term, "sku", "name")) {
                    if (products.size() < SUGGESTIONS && matches(term, productFields(call.store, product))) {
                        products.add(searchBarProduct(call, product));
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("manufacturers", manufacturers);
            result.add("products", products);
            return Reply.json(result);
        });
        // Model suggestions for the typed text within one manufacturer.
        backend.route("GET", "autocomplete/models", call -> {
            JsonObject manufacturer = manufacturer(call.store, call.query("manufacturerCode"));
            String term = call.query("term") == null ? "" : call.query("term").trim();
            int limit = call.queryInt("limit", SUGGESTIONS);
            JsonObject chain = chain(call);
            JsonArray result = new JsonArray();
            for (JsonObject model : ranked(modelsOf(call.store, text(manufacturer, "id")), term, "id", "name")) {
                if (result.size() < limit && matches(term, text(model, "id"), text(model, "name"), text(model, "title"))) {
                    result.add(searchBarModel(call, model, manufacturer, chain));
                }
            }
            return Reply.json(result);
        });

        // Shop categories: the roots each with their subcategories, or the subcategories of one category.
        backend.route("GET", "categories", call -> {
            JsonArray result = new JsonArray();
            String parent = call.query("parentCategory");
            if ("true".equalsIgnoreCase(call.query("rootPlusOne"))) {
                for (JsonObject node : objects(call.store.array("categories"))) {
                    if (flag(node, "root")) {
                        result.add(shopCategory(call.store, text(node, "id"), true));
                    }
                }
            } else if (parent != null && !parent.isEmpty()) {
                JsonObject node = shopNode(call.store, parent);
                if (node == null) {
                    throw new Call.Refused(404, "no such category: " + parent);
                }
                for (String child : strings(node, "children")) {
                    result.add(shopCategory(call.store, child, true));
                }
            } else {
                throw new Call.Refused(400, "rootPlusOne=true or parentCategory is required");
            }
            return Reply.json(result);
        });
        // Equipment categories that hold models (for a chain, models of the chain), and their models.
        backend.route("GET", "equipmentCategories", call -> {
            JsonObject chain = chain(call);
            JsonArray result = new JsonArray();
            for (JsonObject category : sortedByName(call.store.array("equipment-categories"))) {
                boolean used = false;
                for (JsonObject model : objects(call.store.array("models"))) {
                    used |= text(category, "id").equalsIgnoreCase(text(model, "equipmentCategoryId"))
                            && (chain == null || containsIgnoreCase(strings(chain, "modelIds"), text(model, "id")));
                }
                if (used) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", text(category, "id"));
                    c.addProperty("name", text(category, "name"));
                    result.add(c);
                }
            }
            return Reply.json(result);
        });
        backend.route("GET", "equipmentCategories/{equipmentCategory}/models", call -> {
            JsonObject category = Store.find(call.store.array("equipment-categories"), "id", call.param("equipmentCategory"));
            if (category == null) {
                throw new Call.Refused(404, "no such equipment category: " + call.param("equipmentCategory"));
            }
            List<JsonObject> models = new ArrayList<>();
            for (JsonObject model : objects(call.store.array("models"))) {
                if (text(category, "id").equalsIgnoreCase(text(model, "equipmentCategoryId"))) {
                    models.add(model);
                }
            }
            return Reply.json(modelsJson(call, models));
        });
        // Product categories: the top level, and the children of one.
        backend.route("GET", "productCategories", call -> {
            JsonArray result = new JsonArray();
            for (JsonObject category : objects(call.store.array("product-categories"))) {
                if (text(category, "parentId").isEmpty()) {
                    result.add(productCategoryJson(call, category));
                }
            }
            return Reply.json(result);
        });
        backend.route("GET", "productCategories/{productCategoryId}/children", call -> {
            JsonObject parent = Store.find(call.store.array("product-categories"), "id", call.param("productCategoryId"));
            if (parent == null) {
                throw new Call.Refused(404, "no such product category: " + call.param("productCategoryId"));
            }
            JsonArray result = new JsonArray();
            for (JsonObject category : objects(call.store.array("product-categories"))) {
                if (text(parent, "id").equalsIgnoreCase(text(category, "parentId"))) {
                    result.add(productCategoryJson(call, category));
                }
            }
            return Reply.json(result);
        });

        // The served files: manuals and images.
        backend.route("GET", "files/{name}", call -> {
            String name = call.param("name");
            if (!name.matches("[A-Za-z0-9][A-Za-z0-9._-]*")) {
                throw new Call.Refused(404, "no such file: " + name);
            }
            String lower = name.toLowerCase(Locale.ROOT);
            String type = lower.endsWith(".pdf") ? "application/pdf"
                    : lower.endsWith(".png") ? "image/png" : "application/octet-stream";
            return Reply.file(Store.file(name), type);
        });
    }

    // ---- For the other parts of the backend ----

    /**
     * The model a serial number belongs to among the manufacturer's models, or null: serial numbers are
     * the model's prefix, the two-digit year built and a four-digit unit number ("FR100-22-0481"; dashes
     * and spaces are optional).
     */
    public static JsonObject modelForSerial(Store store, String manufacturerId, String serial) {
        Serial read = readSerial(store, manufacturerId, serial);
        return read == null ? null : read.model();
    }

    /**
     * The product-category ids a shop or product category stands for: a product category itself, a shop
     * category every product category below it. Empty for an unknown id.
     */
    public static Set<String> productCategoryIds(Store store, String categoryId) {
        Set<String> result = new LinkedHashSet<>();
        collectLeaves(store, categoryId, result, new LinkedHashSet<>());
        return result;
    }

    /** The URL of a served file (resources/backend/files) at this backend's own address, as the request reached it. */
    public static String fileUrl(Call call, String file) {
        if (file == null || file.isEmpty()) {
            return "";
        }
        if (file.startsWith("http://") || file.startsWith("https://")) {
            return file;
        }
        String host = call.header("Host");
        String base = host == null || host.isEmpty() ? call.backend.url() : "http://" + host + Backend.BASE;
        return base + (file.startsWith("files/") ? file : "files/" + file);
    }

    // ---- Manufacturers and models ----

    private static JsonObject manufacturer(Store store, String id) {
        JsonObject m = id == null ? null : Store.find(store.array("manufacturers"), "id", id);
        if (m == null) {
            throw new Call.Refused(404, "no such manufacturer: " + id);
        }
        return m;
    }

    /** The model, which must be one of the manufacturer's. */
    private static JsonObject model(Store store, String manufacturerId, String modelId) {
        JsonObject manufacturer = manufacturer(store, manufacturerId);
        JsonObject model = Store.find(store.array("models"), "id", modelId);
        if (model == null || !text(manufacturer, "id").equalsIgnoreCase(text(model, "manufacturerId"))) {
            throw new Call.Refused(404, "no model " + modelId + " for manufacturer " + manufacturerId);
        }
        return model;
    }

    private static List<JsonObject> modelsOf(Store store, String manufacturerId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject model : objects(store.array("models"))) {
            if (manufacturerId.equalsIgnoreCase(text(model, "manufacturerId"))) {
                result.add(model);
            }
        }
        return result;
    }

    /** The chain whose catalog the request browses: the cacheChain header, else the signed-in user's chain (or catalogs). */
    private static JsonObject chain(Call call) {
        JsonArray chains = call.store.array("catalog-chains");
        String name = call.header("cacheChain");
        if (name != null && !name.isEmpty() && !name.equalsIgnoreCase("NONE")) {
            JsonObject chain = Store.find(chains, "name", name);
            return chain != null ? chain : Store.find(chains, "id", name);
        }
        Store.Session session = call.session();
        JsonObject user = null;
        try {
            user = session == null ? null : call.store.user(session.userId);
        } catch (IllegalArgumentException noUsers) {
            return null;
        }
        List<String> ids = new ArrayList<>(strings(user, "chainManufacturerId"));
        ids.addAll(strings(user, "catalogs"));
        for (String id : ids) {
            JsonObject chain = Store.find(chains, "id", id);
            if (chain != null) {
                return chain;
            }
        }
        return null;
    }

    private static JsonObject manufacturerJson(Call call, JsonObject m, JsonObject chain) {
        JsonObject json = new JsonObject();
        json.addProperty("id", text(m, "id"));
        json.addProperty("name", text(m, "name"));
        json.addProperty("alias", text(m, "alias"));
        json.addProperty("featured", featured(m, chain, "manufacturerIds"));
        json.addProperty("enableAdType", hasAds(call.store, text(m, "id")));
        json.addProperty("partPredictorEnabled", flag(m, "partPredictorEnabled"));
        json.addProperty("partsMatchEligible", flag(m, "partsMatchEligible"));
        json.addProperty("serialNumberLookupEnabled", flag(m, "serialNumberLookupEnabled"));
        json.addProperty("visualSearchEnabled", flag(m, "visualSearchEnabled"));
        return json;
    }

    private static JsonObject modelJson(Call call, JsonObject model, JsonObject chain) {
        JsonObject manufacturer = Store.find(call.store.array("manufacturers"), "id", text(model, "manufacturerId"));
        JsonObject json = new JsonObject();
        json.addProperty("id", text(model, "id"));
        json.addProperty("name", text(model, "name"));
        json.addProperty("title", text(model, "title"));
        json.addProperty("thumbnailImageURL", fileUrl(call, text(model, "thumbnail")));
        json.add("manufacturer", manufacturer == null ? new JsonObject() : manufacturerJson(call, manufacturer, chain));
        json.addProperty("featured", featured(model, chain, "modelIds"));
        json.addProperty("partPredictorEnabled", flag(model, "partPredictorEnabled"));
        json.addProperty("partsMatchEligible", flag(model, "partsMatchEligible"));
        // Ads are the manufacturer's; its models show them too.
        json.addProperty("enableAdType", hasAds(call.store, text(model, "manufacturerId")));
        return json;
    }

    /** Featured: for a chain, in the chain's catalog; otherwise as the catalog marks it. */
    private static boolean featured(JsonObject item, JsonObject chain, String chainField) {
        return chain == null ? flag(item, "featured") : containsIgnoreCase(strings(chain, chainField), text(item, "id"));
    }

    private static boolean hasAds(Store store, String manufacturerId) {
        return Store.find(store.array("catalog-ads"), "manufacturerId", manufacturerId) != null;
    }

    private static JsonArray modelsJson(Call call, List<JsonObject> models) {
        JsonObject chain = chain(call);
        JsonArray result = new JsonArray();
        for (JsonObject model : sortedByName(models)) {
            result.add(modelJson(call, model, chain));
        }
        return result;
    }

    /** The models whose number, name or title hold every word of the search (all of them for no search). */
    private static JsonArray searchModels(Call call, List<JsonObject> models, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject model : models) {
            if (matches(search == null ? "" : search, text(model, "id"), text(model, "name"), text(model, "title"))) {
                found.add(model);
            }
        }
        return modelsJson(call, found);
    }

    private static JsonObject count(int n) {
        JsonObject count = new JsonObject();
        count.addProperty("count", n);
        return count;
    }

    // ---- Products (the product data belongs to the product routes; read only here) ----

    private static JsonArray products(Store store) {
        try {
            return store.array("products");
        } catch (IllegalArgumentException none) {
            return new JsonArray();
        }
    }

    private static JsonObject product(Store store, String sku) {
        JsonObject product = Store.find(products(store), "sku", sku);
        if (product == null) {
            throw new Call.Refused(404, "no such product: " + sku);
        }
        return product;
    }

    private static List<JsonObject> productsFitting(Store store, String modelId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject product : objects(products(store))) {
            if (containsIgnoreCase(strings(product, "modelIds"), modelId)) {
                result.add(product);
            }
        }
        return result;
    }

    private static List<JsonObject> modelsFitBy(Store store, JsonObject product) {
        List<JsonObject> result = new ArrayList<>();
        for (String id : strings(product, "modelIds")) {
            JsonObject model = Store.find(store.array("models"), "id", id);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    /** What a part is found by: number, name, description, maker's part number, maker, barcode (UPC). */
    private static String[] productFields(Store store, JsonObject product) {
        JsonObject maker = Store.find(store.array("manufacturers"), "id", text(product, "manufacturerId"));
        return new String[] {text(product, "sku"), text(product, "name"), text(product, "description"),
                text(product, "manufacturerSKU", "manufacturerPartNumber"), maker == null ? "" : text(maker, "name"),
                text(product, "upc", "barcode")};
    }

    /** A part as the app's PartialProduct reads it. */
    private static JsonObject searchBarProduct(Call call, JsonObject product) {
        JsonObject maker = Store.find(call.store.array("manufacturers"), "id", text(product, "manufacturerId"));
        JsonObject json = new JsonObject();
        json.addProperty("sku", text(product, "sku"));
        json.addProperty("name", text(product, "name", "description"));
        json.addProperty("image", fileUrl(call, text(product, "thumbnailImageURL", "thumbnail", "image")));
        json.addProperty("url", WEB + slug(text(product, "sku")) + ".html");
        json.addProperty("manufacturer", maker == null ? text(product, "manufacturerName") : text(maker, "name"));
        json.addProperty("manufacturerPartnumber", text(product, "manufacturerSKU", "manufacturerPartNumber"));
        json.addProperty("obsolete", !text(product, "supersededBy").isEmpty());
        return json;
    }

    private static JsonObject searchBarManufacturer(Call call, JsonObject m, JsonObject chain) {
        boolean manuals = false;
        boolean diagrams = false;
        for (JsonObject model : modelsOf(call.store, text(m, "id"))) {
            manuals |= array(model, "documents").size() > 0;
            diagrams |= !diagramsOf(call.store, text(model, "id")).isEmpty();
        }
        JsonObject ad = Store.find(call.store.array("catalog-ads"), "manufacturerId", text(m, "id"));
        JsonObject json = new JsonObject();
        json.addProperty("code", text(m, "id"));
        json.addProperty("name", text(m, "name"));
        json.addProperty("image", ad == null ? "" : fileUrl(call, text(ad, "logo")));
        json.addProperty("url", WEB + slug(text(m, "name")) + "/parts");
        json.addProperty("hasDiagrams", diagrams);
        json.addProperty("hasManuals", manuals);
        json.addProperty("featured", featured(m, chain, "manufacturerIds"));
        json.addProperty("partsMatchEligible", flag(m, "partsMatchEligible"));
        json.addProperty("serialNumberLookupEnabled", flag(m, "serialNumberLookupEnabled"));
        json.addProperty("partPredictorEnabled", flag(m, "partPredictorEnabled"));
        return json;
    }

    private static JsonObject searchBarModel(Call call, JsonObject model, JsonObject manufacturer, JsonObject chain) {
        JsonObject json = new JsonObject();
        json.addProperty("code", text(model, "id"));
        json.addProperty("name", text(model, "name"));
        json.addProperty("description", text(model, "title"));
        json.addProperty("url", WEB + slug(text(manufacturer, "name")) + "/" + slug(text(model, "id")) + "/parts");
        json.addProperty("image", fileUrl(call, text(model, "thumbnail")));
        json.addProperty("manufacturerName", text(manufacturer, "name"));
        json.addProperty("hasManuals", array(model, "documents").size() > 0);
        json.addProperty("hasDiagrams", !diagramsOf(call.store, text(model, "id")).isEmpty());
        json.addProperty("partPredictorEnabled", flag(model, "partPredictorEnabled"));
        json.addProperty("featured", featured(model, chain, "modelIds"));
        json.addProperty("serialNumberLookup", flag(manufacturer, "serialNumberLookupEnabled"));
        json.addProperty("partsMatchEligible", flag(model, "partsMatchEligible"));
        return json;
    }

    // ---- Diagrams and ads ----

    private static List<JsonObject> diagramsOf(Store store, String modelId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject diagram : objects(store.array("catalog-diagrams"))) {
            if (modelId.equalsIgnoreCase(text(diagram, "modelId"))) {
                result.add(diagram);
            }
        }
        return result;
    }

    /** A diagram as DiagramInteractive reads it: image size in pixels, hotspots centred on their parts. */
    private static JsonObject diagramJson(Call call, JsonObject diagram) {
        JsonObject size = new JsonObject();
        size.addProperty("width", diagram.get("width").getAsFloat());
        size.addProperty("height", diagram.get("height").getAsFloat());
        JsonObject image = new JsonObject();
        image.addProperty("url", fileUrl(call, text(diagram, "image")));
        image.add("size", size);
        JsonArray anchors = new JsonArray();
        for (JsonObject anchor : objects(array(diagram, "anchors"))) {
            JsonObject shape = anchor.getAsJsonObject("shape");
            JsonObject s = new JsonObject();
            s.addProperty("type", text(shape, "type"));
            s.add("center", shape.get("center").deepCopy());
            s.add("size", shape.get("size").deepCopy());
            s.addProperty("radius", shape.has("radius") ? shape.get("radius").getAsInt() : 0);
            s.add("vertices", shape.has("vertices") ? shape.get("vertices").deepCopy() : new JsonArray());
            JsonObject a = new JsonObject();
            a.add("products", array(anchor, "products").deepCopy());
            a.add("shape", s);
            a.addProperty("webLink", text(anchor, "webLink"));
            a.addProperty("modelLink", text(anchor, "modelLink"));
            a.addProperty("diagramLink", text(anchor, "diagramLink"));
            anchors.add(a);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", text(diagram, "id"));
        json.addProperty("title", text(diagram, "title"));
        json.addProperty("thumbnailURL", fileUrl(call, text(diagram, "thumbnail")));
        json.add("image", image);
        json.add("anchors", anchors);
        return json;
    }

    /** The manufacturer's ad in the three placements Adlet reads, with its accessory count from the parts. */
    private static JsonObject adlet(Call call, JsonObject manufacturer, JsonObject ad) {
        Set<String> accessoryCategories = new LinkedHashSet<>(strings(ad, "accessoryCategoryIds"));
        int accessories = 0;
        for (JsonObject product : objects(products(call.store))) {
            if (text(manufacturer, "id").equalsIgnoreCase(text(product, "manufacturerId"))
                    && intersects(strings(product, "categoryIds"), accessoryCategories)) {
                accessories++;
            }
        }
        String logo = fileUrl(call, text(ad, "logo"));
        JsonObject links = ad.getAsJsonObject("links");
        JsonObject external = new JsonObject();
        external.add("registerEquipmentURL", links.get("registerEquipment").deepCopy());
        external.add("authorizedServiceURL", links.get("authorizedService").deepCopy());
        JsonObject json = new JsonObject();
        json.addProperty("manufacturerID", text(manufacturer, "id"));
        json.add("modelID", null);
        json.addProperty("accessoriesCount", accessories);
        json.addProperty("accessoriesEnabled", flag(ad, "accessoriesEnabled") && accessories > 0);
        for (String placement : new String[] {"inlineAd", "plpAd", "pdpAd"}) {
            JsonObject a = ad.getAsJsonObject(placement).deepCopy();
            a.addProperty("imageURL", logo);
            if (!placement.equals("inlineAd")) {
                a.add("externalURLs", external.deepCopy());
            }
            json.add(placement, a);
        }
        return json;
    }

    // ---- Serial numbers ----

    /** A serial number read against one of the manufacturer's models. */
    private record Serial(JsonObject model, int year, int unit) {
    }

    /**
     * The model whose prefix starts the serial number, with the year built and the unit number that follow
     * it; null when no model of the manufacturer has such serial numbers or the year is still to come.
     */
    private static Serial readSerial(Store store, String manufacturerId, String serial) {
        String s = serial == null ? "" : serial.toUpperCase(Locale.ROOT).replaceAll("[\\s-]", "");
        for (JsonObject model : modelsOf(store, manufacturerId)) {
            String prefix = text(model, "serialPrefix").toUpperCase(Locale.ROOT).replaceAll("[\\s-]", "");
            if (prefix.isEmpty() || !s.startsWith(prefix)) {
                continue;
            }
            Matcher m = SERIAL_TAIL.matcher(s.substring(prefix.length()));
            if (!m.matches()) {
                continue;
            }
            int year = 2000 + Integer.parseInt(m.group(1));
            int unit = Integer.parseInt(m.group(2));
            if (year <= LocalDate.now().getYear() && unit > 0) {
                return new Serial(model, year, unit);
            }
        }
        return null;
    }

    /** The warranty's last day: the end of the year built plus the model's warranty months; null when unknown. */
    private static LocalDate warrantyEnd(Serial serial) {
        JsonElement months = serial.model().get("warrantyMonths");
        if (months == null || months.isJsonNull()) {
            return null;
        }
        return LocalDate.of(serial.year(), 12, 31).plusMonths(months.getAsInt());
    }

    // ---- Categories ----

    /** A shop category node: an entry of categories, or a product category standing as a leaf. */
    private static JsonObject shopNode(Store store, String id) {
        JsonObject node = Store.find(store.array("categories"), "id", id);
        JsonObject productCategory = Store.find(store.array("product-categories"), "id", id);
        if (node == null && productCategory == null) {
            return null;
        }
        JsonObject result = node == null ? new JsonObject() : node.deepCopy();
        result.addProperty("id", node != null ? text(node, "id") : text(productCategory, "id"));
        if (text(result, "name").isEmpty() && productCategory != null) {
            result.addProperty("name", text(productCategory, "name"));
        }
        return result;
    }

    /** A shop category as ShopCategory reads it, with its subcategories one level down when asked. */
    private static JsonObject shopCategory(Store store, String id, boolean withChildren) {
        JsonObject node = shopNode(store, id);
        JsonArray subCategories = new JsonArray();
        if (withChildren) {
            for (String child : strings(node, "children")) {
                subCategories.add(shopCategory(store, child, false));
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", text(node, "id"));
        json.addProperty("name", text(node, "name"));
        json.addProperty("hasChildren", !strings(node, "children").isEmpty());
        json.addProperty("isOEMRestricted", flag(node, "oemRestricted"));
        json.addProperty("isNewLabelRequired", flag(node, "newLabel"));
        json.add("subCategories", subCategories);
        return json;
    }

    private static void collectLeaves(Store store, String id, Set<String> leaves, Set<String> seen) {
        if (!seen.add(id.toLowerCase(Locale.ROOT))) {
            return;
        }
        JsonObject productCategory = Store.find(store.array("product-categories"), "id", id);
        if (productCategory != null) {
            leaves.add(text(productCategory, "id"));
            for (JsonObject child : objects(store.array("product-categories"))) {
                if (text(productCategory, "id").equalsIgnoreCase(text(child, "parentId"))) {
                    collectLeaves(store, text(child, "id"), leaves, seen);
                }
            }
        }
        JsonObject node = Store.find(store.array("categories"), "id", id);
        if (node != null) {
            for (String child : strings(node, "children")) {
                collectLeaves(store, child, leaves, seen);
            }
        }
    }

    private static JsonObject productCategoryJson(Call call, JsonObject category) {
        boolean children = false;
        for (JsonObject other : objects(call.store.array("product-categories"))) {
            children |= text(category, "id").equalsIgnoreCase(text(other, "parentId"));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", text(category, "id"));
        json.addProperty("name", text(category, "name"));
        json.addProperty("hasChildren", children);
        json.addProperty("imageURL", fileUrl(call, text(category, "image")));
        return json;
    }

    /** The product categories the parts fall in, in the order of the product-category data. */
    private static JsonArray productCategoriesOf(Call call, List<JsonObject> products) {
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject product : products) {
            used.addAll(strings(product, "categoryIds"));
        }
        JsonArray result = new JsonArray();
        for (JsonObject category : objects(call.store.array("product-categories"))) {
            if (containsIgnoreCase(used, text(category, "id"))) {
                result.add(productCategoryJson(call, category));
            }
        }
        return result;
    }

    // ---- JSON and text helpers ----

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static JsonArray array(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first of the fields that holds a value, as text ("" when none does). */
    private static String text(JsonObject o, String... fields) {
        for (String field : fields) {
            JsonElement e = o == null ? null : o.get(field);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return "";
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> result = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull()) {
                    result.add(item.getAsString());
                }
            }
        } else if (e != null && e.isJsonPrimitive()) {
            result.add(e.getAsString());
        }
        return result;
    }

    private static boolean flag(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static boolean containsIgnoreCase(Iterable<String> values, String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean intersects(List<String> values, Set<String> set) {
        for (String v : values) {
            if (containsIgnoreCase(set, v)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> sortedByName(JsonArray array) {
        return sortedByName(objects(array));
    }

    private static List<JsonObject> sortedByName(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((JsonObject o) -> text(o, "name"), String.CASE_INSENSITIVE_ORDER));
        return sorted;
    }

    /** Lower-case letters and digits only, so "fry 100", "FRY-100" and "fry100" compare alike. */
    private static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** Whether every word of the term is found in one of the fields (an empty term matches all). */
    private static boolean matches(String term, String... fields) {
        for (String word : term.trim().split("\\s+")) {
            String w = norm(word);
            if (w.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String field : fields) {
                found |= norm(field).contains(w);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The items with those whose key fields start with the term first, keeping the order otherwise. */
    private static List<JsonObject> ranked(List<JsonObject> items, String term, String... keys) {
        String t = norm(term);
        List<JsonObject> first = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject item : items) {
            boolean starts = false;
            for (String key : keys) {
                starts |= !t.isEmpty() && norm(text(item, key)).startsWith(t);
            }
            (starts ? first : rest).add(item);
        }
        first.addAll(rest);
        return first;
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }
}
