/*
 * Relative endpoint paths and resource names for the backend, grouped by feature in nested
 * interfaces, with a few shared paths at the top level. None has a leading slash. Segments in
 * braces such as {userId} or {sku} are placeholders that must be replaced before a request is
 * sent, and the name inside the braces has to match whatever fills it. Several constants share the
 * same path text, so only the request that uses one can tell them apart.
 */
package com.belmetec.mobile.restful;

public interface Api {

    // Authentication
    interface User {
        /**
         * The token path sits outside the user/ tree and takes no placeholders, unlike the session
         * and order paths below.
         */
        String LOGIN = "authorizationserver/oauth/token";
        String SESSION_CREATE = "session";
        /**
         * SESSION_DELETE and SESSION_REFRESH are the same text; what separates them is the request
         * built from them.
         */
        String SESSION_DELETE = "session/{sessionId}";
        String SESSION_REFRESH = "session/{sessionId}";
        String USER_PROFILE = "user/{userId}";
        String ORDER_DETAILS = "user/{userId}/orders/{orderId}";
        String ORDER_HISTORY = "user/{userId}/orders";
        String PARTIAL_ORDER_HISTORY = "user/{userId}/orderList";

        // Feedback
        String API_FEEDBACK_SUBMIT = "feedback/userFeedback";
        String API_EMAIL_ME_BACK = "emailMeBack";

        // PartsYouUsed
        String GET_MY_PARTS = "user/{userId}/products";
        String DELETE_MY_PARTS = "user/{userId}/products/{sku}";


        //cart end point methods
        String GET_CART = "user/{userId}/cart";
        /**
         * REMOVE_ITEM, GET_ITEM and UPDATE_QTY share one path, and ADD_ITEM equals GET_CART, so
         * each pair differs only in how it is requested.
         */
        String REMOVE_ITEM = "user/{userId}/cart/{sku}";
        String GET_ITEM = "user/{userId}/cart/{sku}";
        String UPDATE_QTY = "user/{userId}/cart/{sku}";
        String ADD_ITEM = "user/{userId}/cart";

        // User Flows / push notifications
        String DEVICE_REGISTER = "device";
        String DEVICE_UPDATE = "device/{deviceId}";

        // Settings
        String DELETE_ACCOUNT = "deleteAccount";


        // My Equipment
        String GET_MY_EQUIPMENT_LISTS = "user/{userId}/assets/equipmentList";
        /**
         * The equipment paths nest list id and asset id under the user; GET_MY_EQUIPMENT and
         * MY_EQUIPMENT_WRITE_IN share one path, as do the delete and update paths.
         */
        String GET_MY_EQUIPMENT = "user/{userId}/assets/equipmentList/{equipmentListId}/models";
        String API_DELETE_MY_EQUIPMENT = "user/{userId}/assets/equipmentList/{equipmentListId}/models/{assetId}";
        String MY_EQUIPMENT_WRITE_IN = "user/{userId}/assets/equipmentList/{equipmentListId}/models";
        String UPDATE_MY_EQUIPMENT_ITEM = "user/{userId}/assets/equipmentList/{equipmentListId}/models/{assetId}";


    }
    // Image
    interface Image {
        /**
         * These two are single path words with no placeholders.
         */
        String URL = "image";
        String RECOGNITION = "recognition";
    }
    interface Offers {
        String OFFERS = "offers";
        /**
         * The marketplace offers path hangs off a product sku rather than the offers root.
         */
        String MARKETPLACE_SELLERS = "products/{sku}/marketplaceOffers";
    }
    interface Products {
        String PRODUCTS = "products";
        String SKU = "products/{sku}";
        String MODELS = "products/{sku}/models";
        // Recommended Products
        String RECOMMENDATIONS = "recommendations/{sku}";
    }
    // Equipment Categories
    interface EquipmentCategories {
        /**
         * The category value goes straight into the path, so it must be usable as a path segment.
         */
        String CATEGORIES = "equipmentCategories";
        String CATEGORY = "equipmentCategories/{equipmentCategory}";
        String MODELS = "equipmentCategories/{equipmentCategory}/models";
    }
    // Product Categories
    interface ProductCategories {
        String CATEGORIES = "productCategories";
        String CATEGORY = "productCategories/{productCategoryId}";
        String CHILDREN = "productCategories/{productCategoryId}/children";
        String PRODUCTS = "productCategories/{productCategoryId}/products";
    }
    // Manufacturers
    interface Manufacturers {
        /**
         * Most manufacturer paths use {manufacturerId}, but WARRANTY_BY_SNL, ADS_BY_MANUFACTURER
         * and ADS_BY_MODEL use {manufacturer}, so the placeholder name to fill differs between
         * them.
         */
        String MANUFACTURERS = "manufacturers";
        String MANUFACTURER = "manufacturers/{manufacturerId}";
        String MODEL = "manufacturers/{manufacturerId}/models/{modelId}";
        String MODELS = "manufacturers/{manufacturerId}/models";
        String SEARCH_MODELS_FOR_MANUFACTURER = "modelSearch/manufacturer/{manufacturerId}";
        String QUICKSEARCH_MODELS = "quickSearchModels";
        String PRODUCTS = "manufacturers/{manufacturerId}/products";

        String PRODUCT_CATEGORIES = "manufacturers/{manufacturerId}/productCategories";
        String MODEL_PRODUCTS = "manufacturers/{manufacturerId}/models/{modelId}/products";
        String MODEL_PRODUCT_CATEGORIES = "manufacturers/{manufacturerId}/models/{modelId}/productCategories";
        String MODEL_INTERACTIVE_DIAGRAMS = "manufacturers/{manufacturerId}/models/{modelId}/interactiveDiagrams";
        String MODEL_DOCUMENTS = "manufacturers/{manufacturerId}/models/{modelId}/documents";
        String MODEL_ENFINITY_DETAILS = "manufacturers/{manufacturerId}/models/{modelId}/enfinityDetails";
        /**
         * Serial number lookups put both the manufacturer and the serial number in the path, and
         * PRODUCTS_BY_SNL extends the same path with /products.
         */
        String MODEL_SERIAL_NUMBER_LOOKUP = "manufacturers/{manufacturerId}/serialNumber/{serialNumber}";
        String PRODUCTS_BY_SNL = "manufacturers/{manufacturerId}/serialNumber/{serialNumber}/products";
        String OCM = "ocm/manufacturers";
        String WARRANTY_BY_SNL = "manufacturers/{manufacturer}/serialNumber/{serialNumber}/warranty";
        String ADS_BY_MANUFACTURER = "manufacturers/{manufacturer}/ads";
        /**
         * Despite sitting in this group, this path starts from a product sku.
         */
        String FITS_MODELS_COUNT_BY_SKU = "products/{sku}/modelCount";

        String MANUFACTURER_MODELS_COUNT = "manufacturer/{manufacturerId}/models/modelCount";

        //adLets
        String MANUFACTURER_ADLET = "manufacturers/{manufacturerId}/ads";
        String MODEL_PRODUCT_ADLETS = "manufacturers/{manufacturerId}/models/{modelId}/ads";
        String ADS_BY_MODEL = "manufacturers/{manufacturer}/ads";
        String API_FITS_MODELS_BY_SKU = "models/product/{sku}";
        String API_FITS_MODELS_BY_SKU_AND_SEARCH_TERM = "modelSearch/product/{sku}";
    }
    // Models
    interface Models {
        /**
         * These mirror the manufacturer model paths but address a model by id alone.
         */
        String MODELS = "models";
        String MODEL = "models/{modelId}";
        String PRODUCT_CATEGORIES = "models/{modelId}/productCategories";
        String PRODUCTS = "models/{modelId}/products";
        String INTERACTIVE_DIAGRAMS = "models/{modelId}/interactiveDiagrams";
        String DOCUMENTS = "models/{modelId}/documents";
        String ENFINITY_DETAILS = "models/{modelId}/enfinityDetails";
        /**
         * The part predictor paths take no placeholders.
         */
        String API_PART_PREDICTOR_SYMPTOMS = "partPredictor/symptoms";
        String API_PART_PREDICTOR_PRODUCTS = "partPredictor/products";

    }
    // Taxonomy
    interface Taxonomy {
        /**
         * API_OEM_SELECTION_FOR_CATEGORY is the same text as Manufacturers.MANUFACTURERS.
         */
        String SUBCATEGORIES_FOR_CATEGORY = "categories";
        String API_OEM_SELECTION_FOR_CATEGORY = "manufacturers";
        /**
         * This constant carries its query string inside it, so anything appended must account for
         * the existing "?".
         */
        String ROOT_PLUS_ONE_CATEGORIES = "categories?rootPlusOne=true";
    }

    // Utilities
    interface Utilities {
        String UPGRADE_INFO = "upgradeInfo";
        String MAINTENANCE_INFO = "maintenance";

    }

    interface SearchSuggestions {
        String API_SEARCH_BAR_SUGGESTIONS = "autocomplete";
        String API_SEARCH_BAR_MODEL_SUGGESTIONS = "autocomplete/models";

    }

    // Constants
    String CONSTANTS_URL = "constants";
    String NEWS_BANNER_URL = "banner";

    String SUPPLIES_CATEGORIES = "supplies";

    /**
     * Marked deprecated, so the compiler warns wherever it is still referenced.
     */
    @Deprecated
    String CHECKOUT_URL = "checkoutURL";

    String ORDER_HISTORY_BANNER_URL = "orderHistoryBanner";
}
