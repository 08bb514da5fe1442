/*
 * Keeps the app's settings and session data in the default SharedPreferences, and holds in-memory
 * state shared between screens: search objects, the news banner and the My Parts list. Callers get
 * the one instance through getInstance, and its constructor makes sure a device ID exists. Each
 * preference setter writes through one shared Editor and commits right away. setLoggedIn and
 * setLoggedOut together manage the profile, token, login flag and catalogs keys. The tint methods
 * read that stored login state and user profile to choose a brand color, and loadMyPartsList fills
 * the parts list asynchronously for isProductInMyParts to search.
 */
package com.belmetec.mobile.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.Guid;
import com.belmetec.mobile.framework.model.VizSeekAccessTokenResponse;
import com.belmetec.mobile.framework.model.VizSeekUploadResponse;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.shared.PartRequest;
import com.belmetec.mobile.restful.RestHttpHelper;
import com.belmetec.mobile.restful.client.ImageApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.MyPart;
import com.belmetec.mobile.restful.model.MyParts;
import com.belmetec.mobile.restful.model.TitledLink;
import com.belmetec.mobile.restful.model.TokenAccess;
import com.belmetec.mobile.restful.model.User;
import com.belmetec.mobile.webservices.models.ManModelSearch;
import com.belmetec.mobile.webservices.models.MyEquipmentSearch;
import com.belmetec.mobile.webservices.models.NewsBanner;
import com.belmetec.mobile.webservices.models.SerialNumberLookupSearch;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Response;

public class DataStore {
    /**
     * Created lazily by getInstance; only the Context passed on the first call is used, and later
     * contexts are ignored.
     */
    private static DataStore singleton;
    private SharedPreferences prefs;
    /**
     * Obtained once in the constructor and reused by every setter; each setter puts its values and
     * calls commit, which writes synchronously before returning.
     */
    private SharedPreferences.Editor editor;
    /**
     * Held only in memory, not in preferences; null means not loaded yet, cleared, or no user ID
     * was available when loadMyPartsList ran.
     */
    private MyParts myPartsList;
    private String TAG = DataStore.class.getName();
    /**
     * Static, process-wide search state shared across screens; these objects are not persisted and
     * live only as long as the process.
     */
    public static PartRequest partRequest = new PartRequest();
    public static ManModelSearch manModelSearch = new ManModelSearch();
    public static MyEquipmentSearch myEquipmentSearch = new MyEquipmentSearch();
    public static SerialNumberLookupSearch serialNumberLookupSearch = new SerialNumberLookupSearch();
    public static NewsBanner newsBanner;

    /**
     * One builder per DataStore instance; getRecognitionBuilder hands out this same object on
     * every call.
     */
    private ImageApi.RecognitionBuilder recognitionBuilder = new ImageApi.RecognitionBuilder();
    public static VizSeekUploadResponse labelReaderResult;
    public static String labelReaderImageFileName;

    //SalesForce Marketing Cloud Notifications on/off for user
    private static String MARKETING_NOTIFICATIONS_ON_KEY = "MarketingNotificationsOn";

    //Registered UserEmail for SalesForce Marketing Cloud Notifications
    private static String SALESFORCE_MARKETING_CLOUD_REGISTERED_USER_EMAIL = "RegisteredWithSalesForceAs";


    /**
     * Only reachable through getInstance, so the device ID check below runs once per process.
     */
    private DataStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();

        // TextUtils.isEmpty treats both a null and a zero-length value as missing, so a new GUID
        // is generated and committed on first run, and getDeviceID returns it from then on.
        if (TextUtils.isEmpty(getDeviceID()))
            setDeviceID(Guid.NewGuid().ToString());

    }

    /**
     * synchronized so that two threads calling this at the same time cannot create two instances
     * with separate editors.
     */
    public static synchronized DataStore getInstance(Context context) {
        if (singleton == null)
            singleton = new DataStore(context);

        return singleton;
    }

    public String getDeviceID() {
        return this.prefs.getString("DeviceID", Constants.EMPTY_STRING);
    }
    public void setDeviceID(String value) {
        this.editor.putString("DeviceID", value);
        this.editor.commit();
    }

    public String getRegistrationID() {
        return this.prefs.getString("registrationID", Constants.EMPTY_STRING);
    }
    /**
     * Storing a registration ID also sets isRegistered to true in the same commit, so the two
     * values never disagree after this call.
     */
    public void setRegistrationID(String value) {
        this.editor.putString("registrationID", value);
        this.editor.putBoolean("isRegistered", true);
        this.editor.commit();
    }

    public boolean showAllManufacturers() {
        return this.prefs.getBoolean("showAll", false);
    }
    public void setShowAllManufacturers(boolean value) {
        this.editor.putBoolean("showAll", value);
        this.editor.commit();
    }

    public boolean showAllModels() {
        return this.prefs.getBoolean("showAllModels", false);
    }
    public void setShowAllModels(boolean value) {
        this.editor.putBoolean("showAllModels", value);
        this.editor.commit();
    }

    /**
     * Unlike the other show-all flags, this one defaults to true when it was never set.
     */
    public boolean showAllParts() {
        return this.prefs.getBoolean("showAllParts", true);
    }
    public void setShowAllParts(boolean value) {
        this.editor.putBoolean("showAllParts", value);
        this.editor.commit();
    }

    public boolean isRegistered() {
        return this.prefs.getBoolean("isRegistered", false);
    }
    public void setIsRegistered(boolean value) {
        this.editor.putBoolean("isRegistered", value);
        this.editor.commit();
    }

    public boolean isRegisteredWithWS() {
        return this.prefs.getBoolean("isRegisteredWithWS", false);
    }
    public void setIsRegisteredWithWS(boolean value) {
        this.editor.putBoolean("isRegisteredWithWS", value);
        this.editor.commit();
    }

    /**
     * The same "IsLoggedIn1" key is also written by setLoggedIn and setLoggedOut.
     */
    public boolean isLoggedIn() {
        return this.prefs.getBoolean("IsLoggedIn1", false);
    }
    public void setIsLoggedIn(boolean value) {
        this.editor.putBoolean("IsLoggedIn1", value);
        this.editor.commit();
    }

    /**
     * True only when a non-empty email is stored; after clearRegistrationWithSalesForceAs removes
     * the key, the "" default makes this false.
     */
    public boolean isRegisteredWithSalesForce() {
        String emailAddressStr = this.prefs.getString(SALESFORCE_MARKETING_CLOUD_REGISTERED_USER_EMAIL, "");
        return emailAddressStr != null && !emailAddressStr.isEmpty();
    }
    public String registeredWithSalesForceAs() {
        return this.prefs.getString(SALESFORCE_MARKETING_CLOUD_REGISTERED_USER_EMAIL, "");
    }
    public void setRegisteredWithSalesForceAs(String value) {
        this.editor.putString(SALESFORCE_MARKETING_CLOUD_REGISTERED_USER_EMAIL, value);
        this.editor.commit();
    }
    public void clearRegistrationWithSalesForceAs() {
        this.editor.remove(SALESFORCE_MARKETING_CLOUD_REGISTERED_USER_EMAIL);
        this.editor.commit();
    }

    //user controlled preference setting for SalesForce Marketing Cloud push notifications.
    // Default is off.
    public boolean areMarketingNotificationsEnabled() {
        boolean isOn = this.prefs.getBoolean(MARKETING_NOTIFICATIONS_ON_KEY, false);
        Log.d("DATASTORE", "Returning Marketing Notifications EN-abled = " + isOn);
        return isOn;
    }
    public void setMarketingNotificationsEnabledForUser(boolean value) {
        this.editor.putBoolean(MARKETING_NOTIFICATIONS_ON_KEY, value);
        this.editor.commit();
        Log.d("DATASTORE", "Setting Marketing Notifications enabled = " + value);
    }
    /**
     * Removing the key, rather than writing false, makes areMarketingNotificationsEnabled fall
     * back to its default of false.
     */
    public void deleteMarketingNotificationsOnOffValue() {
        this.editor.remove(MARKETING_NOTIFICATIONS_ON_KEY);
        this.editor.commit();
        Log.d("DATASTORE", "Deleting Marketing Notifications value.");
    }

    /**
     * Defaults to true, so the warning shows until something stores false.
     */
    public boolean isMyManWarningEnabled() {
        return this.prefs.getBoolean("isMyManWarningEnabled", true);
    }
    public void setIsMyManWarningEnabled(boolean value) {
        this.editor.putBoolean("isMyManWarningEnabled", value);
        this.editor.commit();
    }

    public boolean isPartPredictorOnboardingWasShown() {
        return this.prefs.getBoolean("isPartPredictorOnboardingWasShown", false);
    }
    public void setPartPredictorOnboardingShowed(boolean value) {
        this.editor.putBoolean("isPartPredictorOnboardingWasShown", value);
        this.editor.commit();
    }

    public boolean isPartPredictorOnboardingCarouselWasShown() {
        return this.prefs.getBoolean("isPartPredictorOnboardingCarouselWasShown", false);
    }
    public void setPartPredictorOnboardingCarouselWasShown(boolean value) {
        this.editor.putBoolean("isPartPredictorOnboardingCarouselWasShown", value);
        this.editor.commit();
    }

    /**
     * Returns 0 when no date has been stored yet.
     */
    public long getHappySplashDate() {
        return this.prefs.getLong("happySplashDate", 0);
    }
    public void setHappySplashDate(long value) {
        this.editor.putLong("happySplashDate", value);
        this.editor.commit();
    }

    /**
     * Returns null when nothing is stored; otherwise Gson parses the JSON array into a list of
     * TitledLink.
     */
    private List<TitledLink> getLinks() {
        String json = this.prefs.getString("Links", Constants.EMPTY_STRING);
        if (TextUtils.isEmpty(json))
            return null;
        else
            return new Gson().fromJson(json, new TypeToken<List<TitledLink>>() {
            }.getType());
    }

    public String getFirebaseCloudMessagingToken() {
        return this.prefs.getString("FirebaseCloudMessagingToken", Constants.EMPTY_STRING);
    }

    /**
     * Input is trimmed, and null becomes an empty string; an empty token is still stored, and only
     * the log message differs.
     */
    public void setFirebaseCloudMessagingToken(String newOrUpdatedPushToken) {
        String pushToken = newOrUpdatedPushToken != null ? newOrUpdatedPushToken.trim() : "";
        if (pushToken.isEmpty())
            Log.d(TAG, "ERROR: storing empty Push FCM Token!");
        else
            Log.d(TAG, "Storing Push FCM Token");

        this.editor.putString("FirebaseCloudMessagingToken", pushToken);

        // clearing 'user info' from shared preferences whenever the FCM token is set.
        this.editor.putString("UserInfo", null);

        this.editor.commit();
    }

    /**
     * Reads the separate "UserInfo" key, which is not the "UserProfile1" key that getUserInfo and
     * setUserInfo use.
     */
    private User UserInfo() {
        String userJson = this.prefs.getString("UserInfo", null);
        if (userJson != null)
            return new Gson().fromJson(userJson, User.class);
        else
            return null;
    }

    private void clearOldUserInfo() {
        this.editor.putString("UserInfo", null);
        this.editor.commit();
    }

    /**
     * Never returns null: when no profile is stored it returns a new empty User, so callers can
     * chain calls such as getUserInfo().getId().
     */
    public User getUserInfo() {
        String userJson = this.prefs.getString("UserProfile1", null);
        if (userJson != null)
            return new Gson().fromJson(userJson, User.class);
        else
            return new User();
    }
    public void setUserInfo(User value) {
        String userJson = new Gson().toJson(value);
        this.editor.putString("UserProfile1", userJson);
        this.editor.commit();
    }

    /**
     * Writes in two commits: the profile, token and login flag first, then the catalogs. A reader
     * between the two sees a logged-in user whose catalogs are not stored yet. The user argument
     * must be non-null because its catalogs are read.
     */
    public void setLoggedIn(User user, String accessToken, String refreshToken, long expires) {
        Gson gson = new Gson();

        String userJson = gson.toJson(user);
        this.editor.putString("UserProfile1", userJson);


        // Access token, refresh token and expiry are stored together as one JSON object, which
        // getToken parses back.
        String tokenJson = gson.toJson(new TokenAccess(accessToken, refreshToken, expires));
        this.editor.putString("token", tokenJson);

        this.editor.putBoolean("IsLoggedIn1", true);
        this.editor.commit();

        // store the catalogs in sharedPreference
        String catalogs = gson.toJson(user.getCatalogs());
        this.editor.putString("catalogs", catalogs);
        this.editor.commit();
        Log.d(TAG, "catalogs"+catalogs);
    }

    /**
     * Gson returns null for an empty string, so this returns null when no catalogs are stored, for
     * example after setLoggedOut. Stored ["A","B"] yields a two-element list.
     */
    public List<String> getCatalogs()
    {


        Gson gson =  new Gson();
        String catalogs = this.prefs.getString("catalogs","");
        Log.d(TAG, "getCatalogs"+catalogs);

        Type type = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(catalogs, type);

    }
    /**
     * A user counts as a chain user only with more than one catalog. For example, ["A","B"]
     * returns true, while ["A"], an empty list or null returns false.
     */
    public boolean isChainUser()
    {
        List<String> catalogs= getCatalogs();
        if(catalogs !=null && catalogs.size()>1)
          return true;
        else
         return false;
    }
    /**
     * The profile is overwritten with an empty User's JSON rather than removed, so getUserInfo
     * returns a blank User either way. The legacy profile keys, token and catalogs are cleared in
     * the same single commit.
     */
    public void setLoggedOut() {
        String userJson = new Gson().toJson(new User());
        this.editor.putString("UserProfile1", userJson);

        // clearing shared pref values stored under other names.
        this.editor.putString("UserInfo", null);
        this.editor.putString("UserProfile", null);

        this.editor.putBoolean("IsLoggedIn1", false);

        this.editor.putString("token", null);
        this.editor.putString("catalogs", null);
        this.editor.commit();
    }

    public String getNotificationVersion() {
        // "0.0.0" is returned when no version has been stored.
        return this.prefs.getString("notificationVersion", "0.0.0");
    }
    public void setNotificationVersion(String value) {
        this.editor.putString("notificationVersion", value);
        this.editor.commit();
    }

    /**
     * Never returns null; a default TokenAccess is returned when no token JSON is stored.
     */
    public TokenAccess getToken(){
        String token = this.prefs.getString("token", null);
        if (token != null)
            return new Gson().fromJson(token, TokenAccess.class);
        else
            return new TokenAccess();
    }
    public void setToken(TokenAccess value){
        String tokenJson = new Gson().toJson(value);
        this.editor.putString("token", tokenJson);
        this.editor.commit();
    }

    /**
     * Defaults to true, meaning the question is asked until false is stored.
     */
    public Boolean isAreYouTechQuestionRequired() {
        return this.prefs.getBoolean("areYouTechQuestionRequired", true);
    }
    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws a
     * NullPointerException.
     */
    public void setAreYouTechQuestionRequired(Boolean isQuestionRequired) {
        this.editor.putBoolean("areYouTechQuestionRequired", isQuestionRequired);
        this.editor.commit();
    }

    public Boolean allowPushNotificationsQuestionRequired() {
        return this.prefs.getBoolean("allowPushNotificationsRequired", true);
    }
    public void setAllowPushNotificationsQuestionRequired(Boolean isQuestionRequired) {
        this.editor.putBoolean("allowPushNotificationsRequired", isQuestionRequired);
        this.editor.commit();
    }

    public static void clearPartRequest() {
        // Replaces the shared request with a fresh object instead of resetting its fields, so
        // other references to the old request keep its data.
        partRequest = new PartRequest();
    }

    public static void setManModelSearch(ManModelSearch mms) {
        manModelSearch = mms;
    }

    public static void setSerialNumberLookupSearch(SerialNumberLookupSearch snl) { serialNumberLookupSearch = snl;  }

    public boolean showNewsBanner() {
        // Shows the banner when it has a title and either a URL, or both a message heading and a
        // message. For example, a title with a heading but no message and no URL returns false.
        if(newsBanner != null && newsBanner.title != null && (newsBanner.url != null || (newsBanner.messageHeading != null && newsBanner.message != null))) return true;
        return false;
    }

    public boolean showNewsBannerInWebView() {
        // Requires a non-empty URL, whereas showNewsBanner accepts any non-null URL.
        if(newsBanner != null && newsBanner.url != null && !newsBanner.url.isEmpty()) return true;
        return false;
    }

    public String getNewsBannerText() {
        if(newsBanner != null && newsBanner.title != null) return newsBanner.title;
        return null;
    }

    public String getNewsBannerUrl() {
        // May return null even when a banner exists, if it has no URL.
        if(newsBanner != null) return newsBanner.url;
        return null;
    }

    public String getNewsBannerTimeDate() {
        if(newsBanner != null && newsBanner.timeDate != null) return newsBanner.timeDate;
        return null;
    }

    public String getNewsDetailTitle() {
        if(newsBanner != null && newsBanner.messageHeading != null) return newsBanner.messageHeading;
        return null;
    }

    public String getNewsDetailSubTitle() {
        if(newsBanner != null && newsBanner.subTitle != null) return newsBanner.subTitle;
        return null;
    }

    public String getNewsDetailBody() {
        if(newsBanner != null && newsBanner.message != null) return newsBanner.message;
        return null;
    }

    /**
     * Changes the view only for a logged-in custom-brand user: SmartCare brands get blue, other
     * custom brands get red, and everyone else keeps the view as it is. Each getUserInfo call
     * parses the stored JSON again.
     */
    public void tintResource(Context context, ImageView imageView) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.smartCareBlue));
            } else {
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.ptRed));
            }
        }
    }

    public void tintButtonResource(Context context, Button button) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.smartCareBlue));
            } else {
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.ptRed));
            }
        }
    }

    /**
     * Has only the SmartCare branch, so other custom brands leave the image button unchanged.
     */
    public void tintImageButtonResource(Context context, ImageButton imageButton) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                imageButton.setBackgroundColor(ContextCompat.getColor(context, R.color.smartCareBlue));
            }
        }
    }

    public void tintTextViewResource(Context context, TextView textView) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.smartCareBlue));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.ptRed));
            }
        }
    }

    public void tintConstraintLayoutResource(Context context, ConstraintLayout constraintLayout) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.smartCareBlue));
            } else {
                constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ptRed));
            }
        }
    }

    /**
     * Follows the same login and brand rule as tintResource, but sets the button's background
     * color.
     */
    public void tintFABResource(Context context, ExtendedFloatingActionButton extendedFloatingActionButton) {
        if (isLoggedIn() && getUserInfo().isCustomBrand()) {
            if (getUserInfo().isCustomBrandSmartCare()) {
                extendedFloatingActionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.smartCareBlue));
            } else {
                extendedFloatingActionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.ptRed));
            }
        }
    }

    //Search for MyPart by sku and determine if contained in My Parts List.
    public boolean isProductInMyParts(String productSku) {
        //alert if null or empty
        if (productSku == null || productSku.isEmpty()){
            Log.d(TAG, "isProductInMyParts() returning false. Product in question has no sku.");
            return false;
        }

        //alert if list empty or null
        if (myPartsList == null || myPartsList.size() == 0) {
            // An empty list returns false before the loop, the same as a list that was never
            // loaded.
            Log.d(TAG, "isProductInMyParts() returning false searching for sku: "+productSku+". List is null or empty.");
            return false;
        }

        //examine List by sku
        for (MyPart mp : myPartsList) {
            //null checks first!
            if (mp.getProduct() != null && mp.getProduct().getSku() != null
                    && productSku.equals(mp.getProduct().getSku())){
                Log.d(TAG, "isProductInMyParts() returning true. sku: "+productSku);
                return true;
            }
        }

        // Reached only after every entry has been checked without a match.
        Log.d(TAG, "isProductInMyParts() returning false. List does not contain sku: "+productSku);
        return false;
    }

    public void updateMyPartsList(MyParts updatedlist){
        if (updatedlist == null){
            Log.d(TAG, "updateMyPartsList() set list to null");
        }
        else {
            Log.d(TAG, "updateMyPartsList() set list with length: "+updatedlist.size());
        }
        // Stores the reference it is given, and null is accepted. isProductInMyParts then reads
        // this field.
        myPartsList = updatedlist;
    }

    //Clear the MyPartsList.
    public void clearMyPartsList() {
        Log.d(TAG, "clearMyPartsList() set list to null");
        myPartsList = null;
    }

    //Load the MyPartsList.
    public void loadMyPartsList() {
        // A new UserApi is created on each call. The request is asynchronous, so myPartsList keeps
        // its old value until the listener runs.
        UserApi myParts = new UserApi();
        String id = this.getUserInfo().getId();
        // Without a user ID no request is made, and the list is set to null right away.
        if(id != null && !id.isEmpty()) {
            myParts.getMyParts(getUserInfo().getId(), new RestListener<MyParts>() {
                @Override
                public void onSuccess(Object task, MyParts dataModel, Response<MyParts> result) {
                    try {
                        Log.d(TAG, "loadMyPartsList() Success...");
                        // Uses the response body rather than the dataModel argument. Any exception
                        // is only logged, and the previous list is kept.
                        updateMyPartsList(result.body());
                    }catch(Exception e) {
                        Log.d(TAG, "loadMyPartsList() Exception requesting My Parts list");
                    }
                }

                @Override
                public void onFailure(Object task, int errorCode, String errorMsg, Response<MyParts> result) {
                    // A failure leaves myPartsList unchanged; the error is parsed only when a
                    // response object exists.
                    if (result != null)
                        RestHttpHelper.parseError(result);
                }
            });
        } else {
            updateMyPartsList(null);
        }
    }

    public ManModelSearch getManModelSearch() {
        // Returns the static shared search object; setManModelSearch replaces it for every caller.
        return manModelSearch;
    }

    public ImageApi.RecognitionBuilder getRecognitionBuilder() {
        return recognitionBuilder;
    }

    public void setLabelReaderResult(VizSeekAccessTokenResponse labelReaderResult) {
    }

    public SerialNumberLookupSearch getSerialNumberLookupSearch() {
        // Returns the static shared object that setSerialNumberLookupSearch replaces.
        return serialNumberLookupSearch;
    }
}
