/*
 * Process-wide holder that parses a JSON asset into GoogleServicesJson with Gson and hands out the
 * result. loadGoogleServices must run before getGoogleService returns anything but null; until
 * then print logs and returns the text "null".
 */
package com.belmetec.mobile.framework.runtime_google_services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GoogleServiceMngr {

    private static GoogleServiceMngr singleton;
    private GoogleServicesJson pojo;
    private Context context;



    private GoogleServiceMngr(final Context context) {

        this.context = context;
    }

    /**
     * Synchronized so two threads cannot each create an instance. Only the first caller's context
     * is kept, and later arguments are ignored.
     */
    public static synchronized GoogleServiceMngr getInstance(final Context context) {
        if (null == singleton) {
            singleton = new GoogleServiceMngr(context);
        }
        return singleton;
    }

    /**
     * Opens the named file from the app's assets and closes the stream even if parsing throws. A
     * failed parse leaves any earlier pojo in place.
     */
    public void loadGoogleServices(final String ggJsonFile) throws IOException {

        InputStream is = context.getAssets().open(ggJsonFile);
        try {
            Gson gson = new Gson();
            pojo = gson.fromJson(new InputStreamReader(is), GoogleServicesJson.class);
        } finally {
            is.close();
        }

    }

    public String print() {

        Gson gson = new Gson();
        String s = gson.toJson(pojo);
        Log.i("GoogleServiceMngr", s);
        return s;
    }

    public GoogleServicesJson getGoogleService() {

        return pojo;
    }
}
