/*
 * Wraps the app's user-facing REST endpoints (device registration, sessions and token login,
 * profile, cart, orders and archived orders, equipment lists, saved parts, account deletion,
 * feedback and email-me-back) as Retrofit interfaces declared inside this class. Each public call
 * builds a fresh RestHttpClient for the stored base URL, creates the matching interface, stores
 * the resulting Call in the shared request field and enqueues it asynchronously with a callback
 * that adapts Retrofit's result to a RestListener. Because only the most recent Call is kept,
 * cancel() and isExecuting() act on the last call started. Login and logout callbacks also change
 * headers that RestHttpClient holds through static calls.
 */
package com.belmetec.mobile.restful.client;

import android.os.Build;
import android.util.Log;

import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.AddCartItem;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.MyEquipmentLists;
import com.belmetec.mobile.restful.model.MyParts;
import com.belmetec.mobile.restful.model.Order;
import com.belmetec.mobile.restful.model.OrderHistory;
import com.belmetec.mobile.restful.model.OrderLine;
import com.belmetec.mobile.restful.model.RootAssets;
import com.belmetec.mobile.restful.model.RootCartItems;
import com.belmetec.mobile.restful.model.RootDevice;
import com.belmetec.mobile.restful.model.Session;
import com.belmetec.mobile.restful.model.SubmitEmailMeBackResponse;
import com.belmetec.mobile.restful.model.TokenAccess;
import com.belmetec.mobile.restful.model.TokenManager;
import com.belmetec.mobile.restful.model.User;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserApi {
    public static final String TAG = "UserApi";

    /**
     * Header name used only by login(), which puts the credentials' authorization value under it
     * in the per-client header map.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";

    private static final String
            API_LOGIN = "authorizationserver/oauth/token",
            API_DEVICE = "device",
            API_DEVICE_UPDATE = "device/{deviceId}",
            API_SESSION_CREATE = "session",
            API_GET_CART = "user/{userId}/cart",
            API_ADD_CART_ITEM = "user/{userId}/cart",
            API_ADD_MANY_CART_ITEMS = API_ADD_CART_ITEM,
            API_UPDATE_QTY = "user/{userId}/cart/{sku}",
            API_REMOVE_ITEM = "user/{userId}/cart/{sku}",
            API_SESSION_DELETE = "session/{sessionId}",
            API_SESSION_REFRESH = "session/{sessionId}",
            API_USER_PROFILE = "user/{userId}",
            API_PARTIAL_ORDER_HISTORY = "user/{userId}/orderList",
            API_ORDER_HISTORY = "user/{userId}/orders",
            API_ORDER_DETAILS = "user/{userId}/orders/{orderId}",
            API_ARCHIVED_PARTIAL_ORDER_HISTORY = "user/{userId}/orderList",
            API_ARCHIVED_ORDER_DETAILS = "user/{userId}/orders/{orderId}",
            API_GET_MY_EQUIPMENT = "user/{userId}/assets/equipmentList/{equipmentListId}/models",
            API_GET_MY_EQUIPMENT_LISTS = "user/{userId}/assets/equipmentList",
            UPDATE_MY_EQUIPMENT_ITEM = "user/{userId}/assets/equipmentList/{equipmentListId}/models/{assetId}",
            API_DELETE_MY_EQUIPMENT = "user/{userId}/assets/equipmentList/{equipmentListId}/models/{assetId}",
            API_MY_EQUIPMENT_WRITE_IN = "user/{userId}/assets/equipmentList/{equipmentListId}/models",
            API_GET_MY_PARTS = "user/{userId}/products",
            API_DELETE_MY_PARTS = "user/{userId}/products/{sku}",
            API_DELETE_ACCOUNT = "deleteAccount",
            API_FEEDBACK_SUBMIT = "feedback/userFeedback",
            API_EMAIL_ME_BACK = "emailMeBack",
            API_GET_CART_ITEM = API_UPDATE_QTY;

    /**
     * Fixed page length sent as pageSize by both order-history calls; callers choose only the page
     * number.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Replaced by a new RestHttpClient on every call, so it always holds the client of the most
     * recent call.
     */
    private RestHttpClient httpClient;
    /**
     * Most recent Call started by any method; cancel() and isExecuting() read it, so a second call
     * made before the first finishes leaves the first out of their reach.
     */
    private Call request;

    /**
     * Base URL captured once in the constructor; a later change in RestServicesManager does not
     * reach an existing UserApi.
     */
    private final String url;

    /**
     * Sets the "cacheChain" header through a static RestHttpClient call, so the value is not tied
     * to any one client instance and is seen by clients made afterwards. For a logged-in chain
     * user it holds the landing page name, e.g. a landing page named "Store A" gives cacheChain:
     * Store A. For a null session or a non-chain user it holds "NONE". Login success and logout
     * success are the callers.
     */
    private static void updateCacheChainHeader(Session session) {
        String value;

        // if a session is set and its user is a chain user
        boolean isChainPage = session != null && session.getUser().isChainUser();

        // The session's user is read without a null check, so a non-null session must carry a
        // user, and a chain user must carry a landing page.
        if (isChainPage) {
            value = session.getUser().getLandingPage().getName();
        } else {
            value = "NONE";
        }

        RestHttpClient.addHeader("cacheChain", value);
    }

    /**
     * Reads the base URL from the RestServicesManager singleton and logs the result of
     * TokenManager.validateToken(); the validation result is only logged and does not change how
     * this instance behaves.
     */
    public UserApi() {
        this.url = RestServicesManager.getInstance().getUrl();
        TokenManager tm = new TokenManager();

        Log.d(TAG, "UserApi Refresh Session Attempt: " + tm.validateToken());

    }

    /* *******************
     *  DEVICE Calls *
     ******************* */

    private interface IDeviceApi {
        /**
         * Registers a device by POSTing a Device body to the device path, answered with a
         * RootDevice.
         */
        @POST(API_DEVICE)
        @Headers({"Accept: application/application-json"})
        Call<RootDevice> listDetails(@Body Device body);
    }

    /**
     * Request body for device registration and update; the field names id, platform and pushToken
     * are the keys a field-reading converter sends, so renaming a field changes the request.
     */
    private static class Device {
        private String id;
        private String platform;
        private String pushToken;

        public Device(String deviceId, String platform, String pushToken) {
            this.id = deviceId;
            this.platform = platform;
            this.pushToken = pushToken;
        }
    }

    /**
     * Same Device body as registration, but PUT to device/{deviceId}, so here the device is
     * identified by the path rather than the body.
     */
    private interface IDeviceUpdateApi {
        @PUT(API_DEVICE_UPDATE)
        @Headers({"Accept: application/application-json"})
        Call<RootDevice> listDetails(@Path("deviceId") String deviceId, @Body Device body);
    }

    /**
     * Registers a new device and its push token; the result reaches the listener through
     * createDeviceResponseCallback.
     */
    public void registerDevicePushToken(String deviceId, String pushToken, RestListener<RootDevice> callback){
        final Call request;

        httpClient = new RestHttpClient(url);

        IDeviceApi requestService = httpClient.create(IDeviceApi.class);

        // Platform is sent as the fixed decimal string "25" in both device calls; it is not read
        // from the running device.
        String platform = Integer.toString(25);

        request = requestService.listDetails(new Device(deviceId, platform, pushToken));
        // Published to the field before enqueueing so cancel() can reach this call as soon as it
        // has started.
        this.request = request;

        Callback<RootDevice> callRef = createDeviceResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Updates the push token of an existing device; the id travels in the path, so the body's id
     * is passed as null.
     */
    public void updateDevicePushToken(String deviceId, String pushToken, RestListener<RootDevice> callback){
        final Call request;

        httpClient = new RestHttpClient(url);

        IDeviceUpdateApi requestService = httpClient.create(IDeviceUpdateApi.class);

        String platform = Integer.toString(25);

        request = requestService.listDetails(deviceId, new Device(null, platform, pushToken));
        this.request = request;

        Callback<RootDevice> callRef = createDeviceResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /* *******************************
     *  Session (Login/Logout) Calls *
     ******************************* */
    private interface ISessionApi {
        /**
         * Creates a user session from the Credentials body; the server answers with a Session
         * carrying the user data.
         */
        @POST(API_SESSION_CREATE)
        @Headers({"Accept: application/application-json"})
        Call<Session> listDetails(@Body Credentials body);
    }

    /**
     * Guest session: POSTs to the same session path with no body and expects a TokenAccess instead
     * of a Session.
     */
    private interface IGuestSessionApi {
        @POST(API_SESSION_CREATE)
        @Headers({"Accept: application/application-json"})
        Call<TokenAccess> listDetails();
    }

    /**
     * PUTs a refresh token to session/{sessionId} and receives a new TokenAccess.
     */
    private interface IRefreshSessionApi {
        @PUT(API_SESSION_REFRESH)
        @Headers({"Accept: application/application-json"})
        Call<TokenAccess> listDetails(@Path("sessionId") String sessionId, @Body SessionRefresh body);
    }

    /**
     * Body for a session refresh holding only the refresh token.
     */
    private static class SessionRefresh {
        private String refreshToken;

        public SessionRefresh(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Deletes the session named in the path; no Accept header is set here.
     */
    private interface IDeleteSessionApi {
        @DELETE(API_SESSION_DELETE)
        Call<EmptyResponse> listDetails(@Path("sessionId") String sessionId);
    }

    /**
     * Logs in with credentials; on success createLoginCallback also updates the cacheChain header
     * from the returned session.
     */
    public void sessionLogin(Credentials credentials, RestListener<Session> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        ISessionApi requestService = httpClient.create(ISessionApi.class);

        request = requestService.listDetails(credentials);
        this.request = request;

        Callback<Session> callRef = createLoginCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Starts a guest session without credentials; the listener gets a TokenAccess, or an empty
     * TokenAccess if the body is null.
     */
    public void sessionGuest(RestListener<TokenAccess> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IGuestSessionApi requestService = httpClient.create(IGuestSessionApi.class);

        request = requestService.listDetails();
        this.request = request;

        Callback<TokenAccess> callRef = createGuestSessionCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Renews the session identified by sessionId using refreshToken; the result arrives through
     * createSessionRefreshCallback.
     */
    public void sessionRefresh(String sessionId, String refreshToken, RestListener<TokenAccess> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IRefreshSessionApi requestService = httpClient.create(IRefreshSessionApi.class);

        request = requestService.listDetails(sessionId, new SessionRefresh(refreshToken));
        this.request = request;

        Callback<TokenAccess> callRef = createSessionRefreshCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Ends the current session, which is identified by the "sessionID" cookie rather than by an
     * argument; on success the callback resets cacheChain to "NONE".
     */
    public void sessionLogout(RestListener<EmptyResponse> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IDeleteSessionApi requestService = httpClient.create(IDeleteSessionApi.class);

        // The session id is looked up from the client's cookies at call time, so a login must have
        // stored that cookie before this runs.
        request = requestService.listDetails(RestHttpClient.getCookie("sessionID"));
        this.request = request;

        Callback<EmptyResponse> callRef = createSessionLogoutCallback(this, callback);
        request.enqueue(callRef);
    }

    /* *************************
     *  PROFILE CALL *
     ************************* */

    private interface IProfile {
        /**
         * Fetches the profile of the user in the path; no Accept header is set.
         */
        @GET(API_USER_PROFILE)
        Call<User> listDetails(@Path("userId") String userId);
    }

    /**
     * Loads one user's profile; a success with an empty body gives the listener a new empty User
     * instead of null.
     */
    public void getUserProfile(String userId, RestListener<User> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IProfile requestService = httpClient.create(IProfile.class);

        request = requestService.listDetails(userId);
        this.request = request;

        Callback<User> callRef = createUserResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /* ***********************
     *  CART CALLS
     ************************ */

    private interface IGetCart {
        /**
         * Reads the cart with the caller's zip code and country as query parameters; Retrofit
         * leaves out a query parameter whose value is null.
         */
        @GET(API_GET_CART)
        @Headers({"Accept: application/json"})
        Call<RootCartItems> listDetails(@Path("userId") String userId,
                                   @Query("zipCode") String zipCode,
                                   @Query("country") String country);
    }


    /**
     * Reads a single cart line by sku from the same cart/{sku} path that the update and remove
     * calls use.
     */
    private interface IGetCartItem {
        @GET(API_GET_CART_ITEM)
        @Headers({"Accept: application/json"})
        Call<OrderLine> listDetails(@Path("userId") String userId,
            @Path("sku") String sku);
    }

    /**
     * Adds one item by POSTing an AddCartItem; the server replies with the whole cart, not just
     * the new line.
     */
    private interface IAddCartItem {
        @POST(API_ADD_CART_ITEM)
        @Headers({"Accept: application/json"})
        Call<RootCartItems> listDetails(@Path("userId") String userId, @Body AddCartItem body);
    }

    /**
     * Adds several items at once by PATCHing a list of AddCartItem to the cart path that single
     * adds POST to.
     */
    private interface IAddManyCartItems {
        @PATCH(API_ADD_MANY_CART_ITEMS)
        @Headers({"Accept: application/json"})
        Call<RootCartItems> listDetails(@Path("userId") String userId, @Body List<AddCartItem> body);
    }

    /**
     * Two overloads share one name; Java picks one at compile time by the body's static type
     * (Quantity or QuantityWithOffer). The Quantity overload sends no Accept header.
     */
    private interface IUpdateCartItem {
        @PUT(API_UPDATE_QTY) // Update Quantity

        Call<OrderLine> listDetails(@Path("userId") String userId,
                                    @Path("sku") String sku,
                                    @Body Quantity body);

        /**
         * Offer-aware overload that adds offerCode and distance to the quantity in the PUT body.
         */
        @PUT(API_UPDATE_QTY) // Update Quantity
        @Headers({"Accept: application/json"})
        Call<OrderLine> listDetails(@Path("userId") String userId,
                                        @Path("sku") String sku,
                                        @Body QuantityWithOffer body);
    }

    /**
     * Two DELETE overloads told apart by argument count: two for a plain removal, four when an
     * offer code and distance go in the query string.
     */
    private interface IRemoveCartItem {
        @DELETE(API_REMOVE_ITEM) // Remove item
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("sku") String sku);

        /**
         * Offer-aware removal; unlike the update, offer data travels as query parameters because
         * this DELETE has no body, and this overload sends no Accept header.
         */
        @DELETE(API_REMOVE_ITEM) // Remove item
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("sku") String sku,
                                        @Query("offerCode") String code,
                                        @Query("distance") String distance);
    }

    /**
     * PUT body holding only the new quantity, used when the cart line has no offer.
     */
    private static class Quantity {
        private int quantity;

        public Quantity(int qty) {
            this.quantity = qty;
        }
    }

    /**
     * PUT body for a quantity change on a line tied to an offer.
     */
    private static class QuantityWithOffer {
        private int quantity;
        private String offerCode;
        private String distance;

        /**
         * Fills the offer fields with empty strings instead of null, so both keys are still set
         * when no offer data is given.
         */
        public QuantityWithOffer(int qty) {
            this.quantity = qty;
            this.offerCode = "";
            this.distance = "";
        }


        /**
         * Takes the offer id and distance text, which updateCartItem reads from an Offers object.
         */
        public QuantityWithOffer(int qty, String offerCode, String distance) {
            this.quantity = qty;
            this.offerCode = offerCode;
            this.distance = distance;
        }
    }

    /**
     * Loads the cart for userId; location and country come from app-wide helpers, not from the
     * caller.
     */
    public void getCart(String userId, RestListener<RootCartItems> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IGetCart requestService = httpClient.create(IGetCart.class);

        // Zip and country are read from App.INSTANCE each time the call is made, so they reflect
        // the location stored at that moment.
        request = requestService.listDetails(userId,
                AppHelpers.getLocationZip(App.INSTANCE),
                AppHelpers.getCountry(App.INSTANCE));
        this.request = request;

        Callback<RootCartItems> callRef = ResponseCallbackFactory.createCartResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Loads one cart line by sku; the result is adapted by ResponseCallbackFactory's cart-item
     * callback.
     */
    public void getCartItem(String userId, String sku, RestListener<OrderLine> callback) {
        /*
         *  Retrofit Call
         */
        final Call request;


        httpClient = new RestHttpClient(url);
        IGetCartItem requestService = httpClient.create(IGetCartItem.class);

        request = requestService.listDetails(userId, sku);
        this.request = request;

        Callback<OrderLine> callRef = ResponseCallbackFactory.createCartItemResponseCallback(this, callback);
        request.enqueue(callRef);
    }



    /**
     * Adds qty units of sku; the last two AddCartItem arguments are passed as null here.
     */
    public void addCartItem(String userId, String sku, int qty, RestListener<RootCartItems> callback) {

        httpClient = new RestHttpClient(url);

        IAddCartItem requestService = httpClient.create(IAddCartItem.class);

        // No local variable is declared, so the assignment goes straight to the request field that
        // cancel() reads.
        request = requestService.listDetails(userId, new AddCartItem(qty, sku, null, null));
        request.enqueue(ResponseCallbackFactory.createCartResponseCallback(this, callback));
    }

    /**
     * Sends the caller's list as it is in one PATCH; the listener receives the updated cart.
     */
    public void addManyCartItems(String userId, List<AddCartItem> skuList, RestListener<RootCartItems> callback) {

        final Call request;

        httpClient = new RestHttpClient(url);

        IAddManyCartItems requestService = httpClient.create(IAddManyCartItems.class);

        request = requestService.listDetails(userId, skuList);
        this.request = request;
        Callback<RootCartItems> callRef = ResponseCallbackFactory.createCartResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Changes the quantity of one cart line, switching the body type on whether an offer applies.
     */
    public void updateCartItem(String userId,  String sku, int qty, Offers offer, RestListener<OrderLine> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);
        IUpdateCartItem requestService = httpClient.create(IUpdateCartItem.class);

        // A null offer selects the plain Quantity body; otherwise the offer's id and distance text
        // go with the quantity. Example: qty 3 with an offer whose id is "X" and distance "5 mi"
        // sends quantity 3, offerCode "X", distance "5 mi".
        if (offer == null) {
            request = requestService.listDetails(userId, sku, new Quantity(qty));
        } else {
            request = requestService.listDetails(userId, sku, new QuantityWithOffer(qty, offer.getOfferId(), offer.distanceText));
        }
        this.request = request;

        Callback<OrderLine> callRef = ResponseCallbackFactory.createCartItemResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Removes a cart line; a non-null offer adds its id and distance text as query parameters on
     * the DELETE.
     */
    public void removeCartItem(String userId, String sku, Offers offer, RestListener<EmptyResponse> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);
        IRemoveCartItem requestService = httpClient.create(IRemoveCartItem.class);

        // Choosing the overload here decides whether offerCode and distance appear in the URL.
        if (offer == null) {
            request = requestService.listDetails(userId, sku);
        } else {
            request = requestService.listDetails(userId, sku, offer.getOfferId(), offer.distanceText);
        }
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /* *******************************
     *  USER ORDER CALLS
     ******************************* */

    private interface IGetOrders {
        /**
         * Brief paged order list with date range, sorts and primary filter as query values; the
         * dateRange value is taken from the parameter named title.
         */
        @GET(API_PARTIAL_ORDER_HISTORY)
        Call<OrderHistory> getBriefOrders(@Path("userId") String userId,
                                            @Query("pageSize") int size,
                                            @Query("pageNumber") int page,
                                            @Query("dateRange") String title,
                                            @Query("primarySort") String primarySort,
                                            @Query("secondarySort") String secondarySort,
                                            @Query("primaryFilter") String primaryFilter);

        /**
         * Full order history at the orders path with the same paging and sort queries; no public
         * method in this class calls it.
         */
        @GET(API_ORDER_HISTORY)
        @Headers({"Accept: application/json"})
        Call<OrderHistory> listDetails(@Path("userId") String userId,
                                   @Query("pageSize") int size,
                                   @Query("pageNumber") int page,
                                   @Query("dateRange") String title,
                                   @Query("primarySort") String primarySort,
                                   @Query("secondarySort") String secondarySort,
                                   @Query("primaryFilter") String primaryFilter);



        /**
         * One order's details, looked up by orderId under the user; no Accept header is set.
         */
        @GET(API_ORDER_DETAILS)
        Call<Order> singleOrderDetails(@Path("userId") String userId, @Path("orderId") String orderId);


    }


    /**
     * Requests one page of brief orders; page size is fixed at PAGE_SIZE, so pageNumber 2 asks the
     * server for pageSize=10, pageNumber=2.
     */
    public void getPartialOrders(String userId,
                                 String dateRange,
                                 String primaryFilter,
                                 String primarySort,
                                 String secondarySort,
                                 int pageNumber,
                                 RestListener<OrderHistory> callback) {
        final Call request;
        httpClient = new RestHttpClient(url);

        IGetOrders requestService = httpClient.create(IGetOrders.class);

        // Argument order differs from this method's parameter order: sorts come before
        // primaryFilter to match the interface signature.
        request = requestService.getBriefOrders(userId,
                PAGE_SIZE,
                pageNumber,
                dateRange,
                primarySort,
                secondarySort,
                primaryFilter);
        this.request = request;

        Callback<OrderHistory> callRef = ResponseCallbackFactory.createOrderHistoryCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Fetches a single live order; it shares the order-detail callback with the archived variant.
     */
    public void getOrderDetails(String userId, String orderId, RestListener<Order> callback) {
        final Call request;
        httpClient = new RestHttpClient(url);

        IGetOrders requestService = httpClient.create(IGetOrders.class);

        request = requestService.singleOrderDetails(userId, orderId);
        this.request = request;

        Callback<Order> callRef = ResponseCallbackFactory.createOrderDetailCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Archived counterpart of IGetOrders: same paths and queries plus a legacyOrder flag that the
     * server uses to choose the order source.
     */
    private interface IGetArchiveOrders {
        @GET(API_ARCHIVED_PARTIAL_ORDER_HISTORY)
        @Headers({"Accept: application/json"})
        Call<OrderHistory> getBriefOrders(@Path("userId") String userId,
                                            @Query("pageSize") int size,
                                            @Query("pageNumber") int page,
                                            @Query("dateRange") String title,
                                            @Query("primarySort") String primarySort,
                                            @Query("secondarySort") String secondarySort,
                                            @Query("primaryFilter") String primaryFilter,
                                            @Query("legacyOrder") boolean legacyOrder);


        /**
         * Archived order details; legacyOrder travels as a query value.
         */
        @GET(API_ARCHIVED_ORDER_DETAILS)
        Call<Order> singleOrderDetails(@Path("userId") String userId,
                                       @Path("orderId") String orderId,
                                       @Query("legacyOrder") boolean legacyOrder);
    }

    /**
     * Like getPartialOrders but adds the legacyOrder flag, so true and false can target different
     * order stores on the same path.
     */
    public void getArchiveOrders(String userId, String dateRange, String primaryFilter, String primarySort, String secondarySort, int pageNumber, boolean isLegacyOrder, RestListener<OrderHistory> callback) {
        final Call request;
        httpClient = new RestHttpClient(url);

        IGetArchiveOrders requestService = httpClient.create(IGetArchiveOrders.class);
        request = requestService.getBriefOrders(userId,
                PAGE_SIZE,
                pageNumber,
                dateRange,
                primarySort,
                secondarySort,
                primaryFilter,
                isLegacyOrder);
        this.request = request;

        Callback<OrderHistory> callRef = ResponseCallbackFactory.createOrderHistoryCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Fetches one archived order; the boolean is passed through unchanged as the legacyOrder query
     * value.
     */
    public void getArchivedOrderDetails(String userId, String orderId, boolean legacyOrder, RestListener<Order> callback) {
        final Call request;
        httpClient = new RestHttpClient(url);

        IGetArchiveOrders requestService = httpClient.create(IGetArchiveOrders.class);
        request = requestService.singleOrderDetails(userId, orderId, legacyOrder);
        this.request = request;

        Callback<Order> callRef = ResponseCallbackFactory.createOrderDetailCallback(this, callback);
        request.enqueue(callRef);
    }

    /* *******************************
     *  MY EQUIPMENT CALLS
     *******************************/

    private interface IGetMyEquipmentLists {
        /**
         * Lists all equipment lists of the user.
         */
        @GET(API_GET_MY_EQUIPMENT_LISTS)
        @Headers({"Accept: application/json"})
        Call<MyEquipmentLists> listDetails(@Path("userId") String userId);
    }

    /**
     * Loads the user's equipment lists through ResponseCallbackFactory's equipment-lists callback.
     */
    public void getMyEquipmentLists(String userId, RestListener<MyEquipmentLists> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IGetMyEquipmentLists requestService = httpClient.create(IGetMyEquipmentLists.class);

        request = requestService.listDetails(userId);
        this.request = request;

        Callback<MyEquipmentLists> callRef = ResponseCallbackFactory.createMyEquipmentListsCallback(this, callback);
        request.enqueue(callRef);
    }

    private interface IGetMyEquipment {
        /**
         * Lists the models (assets) inside one equipment list.
         */
        @GET(API_GET_MY_EQUIPMENT)
        @Headers({"Accept: application/json"})
        Call<RootAssets> listDetails(@Path("userId") String userId,
                                     @Path("equipmentListId") String equipmentListId);
    }

    /**
     * Loads the assets of one equipment list for the user.
     */
    public void getMyEquipment(String userId, String equipmentListId, RestListener<RootAssets> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IGetMyEquipment requestService = httpClient.create(IGetMyEquipment.class);

        request = requestService.listDetails(userId, equipmentListId);
        this.request = request;

        Callback<RootAssets> callRef = ResponseCallbackFactory.createAssetsCallback(this, callback);
        request.enqueue(callRef);
    }

    private interface IUpdateMyEquipmentItem {
        /**
         * Edits only serial number and notes of a catalog asset.
         */
        @PUT(UPDATE_MY_EQUIPMENT_ITEM)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("equipmentListId") String equipmentListId,
                                        @Path("assetId") String assetId,
                                        @Body MyEquipmentEditFields body);
    }

    /**
     * PUT body for a catalog asset edit; model data is left out because the asset keeps its
     * catalog model.
     */
    private static class MyEquipmentEditFields {
        private String serialNumber;
        private String notes;

        public MyEquipmentEditFields(String serialNumber, String notes) {
            this.serialNumber = serialNumber;
            this.notes = notes;
        }
    }

    /**
     * Same PUT path as IUpdateMyEquipmentItem, but the body also carries the model, name and
     * manufacturer that a user-entered asset owns.
     */
    private interface IUpdateMyEquipmentCustomItem {
        @PUT(UPDATE_MY_EQUIPMENT_ITEM)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("equipmentListId") String equipmentListId,
                                        @Path("assetId") String assetId,
                                        @Body MyEquipmentCustomItemEditFields body);
    }

    /**
     * PUT body for a user-entered asset, where every descriptive field can be changed.
     */
    private static class MyEquipmentCustomItemEditFields {
        private String modelNumber;
        private String name;
        private String manufacturerName;
        private String serialNumber;
        private String notes;

        public MyEquipmentCustomItemEditFields(String modelNumber, String name, String manufacturerName, String serialNumber, String notes) {
            this.modelNumber = modelNumber;
            this.name = name;
            this.manufacturerName = manufacturerName;
            this.serialNumber = serialNumber;
            this.notes = notes;
        }
    }

    /**
     * Deletes one asset from an equipment list.
     */
    private interface IDeleteFromMyEquipment {
        @DELETE(API_DELETE_MY_EQUIPMENT)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("equipmentListId") String equipmentListId,
                                        @Path("assetId") String assetId);
    }

    private interface ICreateMyEquipmentItem {
        /**
         * Adds a catalog model to an equipment list by POSTing to the models path.
         */
        @POST(API_GET_MY_EQUIPMENT)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("equipmentListId") String equipmentListId,
                                        @Body MyEquipmentCreateFields body);
    }

    /**
     * POST body that nests the catalog model id inside a model object next to serial number and
     * notes.
     */
    private static class MyEquipmentCreateFields {
        private ModelForMyEquipment model;
        private String serialNumber;
        private String notes;

        public MyEquipmentCreateFields(String id, String serialNumber, String notes) {
            // Wraps the id so the body holds a nested model object with an id, not a flat id
            // field.
            this.model = new ModelForMyEquipment(id);
            this.serialNumber = serialNumber;
            this.notes = notes;
        }
    }

    /**
     * Adds a user-entered (write-in) asset; same path as catalog creation, but the body describes
     * the model instead of referencing one.
     */
    private interface ICreateMyEquipmentWriteInItem {
        @POST(API_MY_EQUIPMENT_WRITE_IN)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Path("equipmentListId") String equipmentListId,
                                        @Body MyEquipmentWriteInCreateFields body);
    }

    /**
     * POST body for a write-in asset carrying manufacturer, model number, serial number, notes and
     * name directly.
     */
    private static class MyEquipmentWriteInCreateFields {
        private String manufacturerName;
        private String modelNumber;
        private String serialNumber;
        private String notes;
        private String name;

        public MyEquipmentWriteInCreateFields(String manufacturerName, String modelNumber, String serialNumber, String notes, String name) {
            this.manufacturerName = manufacturerName;
            this.modelNumber = modelNumber;
            this.serialNumber = serialNumber;
            this.notes = notes;
            this.name = name;
        }
    }

    /**
     * Updates serial number and notes of one asset; the listener gets an EmptyResponse on success.
     */
    public void updateMyEquipmentAsset(String userId, String equipmentListId, String assetId, String serialNumber, String notes, RestListener<EmptyResponse> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IUpdateMyEquipmentItem requestService = httpClient.create(IUpdateMyEquipmentItem.class);

        request = requestService.listDetails(userId, equipmentListId, assetId, new MyEquipmentEditFields(serialNumber, notes));
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Updates every editable field of a user-entered asset in one PUT.
     */
    public void updateMyEquipmentCustomAsset(
            String userId,
            String equipmentListId,
            String assetId,
            String modelNumber,
            String name,
            String manufacturerName,
            String serialNumber, String notes, RestListener<EmptyResponse> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IUpdateMyEquipmentCustomItem requestService = httpClient.create(IUpdateMyEquipmentCustomItem.class);

        request = requestService.listDetails(userId,
                equipmentListId,
                assetId,
                new MyEquipmentCustomItemEditFields(modelNumber,
                        name,
                        manufacturerName,
                        serialNumber,
                        notes));

        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Removes one asset from an equipment list.
     */
    public void removeMyEquipmentAsset(String userId, String equipmentListId, String assetId, RestListener<EmptyResponse> callback) {

        final Call request;

        httpClient = new RestHttpClient(url);

        IDeleteFromMyEquipment requestService = httpClient.create(IDeleteFromMyEquipment.class);

        request = requestService.listDetails(userId, equipmentListId, assetId);
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Adds a catalog model by its id to an equipment list with optional serial number and notes.
     */
    public void addMyEquipmentAsset(String userId, String equipmentListId, String modelId, String serialNumber, String notes, RestListener<EmptyResponse> callback) {

        final Call request;
        httpClient = new RestHttpClient(url);

        ICreateMyEquipmentItem requestService = httpClient.create(ICreateMyEquipmentItem.class);

        request = requestService.listDetails(userId, equipmentListId, new MyEquipmentCreateFields(modelId, serialNumber, notes));
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);

    }

    /**
     * Adds a write-in asset; the argument order (manufacturer, model number, serial, notes, name)
     * must match the MyEquipmentWriteInCreateFields constructor.
     */
    public void addMyEquipmentWriteInAsset(String userId, String equipmentListId, String manufacturerName, String modelNumber, String serialNumber, String notes, String name, RestListener<EmptyResponse> callback) {

        final Call request;
        httpClient = new RestHttpClient(url);

        ICreateMyEquipmentWriteInItem requestService = httpClient.create(ICreateMyEquipmentWriteInItem.class);

        request = requestService.listDetails(userId, equipmentListId, new MyEquipmentWriteInCreateFields(manufacturerName, modelNumber, serialNumber, notes, name));
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /* *******************************
     *  MY PARTS CALLS
     ******************************* */

    private interface IGetMyParts {
        /**
         * Reads the user's saved products; the same path takes a POST to add one.
         */
        @GET(API_GET_MY_PARTS)
        @Headers({"Accept: application/json"})
        Call<MyParts> listDetails(@Path("userId") String userId);
    }

    /**
     * Loads the saved parts list and logs the request before enqueueing.
     */
    public void getMyParts(String userId, RestListener<MyParts> callback) {
        final Call request;

        httpClient = new RestHttpClient(url);

        IGetMyParts requestService = httpClient.create(IGetMyParts.class);

        request = requestService.listDetails(userId);
        this.request = request;

        Log.d(TAG, "Requesting user's 'My Parts' list...");
        Callback<MyParts> callRef = ResponseCallbackFactory.createMyPartsCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Adds a product to the saved parts by POSTing its sku as a one-field body.
     */
    private interface IAddToMyParts {
        @POST(API_GET_MY_PARTS)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> listDetails(@Path("userId") String userId,
                                        @Body Sku body);
    }

    /**
     * Body holding just the sku, used when adding to saved parts.
     */
    private static class Sku {
        private String sku;

        public Sku(String sku) {
            this.sku = sku;
        }
    }

    /**
     * Adds one sku to the user's saved parts.
     */
    public void addProductToMyParts(String userId, String sku, RestListener<EmptyResponse> callback) {

        final Call request;

        httpClient = new RestHttpClient(url);

        IAddToMyParts requestService = httpClient.create(IAddToMyParts.class);

        request = requestService.listDetails(userId, new Sku(sku));
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);

    }

    /**
     * Deletes one sku from the saved parts by path.
     */
    private interface IDeleteMyParts {
        @DELETE(API_DELETE_MY_PARTS)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> deleteFromMyParts(@Path("userId") String userId,
                                              @Path("sku") String sku);
    }

    /**
     * Removes one sku from saved parts; the listener gets an EmptyResponse on success.
     */
    public void deleteProductFromMyParts(String userId, String sku, RestListener<EmptyResponse> callback) {

        final Call request;

        httpClient = new RestHttpClient(url);
        IDeleteMyParts requestService = httpClient.create(IDeleteMyParts.class);


        request = requestService.deleteFromMyParts(userId, sku);
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);

    }

    /* *******************************
     *  USER ACCOUNT/FEEDBACK CALLS
     ******************************* */

    private static class AccountDeleteFields {
        /**
         * Sole body field; deleteAccount fills it with its userId argument.
         */
        private String userName;

        public AccountDeleteFields(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Account deletion is a POST to a fixed path; the account is named only in the body.
     */
    private interface IDeleteAccount {
        @POST(API_DELETE_ACCOUNT)
        @Headers({"Accept: application/json"})
        Call<EmptyResponse> deleteUserAccount(@Body AccountDeleteFields body);
    }

    /**
     * Requests deletion of the account; userId is sent as the body's userName value and no user
     * path segment is used.
     */
    public void deleteAccount(String userId, RestListener<EmptyResponse> callback) {
        final Call request;
        httpClient = new RestHttpClient(url);

        IDeleteAccount requestService = httpClient.create(IDeleteAccount.class);

        request = requestService.deleteUserAccount(new AccountDeleteFields(userId));
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);
    }

    /**
     * Feedback body; the constructor builds the subject and fixes the platform to "Android".
     */
    private static class UserFeedbackFields {
        private String subject;
        private String message;
        private String userName;
        private String platform;

        public UserFeedbackFields(String typeOfFeedback, String feedback, String userName) {

            // The subject carries the device maker and model plus a fixed bracketed build label.
            // Example: type "Bug" on a device with MANUFACTURER "Acme" and MODEL "X1" gives a
            // subject starting "Bug [Acme X1] ".
            this.subject = typeOfFeedback + " [" + Build.MANUFACTURER + " " + Build.MODEL + "] [10.9.3 (470)]";
            this.message = feedback;
            this.userName = userName;
            this.platform = "Android";
        }
    }

    /**
     * POSTs a feedback body to the feedback path.
     */
    private interface ISubmitUserFeedback {
            @POST(API_FEEDBACK_SUBMIT)
            @Headers({"Accept: application/json"})
            Call<EmptyResponse> listDetails(@Body UserFeedbackFields body);
    }

    /**
     * Builds the feedback body before the client is created, so the device data in the subject is
     * read at call time.
     */
    public void submitFeedback(String typeOfFeedback, String feedbackBody, String userName, RestListener<EmptyResponse> callback) {
        /*
         *  Retrofit Call
         */
        UserFeedbackFields fields = new UserFeedbackFields(typeOfFeedback, feedbackBody, userName);
        final Call request;

        httpClient = new RestHttpClient(url);
        ISubmitUserFeedback requestService = httpClient.create(ISubmitUserFeedback.class);

        request = requestService.listDetails(fields);
        this.request = request;

        Callback<EmptyResponse> callRef = ResponseCallbackFactory.createEmptyResponseCallback(this, callback);
        request.enqueue(callRef);

    }

    /* *******************************
     *  LOGIN CALL (GET ACCESS TOKEN)
     ******************************* */

    private interface ILoginApi {
        /**
         * Token login: client id, secret and grant type go in the query string, while grant type,
         * username and password go in a form-encoded body.
         */
        @Headers({"Accept: application/x-www-form-urlencoded"})
        @FormUrlEncoded
        @POST(API_LOGIN)
        Call<TokenAccess> listDetails(@Query("client_id") String client_id,
                                      @Query("client_secret") String client_secret,
                                      @Query("grant_type") String grant_type,
                                      @Field("grant_type") String grant_type2,
                                      @Field(value = "username", encoded = true) String username,
                                      @Field(value = "password", encoded = true) String password);
    }

    /**
     * Callback for token login. A non-null body stores "Basic " plus the token id in the static
     * "Authentication" header, then success or HTTP failure is reported as in the other callbacks.
     * A transport failure removes that header.
     */
    private Callback<TokenAccess> createHybrisLoginCallback(final Object owner, final RestListener<TokenAccess> callback) {
        return new Callback<TokenAccess>() {
            @Override
            public void onResponse(Call<TokenAccess> call, Response<TokenAccess> response) {
                // This runs before the callback null check, so the header is set even when no
                // listener was given.
                if (response.body() != null) {
                    RestHttpClient.addHeader("Authentication", "Basic " + response.body().getId());
                }

                if (callback != null) {
                    if (response.isSuccessful()) {
                        // A success with an empty body is reported as a new TokenAccess, so
                        // listeners never get null on success.
                        TokenAccess mToken = (response.body() != null) ? response.body() : new TokenAccess();
                        callback.onSuccess(owner, mToken, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenAccess> call, Throwable t) {
                // The header is removed on any transport failure, including a cancelled call,
                // before the listener check.
                RestHttpClient.removeHeader("Authentication");
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for session login; on success it updates the cacheChain header, then hands the
     * Session to the listener.
     */
    private Callback<Session> createLoginCallback(final Object owner, final RestListener<Session> callback) {
        return new Callback<Session>() {
            @Override
            public void onResponse(Call<Session> call, Response<Session> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        Session session = response.body();

                        // Runs before the null replacement below: a null body gives "NONE", not a
                        // check on an empty Session. It sits inside the callback null check, so
                        // with no listener the header is not updated.
                        updateCacheChainHeader(session);

                        session = (session == null) ? (new Session()) : session;
                        callback.onSuccess(owner, session, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Session> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Guest-session callback: HTTP success gives the body or an empty TokenAccess, a non-2xx
     * response gives its code and message, a transport failure gives the network error unless the
     * call was cancelled.
     */
    public static Callback<TokenAccess> createGuestSessionCallback(final Object owner, final RestListener<TokenAccess> callback) {
        return new Callback<TokenAccess>() {
            @Override
            public void onResponse(Call<TokenAccess> call, Response<TokenAccess> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {

                        TokenAccess token = response.body();

                        token = (token == null) ? (new TokenAccess()) : token;
                        callback.onSuccess(owner, token, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenAccess> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Token login with username and password; it is the only call that gives the client an extra
     * header map.
     */
    public void login(Credentials credentials, RestListener<TokenAccess> callback) {

        final Call request;

        //create authorization header from the credentials
        HashMap<String, String> headers = new HashMap<>();
        // The Authorization value comes from the Credentials object and applies to this login
        // client only, unlike the static headers set elsewhere.
        headers.put(AUTHORIZATION_HEADER, credentials.getAuthorizationHeader());

        // Two-argument constructor: the header map goes with this client in addition to the base
        // URL.
        httpClient = new RestHttpClient(headers, url);
        ILoginApi requestService = httpClient.create(ILoginApi.class);

        // The grant type "password" appears twice, once in the query and once as a form field.
        // Username and password are marked encoded, so Retrofit sends them as given and the caller
        // must pass values that are already form-encoded.
        request = requestService.listDetails(credentials.getClientId(),
                credentials.getClientSecret(),
                "password",
                "password",
                credentials.getUsername(),
                credentials.getPassword());
        this.request = request;

        // Token login uses its own callback because it must also set or clear the static
        // Authentication header.
        Callback<TokenAccess> callRef = createHybrisLoginCallback(this, callback);

        request.enqueue(callRef);
    }

    /**
     * *******************************
     * EMAIL ME BACK CALL
     * ******************************
     */

    private interface ISubmitEmailMeBack {
        /**
         * POSTs an email-me-back request and expects a SubmitEmailMeBackResponse rather than an
         * empty body.
         */
        @Headers({"Accept: application/json"})
        @POST(API_EMAIL_ME_BACK)
        Call<SubmitEmailMeBackResponse> submitEmailMeBack(@Body SubmitEmailMeBackFields body);
    }

    /**
     * Body identifying the user, product, manufacturer and the email address to notify.
     */
    private static class SubmitEmailMeBackFields {
        private String userId;
        private String productId;
        private String manufacturerId;
        private String email;

        public SubmitEmailMeBackFields(String userId, String productId, String manufacturerId, String email) {
            this.userId = userId;
            this.productId = productId;
            this.manufacturerId = manufacturerId;
            this.email = email;
        }
    }

    /**
     * Submits an email-me-back request; this listener type can also receive the server's error
     * body, unlike the plain RestListener calls.
     */
    public void submitEmailMeBack(String userId, String productId, String manufacturerId, String email, RestListenerWithResponseErrorBody<SubmitEmailMeBackResponse> listener) {
        SubmitEmailMeBackFields fields = new SubmitEmailMeBackFields(userId, productId, manufacturerId, email);
        final Call request;
        httpClient = new RestHttpClient(url);
        ISubmitEmailMeBack requestService = httpClient.create(ISubmitEmailMeBack.class);

        request = requestService.submitEmailMeBack(fields);
        this.request = request;

        Callback<SubmitEmailMeBackResponse> callRef = ResponseCallbackFactory.createSubmitEmailMeBackResponseCallback(this, listener);
        request.enqueue(callRef);

    }

    /**
     * Profile callback: a null listener means the result is dropped, and a success with an empty
     * body becomes a new User. A non-2xx response passes code, message and response to onFailure.
     * A transport failure reports NETWORK_ERROR_CODE with a null response unless the call was
     * cancelled.
     */
    public static Callback<User> createUserResponseCallback(final Object owner, final RestListener<User> callback) {
        return new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        User mUser = (response.body() != null) ? response.body() : new User();
                        callback.onSuccess(owner, mUser, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Device callback following the same rules: an empty success body becomes a new RootDevice,
     * HTTP errors keep their status code, and a cancelled call reports nothing.
     */
    public static Callback<RootDevice> createDeviceResponseCallback(final Object owner, final RestListener<RootDevice> callback) {


        return new Callback<RootDevice>() {
            @Override
            public void onResponse(Call<RootDevice> call, Response<RootDevice> response) {

                if (callback != null) {
                    if (response.isSuccessful()) {

                        RootDevice mDevice = (response.body() != null) ? response.body() : new RootDevice();
                        callback.onSuccess(owner, mDevice, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootDevice> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Cancels only the latest call stored in request; earlier calls from this instance keep
     * running. Their callbacks then skip the network-error report because the call is cancelled.
     */
    public void cancel() {
        if(request != null) {
            request.cancel();
        }
    }

    /**
     * False before any call has been made from this instance.
     */
    public boolean isExecuting() {
        if(request == null) {
            return false;
        }

        // isExecuted turns true once enqueue has run and stays true after the response arrives, so
        // this reports "started and not cancelled" rather than "still waiting".
        return request.isExecuted() && !request.isCanceled();

    }

    /**
     * Logout callback: on HTTP success it resets cacheChain to "NONE" before notifying the
     * listener; the reset sits inside the listener null check.
     */
    public static Callback<EmptyResponse> createSessionLogoutCallback(final Object owner, final RestListener<EmptyResponse> callback) {
        return new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {

                        // reset the cache chain header
                        updateCacheChainHeader(null);

                        EmptyResponse emptyResponse = (response.body() != null) ? response.body() : new EmptyResponse();
                        callback.onSuccess(owner, emptyResponse, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Session-refresh callback: the body or an empty TokenAccess goes to onSuccess; HTTP errors
     * pass their code and message; a transport failure gives the network error unless the call was
     * cancelled.
     */
    public static Callback<TokenAccess> createSessionRefreshCallback(final Object owner, final RestListener<TokenAccess> callback) {
        return new Callback<TokenAccess>() {
            @Override
            public void onResponse(Call<TokenAccess> call, Response<TokenAccess> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {

                        TokenAccess tokenAccess = (response.body() != null) ? response.body() : new TokenAccess();
                        callback.onSuccess(owner, tokenAccess, response);
                    } else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenAccess> call, Throwable t) {
                //if the call was NOT cancelled and there was a callback object, alert issue
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /* *******************************
     *  INNER CLASS referencing a model for my equipment
     ******************************* */
    private static class ModelForMyEquipment {
        /**
         * Catalog model id sent as the nested model object when an equipment item is created from
         * the catalog.
         */
        private String id;
        public ModelForMyEquipment(String id) {
            this.id = id;
        }
    }
}
