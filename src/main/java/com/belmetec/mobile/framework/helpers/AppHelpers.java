/*
 * Keeps app-wide settings and helpers in one static class, mostly backed by a single private
 * SharedPreferences file. The stored values include the API environment, cached server URLs and
 * phone numbers, zip code and location data, the parts-in-town range, several timers and the app
 * version. Region checks (US, CA, MX) combine the device locale country with the domain from
 * LocaleHelper. Those checks choose the support email, phone and website, and the distance values.
 * Launch helpers build implicit intents for SMS, phone, email, web, map, PDF and file sharing, and
 * they catch ActivityNotFoundException so a missing handler app does not crash the caller. Time
 * helpers turn "h:mm AM/PM" strings into today's Date for cut-off checks.
 */
package com.belmetec.mobile.framework.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evdedex.messaging.sdk.api.model.ConsumerProfile;
import com.belmetec.mobile.R;
import com.belmetec.mobile.data.RemoteConfiguration;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.live_engage.LiveEngageMngr;
import com.belmetec.mobile.framework.services_config.ConfigMngr;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.Constants;
import com.belmetec.mobile.restful.model.User;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class AppHelpers {

    /**
     * Preference key for the API base URL chosen with setEnvironment; an empty or absent value
     * means the REST manager's own URL is used.
     */
    private static final String PREFERNCE_ENVIRONMENT = "environment";

    /**
     * Preference flag that records the one-time delete of the old database file, so
     * purgeOldDatabase does the delete only once per install.
     */
    private static final String DATABASE_PURGE = "dbPurge";

    /**
     * API base URLs, picked by position in getEnvironmentString; valid ids run from 0 to 6.
     */
    private static final String[] environmentUrls = {
            "https://staging-api.shopsite.example/v3/",
            "https://dev-api.shopsite.example/v3/",
            "https://api.shopsite.example/v3/",
            "http://test-api.shopsite.example/v3/",
            "http://staging2-api.shopsite.example/v3/",
            "http://staging3-api.shopsite.example/v3/",
            "http://stage4-api.shopsite.example/v3/"
    };

    /**
     * Name of the private SharedPreferences file that every method in this class reads and writes.
     */
    private static final String PREFERENCES_STRING = "com.belmetec.mobile";


    private static final String SUPPORT_EMAIL_CANADA = "support@shopsite-ca.example";
    private static final String SUPPORT_PHONE_CANADA = "+15555550101";

    private static final String SUPPORT_EMAIL_MEXICO = "international@shopsite.example";
    private static final String SUPPORT_PHONE_MEXICO = "+15555550102";
    private static final String SUPPORT_WEBSITE_MEXICO = "https://www.shopsite-mx.example/";

    private static final String LOCATION_PERMISSION_DENIED = "locationpermission";

    private static final String LOCATION_ZIP = "zipcode";
    private static final String LOCATION_LOCALE = "LocationLocale";
    private static final String LOCATION_SET = "zipset";

    private static final String PIT_RANGE_SELECTION = "pitrange";

    private static final String ZIP_PROMPT_DENIED = "zippromptdenied";
    private static final String APP_LAUNCH_COUNT = "applaunchcount";

    private static final String QUICK_SEARCH_DATABASE_AGE = "qsdbage";

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the divisor that turns the quick-search
     * timestamp into whole days.
     */
    private static final long DAY_MILLISECONDS = 86400000;

    private static final String WEBSITE_URL = "website";
    private static final String CHECKOUT_URL = "checkout";
    private static final String CREATE_URL = "create";
    private static final String PHONE_NUMBER = "phone";
    private static final String FORGOT_PASSWORD_URL = "forgot";

    /**
     * Set to true by setConstants; getConstants only rebuilds Constants from the stored URL keys
     * when this flag is present.
     */
    private static final String HAS_CONSTANTS = "hasconstants";
    private static final String STORED_APP_VERSION = "appVersion";

    private static final String USER_REVIEW_PROMPT_TIMER = "userreviewtimer";

    /**
     * 60 days: 60 × 86400000 = 5184000000 ms, the delay that setUserReviewTimer adds to the
     * current time.
     */
    private static final long TWO_MONTHS = 5184000000L; //86400000 == 1 day

    private static final String DEVICE_LANGUAGE = "devicelanguage";

    /**
     * In-memory cache of the server constants. The first getConstants call fills it, and
     * setConstants replaces it, so later reads skip SharedPreferences.
     */
    private static Constants constants = null;

    /**
     * Held only in memory: it is 0 until setPrimaryColor runs and is not saved across process
     * restarts.
     */
    private static int primaryColor;


    /**
     * Plain array lookup: an id outside 0..6 throws ArrayIndexOutOfBoundsException rather than
     * falling back to a default.
     */
    public static String getEnvironmentString(int environment_id){
        return environmentUrls[environment_id];
    }

    /**
     * The flag is written before the delete, so even if deleteDatabase fails or finds no file,
     * later calls skip the purge.
     */
    public static void purgeOldDatabase(Activity context){
        if(!isOldDatabasePurged(context)) {
            markOldDatabasePurged(context);
            context.deleteDatabase("lp_infra_tables.db");
        }
    }

    private static boolean isOldDatabasePurged(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return preferences.getBoolean(DATABASE_PURGE, false);
    }

    /**
     * commit() writes synchronously, so the flag is on disk before purgeOldDatabase goes on to
     * delete the database.
     */
    private static void markOldDatabasePurged(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(DATABASE_PURGE, true).commit();
    }

    /**
     * Stores the base URL string; getCurrentEnvironmentString then returns it in place of the REST
     * manager's URL until an empty string is stored.
     */
    public static void setEnvironment(Context context, String environment){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putString(PREFERNCE_ENVIRONMENT, environment).commit();
    }

    /**
     * Compares the device country with the country that setLocationZip saved next to the zip. When
     * they differ, for example a zip saved under "US" and a device now set to "CA", the saved zip,
     * the location set, the zip-prompt refusal and the saved country are all removed. Nothing is
     * removed when no zip was ever saved.
     */
    public static void clearZipEntryonLocationChange(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        String locale = context.getResources().getConfiguration().locale.getCountry();

        // Gets the locale that the user has previously entered in Preferences.
        String lastSeenLocale = preferences.getString(LOCATION_LOCALE, null);

        // If the user has previously entered a zip code (lastSeenLocale is not null) and the
        // current locale does not equal the last seen locale...
        if (lastSeenLocale != null && !lastSeenLocale.equals(locale)){
            // Any changes to preferences should be done through an Editor object. Commit
            // saves changes made in an Editor and commits those changes back to Preferences.
            preferences.edit().remove(ZIP_PROMPT_DENIED).commit();
            preferences.edit().remove(LOCATION_ZIP).commit();
            preferences.edit().remove(LOCATION_SET).commit();

            // Frees the locale stored in Preferences.
            preferences.edit().remove(LOCATION_LOCALE).commit();
        }

    }

    /**
     * An empty stored value counts as unset. For example, after setEnvironment(context, "") this
     * returns RestServicesManager's current URL.
     */
    public static String getCurrentEnvironmentString(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        if(preferences.getString(PREFERNCE_ENVIRONMENT, "").equals("")){
            return RestServicesManager.getInstance().getUrl();
        }else {
            return preferences.getString(PREFERNCE_ENVIRONMENT, "");
        }
    }

    /**
     * Returns the cached object first. Otherwise it builds a new Constants from the stored keys
     * (an absent key gives ""), or an empty Constants when HAS_CONSTANTS is false. That empty
     * object is cached too, so the stored values are only read again after setConstants replaces
     * the cache.
     */
    private static Constants getConstants() {
        Context context = App.INSTANCE;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        if(constants != null)return constants;
        if (hasConstants(context)) {
            constants = new Constants();
            constants.setCheckoutURL(preferences.getString(CHECKOUT_URL,""));
            constants.setCreateAccountURL(preferences.getString(CREATE_URL,""));
            constants.setForgotPasswordURL(preferences.getString(FORGOT_PASSWORD_URL,""));
            constants.setSupportPhoneNumber(preferences.getString(PHONE_NUMBER,""));
            constants.setSupportURL(preferences.getString(WEBSITE_URL,""));
        }else{
            constants = new Constants();
        }

        return constants;
    }

    /**
     * The value is from the server constants; launchPhoneHelper may replace it by region or by the
     * user's designated number.
     */
    public static String getSupportPhoneNumber() {
        return getConstants().getSupportPhoneNumber();
    }

    public static String getCreateAccountURL() {
        return getConstants().getCreateAccountURL();
    }

    public static String getForgotPasswordURL() {
        return getConstants().getForgotPasswordURL();
    }

    public static String getCheckoutURL(){
        return getConstants().getCheckoutURL();
    }

    public static String getWebsiteSupportUrl() {
       return getConstants().getWebsiteSupportURL();
    }

    /**
     * Replaces the cache at once, then saves each URL and the phone number, setting HAS_CONSTANTS
     * last. The values therefore survive a restart, and the next process rebuilds the cache from
     * them in getConstants.
     */
    public static void setConstants(Constants newConstants, Context context){
        constants = newConstants;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putString(WEBSITE_URL, newConstants.getWebsiteSupportURL()).commit();
        preferences.edit().putString(CHECKOUT_URL, newConstants.getCheckoutURL()).commit();
        preferences.edit().putString(CREATE_URL, newConstants.getCreateAccountURL()).commit();
        preferences.edit().putString(PHONE_NUMBER, newConstants.getSupportPhoneNumber()).commit();
        preferences.edit().putString(FORGOT_PASSWORD_URL, newConstants.getForgotPasswordURL()).commit();
        preferences.edit().putBoolean(HAS_CONSTANTS, true).commit();
    }

    /**
     * Saves the installed versionCode; if the package lookup fails, 0 is stored, the same value
     * getStoredAppVersion returns when nothing was ever saved.
     */
    public static void setStoredAppVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        int version = AppHelpers.getAppVersion(context);
        preferences.edit().putInt(STORED_APP_VERSION, version).commit();
    }

    public static int getStoredAppVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return preferences.getInt(STORED_APP_VERSION, 0);
    }

    /**
     * Looks up this app's own package. NameNotFoundException is logged and gives 0, so callers
     * cannot tell a failed lookup from a stored default.
     */
    public static int getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return pInfo.versionCode;
    }

    public static boolean hasConstants(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return preferences.getBoolean(HAS_CONSTANTS, false);

    }

    /**
     * The region checks run in order: a matching CA setup gives the Canada address, then MX gives
     * the Mexico address, and every other case uses the email_address string resource.
     */
    static String getSupportEmailAddress(final Activity activity) {
        if (isCADomain(activity)) {
            return SUPPORT_EMAIL_CANADA;
        } else if (isMXDomain(activity)) {
            return SUPPORT_EMAIL_MEXICO;
        } else {
            return activity.getString(R.string.email_address);
        }
    }

    /**
     * Stored as int 1; getLocationPermissionDenied treats only 1 as denied, and the default 0
     * means not denied.
     */
    public static void setLocationPermissionDenied(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putInt(LOCATION_PERMISSION_DENIED, 1).commit();
    }

    /**
     * The default of -1 and any stored value of 0 or below count as unset, so the timer counts as
     * set only after setUserReviewTimer stores a future time.
     */
    public static boolean isUserReviewTimerNotSet(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return preferences.getLong(USER_REVIEW_PROMPT_TIMER, -1) <= 0;
    }

    public static void setUserReviewTimer(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        // Sets the deadline to now plus 60 days. Calling this again pushes the deadline out
        // instead of keeping the earlier one.
        preferences.edit().putLong(USER_REVIEW_PROMPT_TIMER, System.currentTimeMillis() + TWO_MONTHS).commit();
    }

    /**
     * With no timer stored, the default -1 is always below the current time, so this reports
     * expired before any timer is set.
     */
    public static boolean isUserReviewTimerExpired(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        long milliseconds = preferences.getLong(USER_REVIEW_PROMPT_TIMER, -1);
        return System.currentTimeMillis() > milliseconds;
    }
    /**
     * Reads a stored deadline in milliseconds, not a count. If the deadline is absent (0) or
     * already past, it schedules the next one with setAppLaunchCounter(…, true) and returns true.
     * Otherwise it returns false, so at most one true result comes back per interval.
     */
    public static boolean getAppLaunchTimerExpired(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        long milliseconds =  preferences.getLong(APP_LAUNCH_COUNT, 0);
        if (milliseconds <= System.currentTimeMillis()) {
            AppHelpers.setAppLaunchCounter(context, true);
            return true;
        }
        return false;
    }

    /**
     * Location features are on only when the US or CA check passes; MX and every other setup
     * return false.
     */
    public static boolean isLocationEnabledForThisLocale(Context context){
        return (isUSDomain(context) || isCADomain(context));
    }

    /**
     * True only when setZipPromptDenied stored 1; clearZipEntryonLocationChange removes the key,
     * which makes this false again.
     */
    public static boolean getZipPromptDeclined(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        int result = preferences.getInt(ZIP_PROMPT_DENIED, 0);
        return result == 1;
    }

    public static void setZipPromptDenied(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putInt(ZIP_PROMPT_DENIED, 1).commit();
    }

    /**
     * Does nothing if a deadline is already stored, unless overrideFlag is true. The remote config
     * value is in minutes: for example 1440 × 60 × 1000 = 86400000, so the next deadline is one
     * day from now. If remote config returns 0, the deadline is now, and getAppLaunchTimerExpired
     * reports it as past on the next check.
     */
    public static void setAppLaunchCounter(Context context, boolean overrideFlag) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        long milliseconds =  preferences.getLong(APP_LAUNCH_COUNT, 0);
        if(milliseconds > 0 && !overrideFlag){
            return;
        }
        // Prompt interval comes from remote config in minutes
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long zipPromptInterval = firebaseRemoteConfig.getLong(RemoteConfiguration.Keys.ZIPCODE_PROMPT_INTERVAL) * 60 * 1000;
        long setMilliseconds = System.currentTimeMillis() + zipPromptInterval;
        preferences.edit().putLong(APP_LAUNCH_COUNT, setMilliseconds).commit();
    }

    public static boolean getLocationPermissionDenied(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        int result = preferences.getInt(LOCATION_PERMISSION_DENIED, 0);
        return result == 1;
    }

    /**
     * The device country is saved with the zip; clearZipEntryonLocationChange later compares it
     * with the current country to drop a zip saved under another region.
     */
    public static void setLocationZip(Context context, String zip){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        String locale = context.getResources().getConfiguration().locale.getCountry();
        preferences.edit().putString(LOCATION_ZIP, zip).commit();
        preferences.edit().putString(LOCATION_LOCALE, locale).commit();
    }

    private static String getLocationLocale(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        String locale = preferences.getString(LOCATION_LOCALE, null);
        return locale;
    }

    /**
     * Returns null when no zip has been saved; use hasZipCode for a plain yes/no check.
     */
    public static String getLocationZip(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        String result = preferences.getString(LOCATION_ZIP, null);
        return result;
    }


    /**
     * Returns null when unset. The set that getStringSet returns must not be changed in place;
     * write a new set through setLocationList instead.
     */
    public static Set<String> getLocationList(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        Set<String> result = preferences.getStringSet(LOCATION_SET, null);
        return result;
    }

    /**
     * The three distance choices. Their stored numbers depend on region: 30/50/100 for US and
     * 40/80/120 for everywhere else.
     */
    public enum LocationRangeEnum{
        LOWEST_RANGE,MIDDLE_RANGE,HIGHEST_RANGE
    }




    /**
     * Returns the raw stored number as a string. The default is 30 whatever the region, unlike
     * getPartsInTownRangeEnum, whose non-US default is 40.
     */
    public static String getPartsInTownRangeSelection(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return String.valueOf(preferences.getInt(PIT_RANGE_SELECTION, 30));
    }


    public static void setPartsInTownRangeSelection(Context context, int value){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putInt(PIT_RANGE_SELECTION,value).commit();
    }

    /**
     * Maps the stored number back to an enum by exact match per region. Any value without a match
     * becomes LOWEST_RANGE: for example, a non-US device with 50 stored (a US value) gets
     * LOWEST_RANGE, not MIDDLE_RANGE.
     */
    public static LocationRangeEnum getPartsInTownRangeEnum(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        if(isUSDomain(context) ){
            int value = preferences.getInt(PIT_RANGE_SELECTION, 30);
            if(value == 100) {
                return LocationRangeEnum.HIGHEST_RANGE;
            }
            if(value == 50) {
                return LocationRangeEnum.MIDDLE_RANGE;
            }
        }else{
            int value = preferences.getInt(PIT_RANGE_SELECTION, 40);
            if(value == 120) {
                return LocationRangeEnum.HIGHEST_RANGE;
            }
            if(value == 80) {
                return LocationRangeEnum.MIDDLE_RANGE;
            }
        }
        return LocationRangeEnum.LOWEST_RANGE;
    }

    /**
     * Stores the region's number for the chosen range. A null range throws NullPointerException at
     * the switch, before anything is written.
     */
    public static void setPartsInTownRangeByEnum(Context context, LocationRangeEnum range){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        int set = 0;
        if(isUSDomain(context) ){
            switch(range){
                case HIGHEST_RANGE:
                    set = 100;
                    break;
                case MIDDLE_RANGE:
                    set = 50;
                    break;
                case LOWEST_RANGE:
                    set = 30;
                    break;
            }
        }else{
            //For non-US devices
            switch(range){
                case HIGHEST_RANGE:
                    set = 120;
                    break;
                case MIDDLE_RANGE:
                    set = 80;
                    break;
                case LOWEST_RANGE:
                    set = 40;
                    break;
            }
        }
        preferences.edit().putInt(PIT_RANGE_SELECTION,set).commit();


    }

    /**
     * Replaces the whole stored set with the given one; clearZipEntryonLocationChange removes it
     * on a country change.
     */
    public static void setLocationList(Context context, Set<String> set){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().putStringSet(LOCATION_SET,set).commit();
    }

    /**
     * Records the current time as the build time of the quick-search database;
     * getQuickSearchDatabaseAge measures whole days from it.
     */
    public static void setQuickSearchDatabaseAge(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        long dbAge = System.currentTimeMillis(); //Returned in milliseconds
        preferences.edit().putLong(QUICK_SEARCH_DATABASE_AGE, dbAge).commit();

    }

    public static void clearQuickSearchDatabaseAge(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        preferences.edit().remove(QUICK_SEARCH_DATABASE_AGE).commit();
    }


    /**
     * ISO country code of the device locale, such as "US"; it can be empty when the locale has no
     * country.
     */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * "guest" for a signed-out user, otherwise the site id of the stored user; this is separate
     * from the LocaleHelper domain that the region checks use.
     */
    public static String getDomain(Context context) {

        DataStore dataStore = DataStore.getInstance(context);

        if (!dataStore.isLoggedIn()) {
            return "guest";
        } else {
            return dataStore.getUserInfo().getBaseSiteID();
        }
    }

    public static boolean isProdFlavor(){
        return true;
    }

    /**
     * The device country must be US, and the LocaleHelper domain must contain "belmetec.com"
     * and neither "mx" nor "ca".
     */
    public static boolean isUSDomain(Context context) {
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("US")))
            return false;
        //Strict language USA in domain name check for all non-log in cases
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("US"))) {
            return false;
        } else {
            // Past the country check, the LocaleHelper domain must name the expected site and must
            // not contain the other regions' codes.
            String domain = LocaleHelper.getInstance(context).getDomain();
            return !domain.contains("mx") && !domain.contains("ca") && domain.contains("belmetec.com");
        }
    }


    /**
     * The device country must be CA, and the domain must contain "belmetec.ca" and neither
     * "mx" nor "us".
     */
    public static boolean isCADomain(Context context) {
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("CA")))
            return false;
        //Strict language CA in domain name check for all non-log in cases
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("CA"))) {
            return false;
        } else {
            String domain = LocaleHelper.getInstance(context).getDomain();
            return !domain.contains("mx") && !domain.contains("us") && domain.contains("belmetec.ca");
        }
    }

    /**
     * The device country must be MX, and the domain must contain "belmetec.mx" and neither
     * "ca" nor "us".
     */
    public static boolean isMXDomain(Context context) {
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("MX")))
            return false;
        //Strict language MX in domain name check for all non-log in cases
        if (!(context.getResources().getConfiguration().locale.getCountry().equals("MX"))) {
            return false;
        } else {
            String domain = LocaleHelper.getInstance(context).getDomain();
            return !domain.contains("ca") && !domain.contains("us") && domain.contains("belmetec.mx");
        }
    }

    /**
     * Returns whole days since setQuickSearchDatabaseAge, rounded down, and 0 when never set or
     * cleared. For example, 3.5 days later: 302400000 / 86400000 = 3.
     */
    public static int getQuickSearchDatabaseAge(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        long dateInMilliseconds = preferences.getLong(QUICK_SEARCH_DATABASE_AGE, 0);
        if(dateInMilliseconds == 0) {
            return 0;
        }
        long timeAge = System.currentTimeMillis() - dateInMilliseconds;
        int age = (int)(timeAge / DAY_MILLISECONDS);
        return age;

    }

    /**
     * A null or empty stored zip counts as no zip; only a non-empty string gives true.
     */
    public static boolean hasZipCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        String result = preferences.getString(LOCATION_ZIP, "");
        if(result != null && !result.equals("")){
            return true;
        }
        return false;
    }


    /**
     * Builds a SENDTO intent with an sms: URI for the number in the sms_number string resource.
     */
    private static Intent getSmsIntent(final Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendIntent.setType("vnd.android-dir/mms-sms");
        String phone = context.getString(R.string.sms_number );
        Uri uri = Uri.parse("sms:"+phone);
        sendIntent.setData(uri);

        return sendIntent;
    }
    public static void launchSmsHelper(final Activity activity) {
        final Intent intent = getSmsIntent(activity);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Log.d("SmsHelper", ex.getLocalizedMessage());
        }
    }

    /**
     * The starting number is the server constant, which CA or MX replace with the regional number.
     * getPhoneIntent may then replace either with the user's designated number.
     */
    public static void launchPhoneHelper(final Activity activity) {
        String phoneNumber = getSupportPhoneNumber();
        if (isCADomain(activity)) {
            phoneNumber = SUPPORT_PHONE_CANADA;
        } else if (isMXDomain(activity)) {
            phoneNumber = SUPPORT_PHONE_MEXICO;
        }
        try {
            activity.startActivity(getPhoneIntent(activity,phoneNumber));
        } catch (ActivityNotFoundException ex) {
            Log.d("PhoneHelper", ex.getMessage());
        }
    }


    /**
     * The content URI from FileProvider, together with FLAG_GRANT_READ_URI_PERMISSION, lets the
     * outside PDF viewer read the app-private file. getUriForFile throws IllegalArgumentException
     * if the path is outside the provider's configured paths. With no PDF app installed, the user
     * sees a dialog instead of a log line.
     */
    public static void launchPdfHelper(final Activity activity, final String fileLocation) {
        File file = new File(fileLocation);
        file.setReadable(true);
        if (Info.isActivityAlive(activity)) {
            Uri uri = FileProvider.getUriForFile(activity, "com.belmetec.mobile.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (Info.isActivityAlive(activity)) {
                    activity.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder popup = new AlertDialog.Builder(activity, R.style.DialogAlertTheme);
                popup.setTitle(activity.getString(R.string.alert_no_pdf_app_title));
                popup.setMessage(activity.getString(R.string.alert_no_pdf_app_msg));
                popup.setCancelable(true);
                popup.setPositiveButton(activity.getString(R.string.Ok), null);
                popup.show();
            }
        }
    }

    /**
     * Uses a different provider authority than launchPdfHelper; each authority must match a
     * FileProvider declared for the app or getUriForFile throws.
     */
    public static void launchShareFile(final Activity activity, final String fileLocation){
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(fileLocation);
        file.setReadable(true, true);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.belmetec.mobile" +
                ".fileprovider", file));
        intent.setType("message/rfc822");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.d("ShareFileLaunch", ex.getMessage());
        }
    }

    /**
     * A non-blank designated number on the stored user wins over the number passed in. ACTION_VIEW
     * with a tel: URI opens the dialer with the number filled in rather than placing the call.
     */
    private static Intent getPhoneIntent(Context context, final String phoneNumber) {
        DataStore dataStore = DataStore.getInstance(context);
        Uri number;
        if(dataStore.getUserInfo().getDesignatedPhoneNumber().trim().isEmpty()) {
            number = Uri.parse("tel:" + phoneNumber);
        }else{
            number = Uri.parse("tel:" + dataStore.getUserInfo().getDesignatedPhoneNumber().trim());
        }
        return new Intent(Intent.ACTION_VIEW, number);
    }

    /**
     * As with the phone, the user's non-blank designated email wins; otherwise the regional
     * support address from getSupportEmailAddress is used.
     */
    public static void launchEmail(final Activity activity) {

        String address;
        DataStore dataStore = DataStore.getInstance(activity);
        if(dataStore.getUserInfo().getDesignatedEmailAddress().trim().isEmpty()) {
            address = getSupportEmailAddress(activity);
        } else {
            address = dataStore.getUserInfo().getDesignatedEmailAddress().trim();
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("Launch Email", e.getMessage());
        }
    }

    public static void launchWeb(final Activity activity) {
        final Uri uri = getSupportUri(activity);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("Launch Web", e.getMessage());
        }
    }

    /**
     * MX uses its fixed website; every other case, US included, uses the support URL from the
     * server constants.
     */
    static Uri getSupportUri(final Activity activity) {
        String uri;
        if (isMXDomain(activity)) {
            uri = SUPPORT_WEBSITE_MEXICO;
        } else {
            uri = getWebsiteSupportUrl();
        }
        return Uri.parse(uri);
    }

    /**
     * A null or empty URL falls back to the website string resource.
     */
    public static void launchWeb(final Activity activity, String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = activity.getString(R.string.website);
        }
        final Uri uri = Uri.parse(webUrl);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("Launch Web", e.getMessage());
        }
    }

    public static void launchMap(final Activity activity) {
        // A geo URI with 0,0 coordinates and a q query, so the map app finds the place by the
        // street address.
        final Uri uri = Uri.parse("geo:0,0?q=100 Example Street, Springfield, IL 00000");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("Launch Map", e.getMessage());
        }
    }

    /**
     * Uses the profile's first-name field for the full display name, with "Unknown" or "Android"
     * filling in an empty part. The last-name field carries context for the chat agent. For
     * example, "Country: CA, Platform: app, OS: Android, Account Number: <brand id>" is followed,
     * when label-reader results are active, by the tracked brand, model and serial. The built
     * profile is then passed to the live-chat manager.
     */
    public static void launchChat(Activity activity){

        User user = DataStore.getInstance(activity).getUserInfo();
        String name = user.getFirstName().isEmpty() ? "Unknown" : user.getFirstName();
        String lastName = user.getLastName().isEmpty() ? "Android" : user.getLastName();
        String baseInfo = "Country: "+getCountry(activity)+", Platform: app, OS: Android, ";
        baseInfo += "Account Number: "+ConfigMngr.getInstance().getChatConfig().getBrandId();
        if(LabelReaderHelpers.IS_LABEL_READER_RESULTS_ACTIVE) {

            baseInfo
                    += ", [BRAND:"+LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.getManufacturerName()+"]"
                    +" [MODEL:"+LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.getModel()+"]"
                    +" [SERIAL:"+ LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.getSerialNumber()+"]";
        }
        ConsumerProfile.Builder builder = new ConsumerProfile.Builder();
        builder.setFirstName(name+" "+lastName).setLastName(baseInfo);
        
        LiveEngageMngr.getInstance().initLiveChat(activity, builder.build());
    }

    /**
     * Parses "h:mm" with an optional AM/PM part into that time today. For example, "5:30 PM" gives
     * hour 5, minutes "30" and PM, so 17:30:00 today. For "12:15 PM", 12 % 12 = 0, so the PM hour
     * 0 is 12:15. A null string or one without ':' returns the current time, and a part that does
     * not parse counts as 0.
     */
    public static Date getTimeLimit(String timeObj){
        Date now = new Date();
        if(timeObj == null)return now;
        int pmIndex = timeObj.indexOf(":");
        if(pmIndex == -1){
            return now;
        }
        String hour = timeObj.substring(0, pmIndex);
        int hourDigit = 0;
        try{
            hourDigit = Integer.parseInt(hour);
        }catch(NumberFormatException e){
            Log.d("AppHelpers", e.getLocalizedMessage());
        }
        // The minutes end at the first space after the colon. For "9:45AM" there is none, so
        // "45AM" is read and then cut to two characters, "45".
        int lastIndex = timeObj.indexOf(" ", pmIndex);
        if(lastIndex == -1){
            // No space after the minutes, read to the end
            lastIndex = timeObj.length();
        }
        int minuteDigit = 0;
        String minutes;
        if(pmIndex > -1){
            minutes = timeObj.substring(pmIndex + 1, lastIndex);
            if(minutes.length() > 2){
                minutes = minutes.substring(0, 2);
            }
            try{
                minuteDigit = Integer.parseInt(minutes);
            }catch(NumberFormatException e){
                Log.d("AppHelpers", e.getLocalizedMessage());
            }

        }

        Calendar marker = Calendar.getInstance();
        marker.setTime(now);
        marker.set(Calendar.HOUR, hourDigit % 12);
        marker.set(Calendar.MINUTE, minuteDigit);
        marker.set(Calendar.SECOND,0);
        marker.set(Calendar.MILLISECOND,0);
        // Any string without "PM" counts as AM, including 24-hour input such as "17:30", where 17
        // % 12 = 5 gives 5:30 AM.
        if(timeObj.contains("PM")){
            marker.set(Calendar.AM_PM,Calendar.PM);
        }else{
            marker.set(Calendar.AM_PM, Calendar.AM);
        }

        return marker.getTime();
    }

    /**
     * True once the current time is past today's parsed limit. A null string gives false, but a
     * string without ':' makes the limit equal to now, so that case also gives false.
     */
    public static boolean pastDate(String timeObj){

        if(timeObj == null)return false;
        Date now = new Date();

        Date limit = getTimeLimit(timeObj);
        boolean overLimit = now.after(limit);
        return overLimit;

    }

    /**
     * Moves now forward by 1 h 30 min before comparing. For example, with a limit of "5:30 PM", at
     * 4:15 PM the shifted time is 5:45 PM, so ordering counts as past the cut-off.
     */
    public static boolean pastPitOrderTime(String timeObj){

        if(timeObj == null)return false;
        Date now = new Date();
        now = addHoursToJavaUtilDate(now,1,30);

        Date limit = getTimeLimit(timeObj);
        boolean overLimit = now.after(limit);
        return overLimit;

    }

    /**
     * Calendar.add rolls into the next day when needed, so 23:00 plus 1 h 30 min gives 00:30 the
     * following day.
     */
    public static Date addHoursToJavaUtilDate(Date date, int hours, int mins) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, mins);
        return calendar.getTime();
    }


    /**
     * Uses apply() rather than commit(), so the disk write happens in the background; reads in
     * this process see the new value at once.
     */
    public static void setSharedPrefsDeviceLanguage(Context context, String lang) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        prefs.edit().putString(DEVICE_LANGUAGE, lang).apply();
    }


    public static String getSharedPrefsDeviceLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_STRING, Context.MODE_PRIVATE);
        return prefs.getString(DEVICE_LANGUAGE, "");
    }

    /**
     * Returns 0 until setPrimaryColor is called in the current process.
     */
    public static int getPrimaryColor(){
        return primaryColor;
    }

    public static void setPrimaryColor(int color){
        primaryColor = color;
    }


}
