package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Handles the domain, locale and language data for the store.
 * This includes currency determination and language determination.
 */
public class LocaleHelper {

    public static final String CURRENCY_CHANGED = "com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED";
    public static final String CURRENCY_CHANGED_TYPE_ARG = "Currency";

    public static final String DOMAIN_CHANGED = "com.belmetec.mobile.framework.helpers.DOMAIN_CHANGED";
    public static final String DOMAIN_CHANGED_ARG = "Domain";

    public static final String CURRENCY_USD = "USD";
    public static final String CURRENCY_CAD = "CAD";
    public static final String DEFAULT_CURRENCY = CURRENCY_USD;

    public static final String LOCALE_US_ISO_3166 = "US";
    public static final String LOCALE_CA_ISO_3166 = "CA";
    public static final String LOCALE_MX_ISO_3166 = "MX";
    public static final Locale LOCAL_MEXICO = new Locale("es", "MX");

    private static final String BELMETEC_COM = "belmetec.com";
    private static final String BELMETEC_CA = "belmetec.ca";
    private static final String BELMETEC_MX = "belmetec.mx";

    private static final String SPANISH_LANGUAGE_CODE = "es";
    private static final String SPANISH_MX_LANGUAGE_CODE = "es_MX";
    private static final String ENGLISH_LANGUAGE_CODE = "en";
    private static final String FRENCH_LANGUAGE_CODE = "fr";
    private static final String FRENCH_CA_LANGUAGE_CODE = "fr_CA";

    private static final String SELECTED_DOMAIN_SHARED_PREF_NAME = "SelectedDomain";
    private static final String CURRENCY_SHARED_PREF_NAME = "CurrencyIso4217";

    /**
     * Keyed by the normalized locales getLocale returns, so only these three keys are ever looked
     * up.
     */
    private static Map<Locale, String> localeToDomain = new HashMap<Locale, String>();

    static {
        localeToDomain.put(Locale.CANADA, BELMETEC_CA);
        localeToDomain.put(LOCAL_MEXICO, BELMETEC_MX);
        localeToDomain.put(Locale.US, BELMETEC_COM);
    }

    private static LocaleHelper singleton;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private Context context;

    private String TAG = LocaleHelper.class.getName();

    /**
     * Held in memory only and reset when the process restarts. setCurrency does not check it;
     * callers must use isCurrencyLocked.
     */
    private boolean currencyLocked = false;

    /**
     * Returns the {@link LocaleHelper} object. This should be called with the application
     * context to ensure that the objects exist for the life cycle of the application.
     * @param context The application context.
     * @return Returns the current {@link LocaleHelper} object.
     */
    public static synchronized LocaleHelper getInstance(Context context){
        if(singleton == null){
            singleton = new LocaleHelper(context);
        }
        return singleton;
    }

    private LocaleHelper(Context context){
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = prefs.edit();
    }

    /**
     * Gets the currency type based on the current locale. If the shared
     * preferences have never been set it maps the currency based on the
     * current locale.
     * @return The {@link Currency} object based on the current {@link Locale}.
     */
    public Currency getCurrency(){
        return WindowHelpers.getCurrency(getCurrencyType());
    }

    private void notifyCurrencyChanged(Currency newVal){
        Intent i = new Intent(CURRENCY_CHANGED);
        i.putExtra(CURRENCY_CHANGED_TYPE_ARG, newVal);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
    }

    private void notifyDomainChanged(String newVal){
        Intent i = new Intent(DOMAIN_CHANGED);
        i.putExtra(DOMAIN_CHANGED_ARG, newVal);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
    }

    /**
     * Gets the currency type based on the current locale. If the shared
     * preferences have never been set it maps the currency based on the
     * current locale.
     * @return The currency ISO code based on the current {@link Locale}.
     */
    private String getCurrencyType(){
        // A stored value wins. Otherwise the currency comes from the first configured locale. Any
        // result other than CAD becomes USD (fr_FR gives EUR, which becomes USD). A locale without
        // a country throws and also yields USD.
        String current = prefs.getString(CURRENCY_SHARED_PREF_NAME, "");
        if(TextUtils.isEmpty(current)){
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            Locale locale = localeList.get(0);
            if(locale != null){
                try{
                    current =  Currency.getInstance(locale).getCurrencyCode();
                }catch(IllegalArgumentException e){
                    Log.d(TAG, e.getLocalizedMessage());
                    return DEFAULT_CURRENCY;
                }
            }
        }
        if(CURRENCY_CAD.equals(current)){
            return current;
        }else {
            return CURRENCY_USD;
        }
    }

    /**
     * Sets the new currency ISO code to be shared to the application.
     * @param theNewOne The new ISO code for the currency to set.
     * @return false if the argument is empty or equal to the current
     * currency ISO value and was not set. true if the new value was set.
     */
    public boolean setCurrency(String theNewOne){
        // Compares with the effective currency, not the stored one. With nothing stored on a USD
        // locale, setting "USD" returns false and stores nothing. Any non-empty code is stored,
        // but reads still collapse non-CAD to USD.
        boolean valueChanged = false;
        String current = getCurrencyType();
        if(!TextUtils.isEmpty(theNewOne) && !current.equals(theNewOne)){
            editor.putString(CURRENCY_SHARED_PREF_NAME, theNewOne);
            editor.commit();
            // Broadcasts the resolved Currency, not the raw string that was passed in.
            notifyCurrencyChanged(getCurrency());
            valueChanged = true;
        }
        return valueChanged;
    }

    /**
     * Locks the currency and sets it to the given value.
     * Once the currency is locked it can only be unlocked by
     * a programatic call to {@link LocaleHelper#unlockCurrency()}.
     * @return the result of {@link #setCurrency(String)}, or false if the argument is empty.
     */
    public boolean lockCurrency(String currency) {
        if (!TextUtils.isEmpty(currency)) {
            // The lock is set even when setCurrency returns false because the value was unchanged.
            currencyLocked = true;
            return setCurrency(currency);
        }
        return false;
    }

    /**
     * Returns whether the currency is locked. If the currency is locked then
     * it should not be allowed to be changed.
     * @return Returns whether the currency is locked. If the currency is locked then
     * it should not be allowed to be changed.
     */
    public boolean isCurrencyLocked() {
        return currencyLocked;
    }

    /**
     * Unlocks the currency and allows the currency to be changed.
     */
    public void unlockCurrency() {
        currencyLocked = false;
    }

    public String getDomain(){
        // A stored domain wins; otherwise it is derived from the locale, falling back to
        // belmetec.com.
        String current = prefs.getString(SELECTED_DOMAIN_SHARED_PREF_NAME, "");
        if(TextUtils.isEmpty(current)){
            Locale locale = getLocale();
            current = localeToDomain.get(locale);
            if(TextUtils.isEmpty(current)){
                current = BELMETEC_COM;
            }
        }
        return current;
    }

    public void setDomain(String domain){
        String current = prefs.getString(SELECTED_DOMAIN_SHARED_PREF_NAME, "");
        // Compared case-insensitively against the stored value only, so storing the domain already
        // derived from the locale still writes it and broadcasts.
        if(!current.equalsIgnoreCase(domain)){
            editor.putString(SELECTED_DOMAIN_SHARED_PREF_NAME, domain);
            editor.commit();
            notifyDomainChanged(domain);
        }
    }



    /**
     * Gets the region based on the locale. The allowed values
     * of the region can be mapped to LOCALE_US_ISO_3166, LOCALE_CA_ISO_3166
     * or LOCALE_MX_ISO_3166
     * @return The ISO 3166 based on the current locale.
     */
    public String getRegion(){
        // getLocale never returns null, so the result is always US, CA or MX.
        Locale current = getLocale();
        if(current != null) {
            return current.getCountry();
        }else{
            return null;
        }
    }

    private Locale getLocale(){
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        Locale locale = localeList.get(0);
        if(locale != null){
            // Any Canadian country code, including fr_CA, collapses to Locale.CANADA; MX collapses
            // to es_MX; everything else becomes Locale.US.
            if(Locale.CANADA.equals(locale) || locale.getCountry().equalsIgnoreCase(LOCALE_CA_ISO_3166)){
                return Locale.CANADA;
            }else if(locale.getCountry().equalsIgnoreCase(LOCALE_MX_ISO_3166)){
                return LOCAL_MEXICO;
            }
        }
        return Locale.US;
    }


    /**
     * Gets the language code of the current default {@link Locale}.
     * @return The language of the current default {@link Locale}.
     */
    public String getLanguage() {
        Locale current = Locale.getDefault();
        return current.getLanguage();
    }

    /**
     * Combines the store domain with the device language. Example: on belmetec.ca, a French
     * device gives "fr_CA" and a German device gives "en". An unrecognized domain gives "en".
     */
    public String getHybrisLanguageHeader() {
        String domain = getDomain();
        String language = Locale.getDefault().getLanguage();
        if(domain.equalsIgnoreCase(BELMETEC_COM)){
            switch (language){
                case SPANISH_LANGUAGE_CODE:
                    return SPANISH_LANGUAGE_CODE;
                case FRENCH_LANGUAGE_CODE:
                    return FRENCH_LANGUAGE_CODE;
                default:
                    return ENGLISH_LANGUAGE_CODE;
            }
        }else if(domain.equalsIgnoreCase(BELMETEC_CA)){
            if(FRENCH_LANGUAGE_CODE.equals(language)){
                return FRENCH_CA_LANGUAGE_CODE;
            }else{
                    return ENGLISH_LANGUAGE_CODE;
            }
        }else if(domain.equalsIgnoreCase(BELMETEC_MX)){
            if(SPANISH_LANGUAGE_CODE.equals(language)){
                return SPANISH_MX_LANGUAGE_CODE;
            }else{
                return ENGLISH_LANGUAGE_CODE;
            }
        }
        return ENGLISH_LANGUAGE_CODE;
    }


    /**
     * The match is case-insensitive and languageCode must be non-null. An unrecognized domain
     * supports nothing.
     */
    public boolean doesStoreSupportLanguage(String languageCode){
        String domain = getDomain();
        if(domain.equalsIgnoreCase(BELMETEC_COM)){
            return languageCode.equalsIgnoreCase(ENGLISH_LANGUAGE_CODE) ||
                    languageCode.equalsIgnoreCase(SPANISH_LANGUAGE_CODE) ||
                    languageCode.equalsIgnoreCase(FRENCH_LANGUAGE_CODE);
        }else if(domain.equalsIgnoreCase(BELMETEC_CA)){
            return languageCode.equalsIgnoreCase(ENGLISH_LANGUAGE_CODE) ||
                    languageCode.equalsIgnoreCase(FRENCH_LANGUAGE_CODE);
        }else if(domain.equalsIgnoreCase(BELMETEC_MX)){
            return languageCode.equalsIgnoreCase(ENGLISH_LANGUAGE_CODE) ||
                    languageCode.equalsIgnoreCase(SPANISH_LANGUAGE_CODE);
        }
        return false;
    }


}
