/*
 * Sends the app's analytics events to Firebase Analytics and keeps a short in-memory record of
 * some of them. The constructor must run first: it sets the static analytics instance, context and
 * event log that every static method relies on, and a static call made before it throws a
 * NullPointerException. Most event methods build a Bundle from the call's arguments and can add
 * shared context: the user's B2B unit from DataStore, country and domain and location data from
 * AppHelpers, and part details from the PartLookupTracker held by PartsDataHandler. trackEvent and
 * exitPartDetails write the tracker's lookup path, and pathFromModels reads it.
 * fetchNewConfiguration separately fetches and activates Firebase Remote Config.
 */
package com.belmetec.mobile.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.forter.mobile.fortersdk.ForterSDK;
import com.forter.mobile.fortersdk.models.TrackType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.PartLookupTracker;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.OrderLine;
import com.belmetec.mobile.restful.model.PushDevice;
import com.belmetec.mobile.restful.model.PushUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The Firebase analytics notification service
 */
public class FirebaseService {

    /**
     * Local list of "key: value" lines. Only some methods add to it, and getLogBuffer exposes it.
     */
    private static EventLog eventLog;
    /**
     * Context from the constructor, used for the DataStore and AppHelpers lookups made by the
     * static methods.
     */
    private static Context myParent;
    /**
     * Analytics instance set by the constructor. Every logEvent and setUserId call goes through
     * it.
     */
    private static FirebaseAnalytics service;
    /**
     * Bundle key added only when a part detail view takes the PIT branch.
     */
    private static final String AFTERHOURS = "afterHours";
    public static final String FBA_ADD_TO_CART_PATH = "fba_add_to_cart_path";
    public static final String FBA_SELECTED_TAX_CATEGORY = "fba_selected_tax_category";
    /**
     * Bundle key for the user's B2B unit, read from DataStore user info on each call that adds it.
     */
    private static final String B2BKEY = "b2bUnitUid";
    private static final String BASEID = "baseSiteID";
    private static final String COUNTRY = "country";
    private static final String DESCRIPTION = "description";
    /**
     * Holds the part number, not the lookup path, in the PDP-dismissed and add-to-cart bundles.
     */
    private static String PART_PATH = "path";
    /**
     * setGeoData fills this key and the next two with the zip, the selected range and the tracker
     * distance.
     */
    private static final String RADIUS = "radius";
    private static final String DISTANCE = "distance";
    private static final String ZIP = "zipCode";
    private static final String ORIGIN = "origin";

    /**
     * The analytics events/tasks to be tracked
     * The value of each is the name of the event tag
     */
    public enum EventKeys {
        SEARCH("search"),
        BROWSE_MANUFACTURERS("browseManufacturers"),
        BROWSE_PRODUCT_CATEGORY("browseProductCategory"),
        SHOP_BY_PRODUCT_CATEGORY("shopByProductCategory"),
        SELECTED_CATEGORY("selectedCategory"),
        BARCODE_SCAN("barcodeScan"),
        PARTS_MATCH("partsMatch"),
        SERIAL_NUMBER_LOOKUP("serialNumberLookup"),
        QUICK_SEARCH("quickSearch"),
        VOICE("voice"),
        CART("cart"),
        MANUAL("manual"),
        MYPARTS("myParts"),
        LOCATIONSELECT("locationSelect"),
        LOCATION_CHANGED("locationChanged"),
        RADIUS_CHANGED("radiusChanged"),
        ORDER_HISTORY("orderHistory"),
        INTERACTIVE_DIAGRAM("interactiveDiagram"),
        CHOOSE_MODEL("chooseModel"),
        FILTER("filter"),
        SELECTED_TAB("selectedTab"),
        SELECTED_LOGIN("selectedLogin"),
        SELECTED_LOGOUT("selectedLogout"),
        SELECTED_NOTIFICATIONS_SETTINGS("selectedNotificationsSettings"),
        SELECTED_ORDER_HISTORY("selectedOrderHistory"),
        SELECTED_PARTS_IQ("selectedPartsIQ"),
        SELECTED_PARTS_MATCH("selectedPartsMatch"),
        SELECTED_PARTS_MATCH_ASSISTANT("selectedPartsMatchAssistant"),
        SELECTED_CURRENCY_PICKER("selectedCurrencyPicker"),
        SELECTED_POLICIES("selectedPolicies"),
        SELECTED_TERMSANDCONDITIONS("selectedTermsAndConditions"),
        SELECTED_WHATS_NEW("selectedWhatsNew"),
        SELECTED_CONTACT_US("selectedContactUs"),
        SELECTED_FEEDBACK("selectedFeedback"),
        PDP_VIEW("pdpView"),
        PDP_VIEW_PIT("pdpViewPIT"),
        PDP_VIEW_MARKETPLACE("pdpViewMarketplace"),
        PDP_MARKETPLACE_MULTIPLESELLERS("pdpViewMultipleSellers"),
        PDP_DISMISSED("pdpDismissed"),
        PDP_SHARE("pdp_share"),
        ADD_TO_CART("addToCart"),
        ADD_TO_CART_PIT("addToCartPIT"),
        ADD_TO_CART_PIT_SHIP_FROM_PT("addToCartPITShipFromPT"),
        ADD_TO_CART_MARKETPLACE("addToCartMarketplace"),
        ADD_TO_CART_MARKETPLACE_SHIP_FROM_PT("addtoCartMarketplaceShipFromPT"),
        REMOVE_FROM_CART("removeFromCart"),
        REMOVE_FROM_CART_PIT("removeFromCartPIT"),
        REMOVE_FROM_CART_MARKETPLACE("removeFromCartMarketplace"),
        SELECTED_CHECKOUT("selectedCheckout"),
        SELECTED_SHARE_CART("selectedShareCart"),
        VIEW_MANUAL("viewManual"),
        VIEW_INTERACTIVE_DIAGRAM("viewInteractiveDiagram"),
        LOGIN_SUCCESS("loginSuccess"),
        LOGIN_FAIL("loginFail"),
        SELECTED_FORGOT_PASSWORD("selectedForgotPassword"),
        SELECTED_CREATE_ACCOUNT("selectedCreateAccount"),
        BANNER_VIEWED("bannerViewed"),
        GET_TOKEN_ERROR("getTokenError"),
        /**
         * These three are used only as parameter keys inside network-error bundles, not as event
         * names.
         */
        API("api_path"),
        ERROR_CODE("error_code"),
        MESSAGE("message"),
        MESSAGING("messaging"),
        PARTS_QUALIFIER("partsQualifier"),
        SPIN("partsSpin"),
        MY_EQUIPMENT("myEquipmentList"),
        PUSH_NOTIFICATION_TAPPED("pushNotificationTapped"),
        PUSH_NOTIFICATION_TOGGLED_ON("pushNotificationsToggledOn"),
        PUSH_NOTIFICATION_TOGGLED_OFF("pushNotificationsToggledOff"),
        NETWORK_ERROR("networkError"),
        UNHANDLED_ERROR("unhandledError"),
        WEB_LAUNCH("webLaunch"),
        GET_DOCUMENTS("getDocuments"),
        WRONG_STORE("wrongStoreError"),
        EXCEPTION("exception"),
        SEARCH_TERM("searchTerm"),
        /* Part Predictor events */
        PP_NAVIGATE_FROM_HOME_VIEW("pp_navigate_from_home_view"),
        PP_NAVIGATE_FROM_MODEL_LANDING_VIEW("pp_navigate_from_model_landing_view"),
        PP_FIRST_TIME_ONBOARDING("pp_first_time_onboarding"),
        PP_WHATS_THIS("pp_whats_this"),
        PP_FAQ("pp_faq"),
        PP_MANUAL_VIEW_BRANDS("pp_manual_view_brands"),
        PP_MANUAL_BRAND_SELECT("pp_manual_brand_select"),
        PP_MANUAL_CLOSE_BRANDS("pp_manual_close_brands"),
        PP_MANUAL_VIEW_MODELS("pp_manual_view_models"),
        PP_MODEL_SELECT("pp_model_select"),
        PP_MANUAL_CLOSE_MODEL("pp_manual_close_model"),
        PP_MANUAL_VIEW_ISSUES("pp_manual_view_issues"),
        PP_ISSUE_SELECT("pp_issue_select"),
        PP_MANUAL_CLOSE_ISSUES("pp_manual_close_issues"),
        PP_VIEW_PREDICT_SOLUTION("pp_view_predict_solution"),
        PP_SELECTED_SOLUTION("pp_selected_solution"),
        PP_MANUAL_CLOSE_SOLUTION("pp_manual_close_solution"),
        PP_ALL_FIELDS_EMPTY("pp_all_fields_empty"),
        PP_CANCELED_BRAND_POPULATED("pp_canceled_brand_populated"),
        PP_CANCELED_MODEL_POPULATED("pp_canceled_model_populated"),
        PP_CANCELED_ISSUE_POPULATED("pp_canceled_issue_populated"),
        /**
         * Both soft-fail methods log OCR_SOFT_FAIL and differ only in their parameters.
         */
        OCR_SCAN_SUCCESS("ocr_data_return_success"),
        OCR_SCAN_NO_RESPONSE("ocr_return_fail"),
        OCR_DATA_FAIL("ocr_data_fail"),
        OCR_SOFT_FAIL("ocr_soft_fail"),
        OCR_COMPLETE_SUCCESS("ocr_success"),
        OCR_START("ocr_start"),
        OCR_CANCEL("ocr_cancel"),
        OCR_CHAT("ocr_chat"),
        OCR_SMS("ocr_sms"),
        OCR_PHONE("ocr_phone"),
        OCR_EMAIL("ocr_email"),
        OCR_NOT_IN_CATALOG("ocr_not_in_catalog"),
        /**
         * Its tag is the same string as EventParams.USER_PROFILE_TECHNICIAN, so the event name and
         * one of its parameter keys match.
         */
        USER_SELECT_PROFILE_TECHNICIAN("user_profile_technician");

        /**
         * Code in this class reads this private field directly as ".name", which gives the tag
         * text rather than Enum.name(). For example, PP_MODEL_SELECT.name is "pp_model_select".
         */
        private final String name;
        EventKeys(String s) { name = s; }
        public String toString() { return this.name; }
    }

    /**
     * The parameters required for tracking some events
     */
    public enum EventParams {
        SEARCH_VALUE("searchValue"),
        CATEGORY("category"),
        BARCODE_VALUE("barcode_value"),
        BARCODE_TYPE("barcode_type"),
        SELECTED_BRAND("selected_brand"),
        SELECTED_MODEL("selected_model"),
        SELECTED_ISSUE("selected_issue"),
        PRODUCT_SKU("product_sku"),
        USER_PROFILE_TECHNICIAN("user_profile_technician"),
        IS_USER_LOGGED_IN("is_user_logged_in"),
        RADIUS_INCREASING("radiusIncreasing");

        private final String name;
        EventParams(String s) { name = s; }
        public String toString() { return this.name; }
    }

    /**
     * toString returns the short tag. For example, ATC_BY_MANUFACTURER gives "atc_ByMfr".
     */
    public enum addToCartPaths {
        ATC_BY_BARCODE_SCAN("atc_ByBarcodeScan"),
        ATC_BY_INTERACTIVE_DIAGRAMS("atc_ByInteractiveDiagrams"),
        ATC_BY_MANUALS("atc_ByManuals"),
        ATC_BY_MANUFACTURER("atc_ByMfr"),
        ATC_BY_MODEL("atc_ByModel"),
        ATC_BY_MY_PARTS("atc_ByMyParts"),
        ATC_BY_ORDER_DETAILS("atc_ByOrderHistory"),
        ATC_BY_PRODUCT_CATEGORY("atc_ByProductCategory"),
        ATC_BY_QUICK_SEARCH("atc_ByQuickSearch"),
        ATC_BY_RECOMMENDATIONS("atc_ByRecommendations"),
        ATC_BY_SEARCH("atc_BySearch"),
        ATC_BY_SEARCH_SUGGESTION ("atc_BySearchSuggestion"),
        ATC_BY_MANUFACTURER_SUGGESTION ("atc_ByMfrSuggestion"),
        ATC_BY_MANUFACTURER_MODEL_SUGGESTION ("atc_ByMfrModelSuggestion"),
        ATC_BY_SERIAL_NUMBER("atc_BySerialNumber"),
        ATC_BY_PART_PREDICTOR("atc_ByPartPredictor"),
        ATC_BY_LABEL_READER("atc_ByLabelReader");

        private final String name;
        addToCartPaths(String s) { name = s; }
        public String toString() { return this.name; }
    }

    /**
     * Build the singleton reference to the log service for reuse or: Get the Firebase analytics service
     * @param context the application or activity requesting the service
     */
    public FirebaseService(final Context context) {

        // Firebase returns one shared analytics instance, so building several FirebaseService
        // objects still logs to the same instance.
        service = FirebaseAnalytics.getInstance(context);
        // Each construction replaces the static log, so entries recorded before a second
        // construction are no longer reachable through getLogBuffer.
        eventLog = new FirebaseService.EventLog();
        // Kept statically so that later static calls can reach DataStore and AppHelpers without a
        // context argument.
        myParent = context;
    }

    /**
     * Send an event via Firebase analytics, updating the tracked part lookup path first.
     */
    public static void trackEvent(EventKeys event) {

        // The shared lookup tracker, which this switch rewrites so that later part events can
        // report how the user reached a part.
        PartLookupTracker tracker = PartsDataHandler.getInstance().getPartsTrackerResults();

        /* Prepare to log Tab selected from bottom nav bar events */
        switch (event) {
            // Top-level lookup events start a new path named after the event, so
            // trackEvent(SEARCH) sets the path to "search". Events not listed in this switch leave
            // the path unchanged.
            case  SEARCH:
            case ORDER_HISTORY:
            case MYPARTS:
            case MANUAL:
            case QUICK_SEARCH:
            case INTERACTIVE_DIAGRAM:
            case PARTS_MATCH:
            case SERIAL_NUMBER_LOOKUP:
            case PARTS_QUALIFIER:
            case SPIN:
            case CART:
            case BROWSE_MANUFACTURERS:
                tracker.setPath(event.toString());
                break;
            // Opening a manual or a diagram resets the path to its list section rather than to the
            // view event.
            case VIEW_MANUAL:
                tracker.setPath(EventKeys.MANUAL.toString());
                break;
            case VIEW_INTERACTIVE_DIAGRAM:
                tracker.setPath(EventKeys.INTERACTIVE_DIAGRAM.toString());
                break;
            // Builds a two-step path from the manufacturer browse and the model choice.
            // pathFromModels detects it by looking for "chooseModel" in the path.
            case CHOOSE_MODEL:
                tracker.setPath(EventKeys.BROWSE_MANUFACTURERS.toString());
                tracker.appendPath(EventKeys.CHOOSE_MODEL.toString());
                break;
        }

        // Whatever the event, the bundle carries only the B2B unit.
        Bundle params = new Bundle();
        DataStore store = DataStore.getInstance(myParent);
        final String b2bUnit = store.getUserInfo().getB2BUnit();
        params.putString(B2BKEY, b2bUnit);

        // The same tag is sent to Firebase and recorded locally as "Event: <tag>".
        service.logEvent(event.toString(), params);
        eventLog.appendKeyValue("Event", event.toString());
        return;

    }

    /**
     * Send a guided barcode type barcode scan event via Firebase analytics
     * @param value the scanned value
     * @param type the scanned barcode type (ie. qr/bar code)
     */
    public static void sendBarcodeScanEventViaFirebase(String value, String type )
    {
        // The barcode value and type are passed through unchanged, and the B2B unit is added to
        // them.
        Bundle bundle = new Bundle();
        bundle.putString(EventParams.BARCODE_VALUE.toString(), value);
        bundle.putString(EventParams.BARCODE_TYPE.toString(), type);
        DataStore STORE = DataStore.getInstance(myParent);
        final String b2bUnit = STORE.getUserInfo().getB2BUnit();
        bundle.putString(B2BKEY, b2bUnit);

        service.logEvent(EventKeys.BARCODE_SCAN.toString(), bundle);
        eventLog.appendKeyValue("Event", EventKeys.BARCODE_SCAN.toString());

    }

    /**
     * Send a network error report via Firebase analytics
     * @param api The path for the endpoint of request
     * @param code The HTTP error code
     * @param message The HTTP error message
     */
    public static void sendNetworkErrorViaFirebase(String api, int code, String message )
    {
        // The status code is sent as a string, so 404 becomes "404". This event is not added to
        // the local log.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseService.EventKeys.API.toString(), api);
        bundle.putString(FirebaseService.EventKeys.ERROR_CODE.toString(), String.valueOf(code));
        bundle.putString(FirebaseService.EventKeys.MESSAGE.toString(), message);

        service.logEvent(FirebaseService.EventKeys.NETWORK_ERROR.toString(), bundle);
    }

    /** Event to record when user taps on the notification banner from the device status bar */
    public static void sendUserTappedStatusPushViaFirebase() {

        // Push events carry an empty bundle and are not added to the local log.
        Bundle bundle = new Bundle();
        service.logEvent(EventKeys.PUSH_NOTIFICATION_TAPPED.toString(), bundle);
    }

    /** Event to record when user toggles on Settings -> Notifications screen */
    public static void sendUserToggledPushOn() {

        Bundle bundle = new Bundle();
        service.logEvent(EventKeys.PUSH_NOTIFICATION_TOGGLED_ON.toString(), bundle);
    }

    /** Event to record when user toggles off Settings -> Notifications screen */
    public static void sendUserToggledPushOff() {

        Bundle bundle = new Bundle();
        service.logEvent(EventKeys.PUSH_NOTIFICATION_TOGGLED_OFF.toString(), bundle);
    }

    /** Event to record some error in the application*/
    public static void sendErrorViaFirebase(EventKeys event, String area, String description) {

        // The caller chooses which EventKeys constant names the error. The "area" key is a literal
        // used only here.
        Bundle bundle = new Bundle();
        bundle.putString(DESCRIPTION, description );
        bundle.putString("area", area );
        service.logEvent(event.toString(), bundle);
    }

    /** Tracks the technician status selected from profile */
    public static void sendUserProfileTechnicianEventViaFirebase(Boolean isTechnician, Boolean isLoggedIn) {

        // putBoolean takes a primitive, so a null isTechnician or isLoggedIn fails when it is
        // unboxed.
        Bundle bundle = new Bundle();
        bundle.putBoolean(EventParams.USER_PROFILE_TECHNICIAN.name, isTechnician);
        bundle.putBoolean(EventParams.IS_USER_LOGGED_IN.name, isLoggedIn);
        DataStore STORE = DataStore.getInstance(myParent);
        final String b2bUnit = STORE.getUserInfo().getB2BUnit();

        bundle.putString(B2BKEY, b2bUnit);
        service.logEvent(EventKeys.USER_SELECT_PROFILE_TECHNICIAN.toString(), bundle);
        eventLog.appendKeyValue("Event", EventKeys.USER_SELECT_PROFILE_TECHNICIAN.toString());
    }

    /**
     * Always logs pdpView first, then at most one branch of channel events. For example,
     * marketplace with 3 sellers logs pdpView, pdpViewMarketplace and pdpViewMultipleSellers.
     * Marketplace with 0 sellers falls through to the PIT check.
     */
    public static void viewPartDetails(String partNumber, boolean isMarketplace, boolean isPIT, int marketSellers, boolean afterHours)
    {
        String text = EventKeys.PDP_VIEW.toString();
        Bundle bundle = new Bundle();
        // The key is the event tag itself and its value is the part number. Tracker and domain
        // data are added before the first push.
        bundle.putString(EventKeys.PDP_VIEW.toString(), partNumber);
        addPartTrackingData(bundle);
        setDomainData(bundle);
        pushEvent(text, bundle, null);
        // Every push here reuses the same bundle, so the marketplace events carry the same
        // parameters as pdpView.
        if (isMarketplace && (marketSellers == 1)) {
            text = EventKeys.PDP_VIEW_MARKETPLACE.toString();
            pushEvent(text, bundle, null);
        } else if (isMarketplace && (marketSellers > 1)) {
            text = EventKeys.PDP_VIEW_MARKETPLACE.toString();
            pushEvent(text, bundle, null);
            text =  EventKeys.PDP_MARKETPLACE_MULTIPLESELLERS.toString();
            pushEvent(text, bundle, null);
        } else if (isPIT) {
            text = EventKeys.PDP_VIEW_PIT.toString();
            // After-hours and geo data go into the bundle only on the PIT branch, just before the
            // PIT event is pushed.
            bundle.putBoolean(AFTERHOURS, afterHours);
            setGeoData(bundle);
            pushEvent(text, bundle, null);
        }
        logPartData();
    }
    /**
     * Logs to Firebase, then records the tag locally. A non-null note is appended after a space,
     * so removeFromCart with "DELETE" is recorded as "Event: removeFromCart DELETE".
     */
    private static void pushEvent(String text, Bundle bundle, String delete) {
        service.logEvent(text, bundle);
        if (delete == null)
            eventLog.appendKeyValueEntry("Event", text);
        else
            eventLog.appendKeyValueEntry("Event", text + " " + delete);
    }


    /**
     * Uses the caller's context rather than the stored one to read the country, and records
     * nothing locally.
     */
    public static void wrongStoreLogin(Context context) {
        String text = EventKeys.WRONG_STORE.toString();
        Bundle bundle = new Bundle();
        String region = AppHelpers.getCountry(context);
        bundle.putString("region", region);
        service.logEvent(text, bundle);
    }

    public static void logPushDevices(List<PushDevice> devices) {

    }
    public static void logProgessIssue(final String desc) {

    }
    private static void logPartData() {

    }
    public static void logPushNotification(final String notification, final String body, final String keys, final String values) {

    }
    public static void logPushDevice(final PushDevice registeredDevice) {

    }
    public static void logPushUser(final PushUser pushUser) {

    }
    public static void logPushUserReceived(PushUser user){

    }
    public static void logPushUserToSend(PushUser user){

    }
    public static void logNewFcmPushTokenReceived(String fcmToken) {

    }

    /**
     * A null part number returns before anything is logged or cleared.
     */
    public static void exitPartDetails(String partNumber) {
        if (partNumber == null) return;
        String text = EventKeys.PDP_DISMISSED.toString();
        Bundle bundle = new Bundle();
        bundle.putString(PART_PATH, partNumber);
        addPartTrackingData(bundle);
        setDomainData(bundle);
        service.logEvent(text, bundle);
        eventLog.appendKeyValue("Event", text);
        // Clearing the path after the dismissal event means pathFromModels returns false until a
        // later trackEvent sets a new path.
        PartsDataHandler.getInstance().getPartsTrackerResults().setPath(null);
    }

    /**
     * Logs the generic add-to-cart event, then, if any flag is set, one channel event.
     */
    public static void addToCart(String partNumber, boolean isMP, boolean pit, boolean isPitWithPTDelivery, boolean isMPPT) {
        if (partNumber == null) return;
        // Reports the add-to-cart action through ForterSDK before the analytics events are sent.
        ForterSDK.getInstance().trackAction(TrackType.ADD_TO_CART);
        String text = EventKeys.ADD_TO_CART.toString();
        Bundle bundle = new Bundle();
        bundle.putString(PART_PATH, partNumber);
        addPartTrackingData(bundle);
        setDomainData(bundle);
        pushEvent(text, bundle, null);
        // The flags are tested in order and the last true one wins. For example, pit and isMPPT
        // both true yield "addtoCartMarketplaceShipFromPT". At least one flag is true here, so the
        // "Event" placeholder is always replaced.
        if (isMP || pit || isPitWithPTDelivery || isMPPT) {
            text = "Event";
            if (isMP) text = EventKeys.ADD_TO_CART_MARKETPLACE.toString();
            if (pit) text = EventKeys.ADD_TO_CART_PIT.toString();
            if (isPitWithPTDelivery) text = EventKeys.ADD_TO_CART_PIT_SHIP_FROM_PT.toString();
            if (isMPPT) text = EventKeys.ADD_TO_CART_MARKETPLACE_SHIP_FROM_PT.toString();
            String note = null;
            // Geo data and the distance note depend only on the two PIT flags, even when a later
            // marketplace flag picked the event name. The note reads like "Distance: 2.5".
            if (pit || isPitWithPTDelivery) {
                setGeoData(bundle);
                note = "Distance: " + PartsDataHandler.getInstance().getPartsTrackerResults().getDistance();
            }
            pushEvent(text, bundle, note);
        }
    }

    /**
     * A null line returns at once. The product, manufacturer, SKU and quantity come from the order
     * line, and tracker data is not used.
     */
    public static void removeFromCart(OrderLine item) {
        if (item == null) return;
        ForterSDK.getInstance().trackAction(TrackType.REMOVE_FROM_CART);
        String text = EventKeys.REMOVE_FROM_CART.toString();
        Bundle bundle = new Bundle();
        C6Product itemProduct = item.getProduct();
        bundle.putString("manufacturer", itemProduct.getManufacturerName());
        bundle.putString("sku", itemProduct.getSku());
        bundle.putInt("quantity", item.getQuantity());
        setDomainData(bundle);
        pushEvent(text, bundle, "DELETE");
        // Lines without offers log only the generic removal. An offer with MARKETPLACE type logs
        // the marketplace event, and any other offer type logs the PIT event.
        if (item.hasOffers()) {
            if (item.getOffer().getOfferType() == Enums.ChannelTypes.MARKETPLACE) {
                text = EventKeys.REMOVE_FROM_CART_MARKETPLACE.toString();
            } else {
                // Copies the offer's distance into the shared tracker first, because setGeoData
                // reads the distance from the tracker.
                PartsDataHandler.getInstance().getPartsTrackerResults().setDistance(item.getOffer().distance);
                setGeoData(bundle);
                text = EventKeys.REMOVE_FROM_CART_PIT.toString();
            }
            pushEvent(text, bundle, "DELETE");
        }
    }

    /**
     * The zip and radius come from AppHelpers using the stored context. The distance is whatever
     * the shared tracker holds at this moment.
     */
    private static void setGeoData(Bundle bundle) {
        PartLookupTracker tracker = PartsDataHandler.getInstance().getPartsTrackerResults();
        String location = AppHelpers.getLocationZip(myParent);
        String range = AppHelpers.getPartsInTownRangeSelection(myParent);
        bundle.putString(ZIP, location);
        bundle.putString(RADIUS, range);
        bundle.putFloat(DISTANCE, tracker.getDistance());
    }

    /**
     * Adds the country code and base site domain, both looked up through AppHelpers with the
     * stored context.
     */
    private static void setDomainData(Bundle bundle)
    {
        String cc = AppHelpers.getCountry(myParent);
        bundle.putString(COUNTRY, cc);
        String domain = AppHelpers.getDomain(myParent);
        bundle.putString(BASEID, domain);
    }

    /**
     * True only while the path contains "chooseModel", which means after trackEvent(CHOOSE_MODEL)
     * and until a later list event resets the path or exitPartDetails clears it.
     */
    public static boolean pathFromModels() {
        String path = PartsDataHandler.getInstance().getPartsTrackerResults().getPath();
        return (path != null && path.contains(EventKeys.CHOOSE_MODEL.toString()));
    }

    /**
     * Copies the product's prices, description, SKU and origin, plus the quantity, into the shared
     * tracker so that later part events include them.
     */
    public static void setPartTrackingData(C6Product product, int quantity) {
        PartLookupTracker tracker = PartsDataHandler.getInstance().getPartsTrackerResults();
        tracker.setListPrice(product.getListPrice());
        tracker.setCustomerPrice(product.getCustomerPrice());
        tracker.setDescription(product.getDescription());
        tracker.setSku(product.getSku());
        tracker.setOrigin(product.getOrigin());
        tracker.setQuantity(quantity);
    }

    /**
     * With a null tracker, only the B2B unit is added.
     */
    private static void addPartTrackingData(Bundle bundle) {
        PartLookupTracker tracker = PartsDataHandler.getInstance().getPartsTrackerResults();

        if (tracker != null) {
            // This data can be collected at any point in the tracking sequence
            bundle.putString("manufacturer", tracker.getManufactuer());
            bundle.putString("model", tracker.getModel());
            bundle.putString("productCategory", tracker.getCategory());
            bundle.putInt("numberOfResults", tracker.getNumberOfResults());
            bundle.putString("productDescription", tracker.getDescription());
            // The list price is added only when it is positive, as text, so 12.5f becomes "12.5"
            // and 0 is omitted. Empty strings are treated like nulls for the optional fields that
            // follow.
            if ((tracker.getListPrice() != null) && (tracker.getListPrice() > 0f)) bundle.putString("listPrice", String.valueOf(tracker.getListPrice()));
            if (tracker.getSearchString() != null && !tracker.getSearchString().isEmpty()) bundle.putString("searchString", tracker.getSearchString());
            if (tracker.getFileName() != null && !tracker.getFileName().isEmpty()) bundle.putString("fileName", tracker.getFileName());
            if (tracker.getSerialNumber() != null && !tracker.getSerialNumber().isEmpty()) bundle.putString("serialNumber", tracker.getSerialNumber());
            if (tracker.getOrigin() != null && !tracker.getOrigin().isEmpty()) bundle.putString(ORIGIN, tracker.getOrigin());
            if (tracker.getSku() != null && !tracker.getSku().isEmpty()) bundle.putString("sku", tracker.getSku());
            // Quantity and numberOfResults are always added when a tracker exists, even when they
            // are zero.
            bundle.putInt("quantity", tracker.getQuantity());
        }
        // The B2B unit is added whether or not a tracker exists.
        DataStore STORE = DataStore.getInstance(myParent);
        final String b2bUnit = STORE.getUserInfo().getB2BUnit();
        bundle.putString(B2BKEY, b2bUnit);
    }

    /**
     * Track when the user searches using the search bar
     */
    public static void logSearchTermEvent(String searchValue) {

        // Search and category events carry only their value, with no B2B unit and no local log
        // entry.
        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SEARCH_VALUE.toString(), searchValue);

        service.logEvent(EventKeys.SEARCH_TERM.toString(), bundle);
    }

    /**
     * Track when the user searches by category
     */
    public static void logSelectedCategoryEvent(String categoryValue) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.CATEGORY.toString(), categoryValue);

        service.logEvent(EventKeys.SELECTED_CATEGORY.toString(), bundle);
    }

    /** Tracks navigating from Part Predictor model landing into a manufacturer's models */
    public static void logPartPredictorModelViewNavigationEvent(String brandName, String modelName) {

        // Part Predictor events put each selection under its EventParams key. A cancel event
        // carries every field that was already filled.
        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brandName);
        bundle.putString(EventParams.SELECTED_MODEL.name, modelName);
        service.logEvent(EventKeys.PP_NAVIGATE_FROM_MODEL_LANDING_VIEW.name, bundle);
    }

    public static void logPartPredictorBrandSelectionEvent(String brandName) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brandName);
        service.logEvent(EventKeys.PP_MANUAL_BRAND_SELECT.name, bundle);
    }

    public static void logPartPredictorCanceledWithBrandEvent(String brandName) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brandName);
        service.logEvent(EventKeys.PP_CANCELED_BRAND_POPULATED.name, bundle);
    }

    public static void logPartPredictorModelSelectionEvent(String modelName) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_MODEL.name, modelName);
        service.logEvent(EventKeys.PP_MODEL_SELECT.name, bundle);
    }

    public static void logPartPredictorCanceledWithBrandAndModelEvent(String brand, String model) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brand);
        bundle.putString(EventParams.SELECTED_MODEL.name, model);
        service.logEvent(EventKeys.PP_CANCELED_MODEL_POPULATED.name, bundle);
    }

    public static void logPartPredictorIssueSelectionEvent(String issueName) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_ISSUE.name, issueName);
        service.logEvent(EventKeys.PP_ISSUE_SELECT.name, bundle);
    }

    public static void logPartPredictorCanceledWithAllFieldsFilledEvent(String brandName, String modelName, String issueName) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brandName);
        bundle.putString(EventParams.SELECTED_MODEL.name, modelName);
        bundle.putString(EventParams.SELECTED_ISSUE.name, issueName);
        service.logEvent(EventKeys.PP_CANCELED_ISSUE_POPULATED.name, bundle);
    }

    public static void logPartPredictorSolutionSelectionEvent(String productSku) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.PRODUCT_SKU.name, productSku);
        service.logEvent(EventKeys.PP_SELECTED_SOLUTION.name, bundle);
    }

    public static void logPdpShareEvent(String productSku) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.PRODUCT_SKU.name, productSku);
        service.logEvent(EventKeys.PDP_SHARE.name, bundle);
    }

    public static void logLocationRadiusChangedEvent(boolean didRadiusIncrease) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(EventParams.RADIUS_INCREASING.name, didRadiusIncrease);
        service.logEvent(EventKeys.RADIUS_CHANGED.name, bundle);
    }

    /**
     * Writes only to the local log, with the caller's name as the key. Nothing is sent to
     * Firebase.
     */
    public static void logLabelReaderEvent(String name, String sku) {

        eventLog.appendKeyValue(name, sku);
    }

    public static void logOcrStartEvent(String brand) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brand);
        service.logEvent(EventKeys.OCR_START.name, bundle);
    }

    public static void logOcrCancelEvent(String brand) {

        Bundle bundle = new Bundle();
        bundle.putString(EventParams.SELECTED_BRAND.name, brand);
        service.logEvent(EventKeys.OCR_CANCEL.name, bundle);
    }

    public static void logOcrDataFail(Boolean validBrand, Boolean validModel, Boolean validSn) {

        Bundle bundle = new Bundle();
        // These are primitive puts, so each Boolean argument must be non-null.
        bundle.putBoolean("manufacturer", validBrand);
        bundle.putBoolean("model", validModel);
        bundle.putBoolean("serialNumber", validSn);
        service.logEvent(EventKeys.OCR_DATA_FAIL.name, bundle);
    }

    public static void logOcrSoftDataFailModel(String model, String editedModel) {

        Bundle bundle = new Bundle();
        // A null or empty scanned model is sent as the literal "empty", so the parameter is never
        // missing. The corrected value is sent as given.
        if (model != null && !model.isEmpty()) {
            bundle.putString("model", model);
        } else {
            bundle.putString("model", "empty");
        }
        bundle.putString("correctedModel", editedModel);
        service.logEvent(EventKeys.OCR_SOFT_FAIL.name, bundle);

    }

    public static void logOcrSoftDataFailSerialNumber(String serialNumber, String editedSerialNumber) {

        Bundle bundle = new Bundle();
        // Same rule as the model variant: a missing scanned serial is sent as "empty".
        if (serialNumber != null && !serialNumber.isEmpty()) {
            bundle.putString("serial", serialNumber);
        } else {
            bundle.putString("serial", "empty");
        }
        bundle.putString("correctedSerial", editedSerialNumber);
        service.logEvent(EventKeys.OCR_SOFT_FAIL.name, bundle);
    }

    /** Fetches the remote config immediately and activates it on success */
    public static void fetchNewConfiguration(Context context) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum cache expiration of 0 seconds lets this fetch go to the server instead of
        // returning cached values.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values take effect only after activate. On failure the current
                    // config stays active and a debug line is logged.
                    remoteConfig.activate();
                } else {
                    Log.d("PT_FirebaseService", "Remote Config fetch failed");
                }
            }
        });
    }

    public static void setUser(String user) {
        // Passes the ID straight to the analytics instance, which attaches it to later events.
        service.setUserId(user);
    }

    /** The events of this run, one entry each, for EventLogFragment. */
    private class EventLog {
        /**
         * One StringBuffer per entry, kept in the order the calls were made.
         */
        private ArrayList<StringBuffer> listBuffer;

        EventLog(){
            listBuffer = new ArrayList<>();
        }
        public ArrayList<StringBuffer> getBuffer() {
            return listBuffer;
        }

        /**
         * Each entry has the form "key: value", for example "Event: addToCart".
         */
        public void appendKeyValue(String key, String value) {
            listBuffer.add(new StringBuffer(key).append(": ").append(value));
        }

        /** An event pushed with its own parameters. */
        public void appendKeyValueEntry(String key, String value) {
            // Delegates, so entries from pushEvent look the same as those from direct
            // appendKeyValue calls.
            appendKeyValue(key, value);
        }

        public void endEntry() {

        }
    }
    public static ArrayList<StringBuffer> getLogBuffer() {
        // Returns the log's own list rather than a copy, so callers see later additions.
        return eventLog.getBuffer();
    }
}
