/*
 * Singleton that picks the active deployment Environment and serves the chat settings,
 * voice-recognition settings and Firebase app for it. getInstance builds one config per
 * environment for each service, then defaults to PRODUCTION unless marker files in external
 * storage select QA or STAGING. overrideEnvironment and the public setEnvironment can later
 * replace that choice. Every lookup reads the shared env field, so changing it switches all later
 * getter results at once. A non-production Firebase app must be registered through
 * setFirebaseAppService before getFirebaseApp can find it.
 */
package com.belmetec.mobile.framework.services_config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.belmetec.mobile.framework.helpers.AppHelpers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//*** ConfigMngr is a singleton
public class ConfigMngr {

    /**
     * init puts every constant into both maps. A constant added here without a matching put would
     * make getChatConfig and getVoiceRecConfig return null for it.
     */
    public enum Environment {QA, STAGING, DEV, PRODUCTION, TEST, STAGING2, STAGING3, STAGING4}

    private static ConfigMngr singleton;

    /**
     * Keyed by environment, filled once in init and only read afterwards.
     */
    private final Map<Environment, ConfigInterfaces.Chat> chatServices;

    private final Map<Environment, ConfigInterfaces.VoiceRec> voiceRecServices;

    /**
     * The current selection, read by getChatConfig, getVoiceRecConfig and getFirebaseApp.
     */
    private Environment env;

    private ConfigMngr() {

        chatServices = new ConcurrentHashMap<>();
        voiceRecServices = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized, so both maps are filled and env is chosen before any caller receives the
     * instance.
     */
    public static synchronized ConfigMngr getInstance() {

        if (null == singleton) {
            singleton = new ConfigMngr();
            singleton.init();
            singleton.setEnvironment();
        }

        return singleton;
    }

    /**
     * Maps the string from AppHelpers to an Environment by substring tests, in order. staging2 and
     * staging3 are tested before plain staging because "staging2" also contains "staging".
     * STAGING4 matches only "stage4", so "staging4" reaches the staging test and gives STAGING.
     * Null or empty gives STAGING, a string containing both "qa" and "dev" gives QA, and anything
     * unmatched gives PRODUCTION.
     */
    public Environment overrideEnvironment(Context ctx) {

        String currEnv = AppHelpers.getCurrentEnvironmentString(ctx);

        if (currEnv == null || currEnv.equals(""))
            env = Environment.STAGING;
        else if (currEnv.contains("staging2"))
            env = Environment.STAGING2;
        else if (currEnv.contains("staging3"))
            env = Environment.STAGING3;
        else if (currEnv.contains("stage4"))
            env = Environment.STAGING4;
        else if (currEnv.contains("staging"))
            env = Environment.STAGING;
        else if (currEnv.contains("qa"))
            env = Environment.QA;
        else if (currEnv.contains("dev"))
            env = Environment.DEV;
        else if (currEnv.contains("test"))
            env = Environment.TEST;
        else
            env = Environment.PRODUCTION;

        return env;
    }

    /**
     * Only the existence of the marker files matters, not their content. The STAGING file is
     * checked after the QA one, so STAGING wins when both exist.
     */
    private void setEnvironment() {

        //*** Default environment
        env = Environment.PRODUCTION;

        File externalStorageDir = android.os.Environment.getExternalStorageDirectory();
        if (externalStorageDir != null) {
            File dir = new File(externalStorageDir + "/partstownqa.txt");
            if (dir.exists()) {
                env = Environment.QA;
            }
            dir = new File(externalStorageDir + "/partstownstaging.txt");
            if (dir.exists()) {
                env = Environment.STAGING;
            }
        }

    }

    /**
     * Only PRODUCTION gets the production identifiers; every other environment, including DEV and
     * STAGING, shares the test set.
     */
    private ConfigInterfaces.Chat chatFactory(final Environment bfe) {
        String senderId = bfe == Environment.PRODUCTION ? Services.EvdeDexChatConfig.PRODUCTION_SENDER_ID : Services.EvdeDexChatConfig.TEST_SENDER_ID;
        String brand = bfe == Environment.PRODUCTION ? Services.EvdeDexChatConfig.PRODUCTION_BRAND_ID : Services.EvdeDexChatConfig.TEST_BRAND_ID;
        String appId = bfe == Environment.PRODUCTION ? Services.EvdeDexChatConfig.PRODUCTION_APP_ID : Services.EvdeDexChatConfig.TEST_APP_ID;

        return new Services.EvdeDexChatConfig(senderId, brand, appId);
    }

    /**
     * Same split as chatFactory: PRODUCTION uses the production endpoint and key, and all other
     * environments use the test ones.
     */
    private ConfigInterfaces.VoiceRec voiceRecFactory(final Environment bfe) {
        String uri = bfe == Environment.PRODUCTION ? Services.VoiceRecConfig.PRODUCTION_URI : Services.VoiceRecConfig.TEST_URI;
        String appKey = bfe == Environment.PRODUCTION ? Services.VoiceRecConfig.PRODUCTION_APP_KEY : Services.VoiceRecConfig.TEST_APP_KEY;

        return new Services.VoiceRecConfig(uri, appKey);
    }

    private void init() {

        chatServices.put(Environment.PRODUCTION, chatFactory(Environment.PRODUCTION));
        chatServices.put(Environment.STAGING, chatFactory(Environment.STAGING));
        chatServices.put(Environment.QA, chatFactory(Environment.QA));
        chatServices.put(Environment.DEV, chatFactory(Environment.DEV));
        chatServices.put(Environment.TEST, chatFactory(Environment.TEST));
        chatServices.put(Environment.STAGING2, chatFactory(Environment.STAGING2));
        chatServices.put(Environment.STAGING3, chatFactory(Environment.STAGING3));
        chatServices.put(Environment.STAGING4, chatFactory(Environment.STAGING4));
        voiceRecServices.put(Environment.PRODUCTION, voiceRecFactory(Environment.PRODUCTION));
        voiceRecServices.put(Environment.STAGING, voiceRecFactory(Environment.STAGING));
        voiceRecServices.put(Environment.QA, voiceRecFactory(Environment.QA));
        voiceRecServices.put(Environment.DEV, voiceRecFactory(Environment.DEV));
        voiceRecServices.put(Environment.TEST, voiceRecFactory(Environment.TEST));
        voiceRecServices.put(Environment.STAGING2, voiceRecFactory(Environment.STAGING2));
        voiceRecServices.put(Environment.STAGING3, voiceRecFactory(Environment.STAGING3));
        voiceRecServices.put(Environment.STAGING4, voiceRecFactory(Environment.STAGING4));
    }

    public ConfigInterfaces.Chat getChatConfig() {

        return chatServices.get(env);
    }

    public ConfigInterfaces.VoiceRec getVoiceRecConfig() {

        return voiceRecServices.get(env);
    }

    /**
     * For a non-production environment, registers a FirebaseApp named e.toString(), for example
     * "QA", which is the same name getFirebaseApp looks up. PRODUCTION is skipped because it uses
     * the default app. Registering the same name twice makes initializeApp throw
     * IllegalStateException.
     */
    public void setFirebaseAppService(Context ctx, Environment e, FirebaseOptions options) {

        if (e != Environment.PRODUCTION) {
            FirebaseApp.initializeApp(ctx, options, e.toString());
        }
    }

    /**
     * In PRODUCTION this returns the default app. Otherwise it returns the app named after env, or
     * null when no app was registered under that name.
     */
    public FirebaseApp getFirebaseApp(final Context ctx) {

        if (env == Environment.PRODUCTION) {
            return FirebaseApp.getInstance();
        } else {
            try {
                return FirebaseApp.getInstance(env.toString());
            } catch (IllegalStateException ex) {
                // Catch exception if not initialized
                return null;
            }
        }
    }

    /**
     * Appends the URL-encoded user id to the checkout URL as the UserID query parameter.
     *
     * @param url the checkout URL
     * @param ICPID the user id
     * @return the checkout URL with the UserID parameter
     */
    public String getCorrectedCheckoutURL(String url, String ICPID)
    {
        String convertedICPID = ICPID;

        try
        {
            // URLEncoder applies form encoding, so "a b@c" becomes "a+b%40c" and the result is
            // url?UserID=a+b%40c. Because the parameter is added with "?", url must not already
            // carry a query string.
            convertedICPID = URLEncoder.encode(ICPID, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return url + "?UserID=" + convertedICPID;
    }

    public Environment getEnvironment() {

        return env;
    }

    /**
     * Public overload that sets env directly, unlike the private no-argument version that checks
     * marker files.
     */
    public void setEnvironment(final ConfigMngr.Environment env) {

        this.env = env;
    }
}
