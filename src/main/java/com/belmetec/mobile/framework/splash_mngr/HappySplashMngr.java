/*
 * Supplies random splash-screen messages from a list that is seeded with eleven built-in resource
 * strings and can be replaced by a JSON file in the app's files directory. getInstance builds one
 * shared instance and seeds it. readHappyValues then swaps in the file's contents, and
 * checkValidity restores the built-in list when the result is null or empty. downloadHappyValues
 * fetches fresh JSON over HTTP, overwrites the same file and stores the time in DataStore, and
 * shouldUpdate compares that time with a seven-day threshold. A download changes the in-memory
 * list only after a later readHappyValues call.
 */
package com.belmetec.mobile.framework.splash_mngr;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.DataStore;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HappySplashMngr {

    private static final String FILE_NAME = "happy.json";
    private static final String URL = "http://download.example/is-bin/intershop.static/WFS/Example-Site/-/en_US/news/";
    private static final Logger log = LoggerFactory.getLogger(HappySplashMngr.class);
    private static HappySplashMngr singleton = null;
    private App app;
    private DataStore ds;
    private File jsonFile;
    /**
     * Equals 24 * 60 * 60 * 1000 milliseconds.
     */
    private final int MS_PER_DAY = 86400000;
    private final int DAYS_TO_WAIT_BEFORE_UPDATING = 7;
    private HappySplashValues happy = new HappySplashValues();


    private HappySplashMngr() {
    }

    private void hardInit() {
        this.happy.add(this.app.getString(R.string.splash_oem));
        this.happy.add(this.app.getString(R.string.splash_safety));
        this.happy.add(this.app.getString(R.string.splash_manu));
        this.happy.add(this.app.getString(R.string.splash_perfect));
        this.happy.add(this.app.getString(R.string.splash_need));
        this.happy.add(this.app.getString(R.string.splash_back));
        this.happy.add(this.app.getString(R.string.splash_count));
        this.happy.add(this.app.getString(R.string.splash_most));
        this.happy.add(this.app.getString(R.string.splash_unbeatable));
        this.happy.add(this.app.getString(R.string.splash_welcome));
        this.happy.add(this.app.getString(R.string.splash_have_a_great_day));
    }


    /**
     * Synchronized so that concurrent first calls cannot create two instances. Only the first
     * caller's App is kept, and later arguments are ignored.
     */
    public static synchronized HappySplashMngr getInstance(App app) {
        if (singleton == null) {
            singleton = new HappySplashMngr();
            singleton.app = app;
            singleton.ds = DataStore.getInstance(app.getApplicationContext());
            singleton.jsonFile = new File(app.getFilesDir(), FILE_NAME);
            singleton.hardInit();
        }
        return singleton;
    }

    public String getRandomString() {
        Random random = new Random();
        // With 11 entries, nextInt(11) yields an index from 0 to 10. With one entry or none, the
        // resource welcome string is returned instead of any stored entry.
        if (this.happy.size() > 1) {
            int randomIndex = random.nextInt(this.happy.size());
            return this.happy.get(randomIndex);
        } else {
            return this.app.getString(R.string.splash_welcome);
        }
    }

    /**
     * Keeps the list usable after a read: it replaces a null list, which Gson can return, and
     * refills an empty one with the built-in strings.
     */
    private void checkValidity() {
        if (this.happy == null) {
            this.happy = new HappySplashValues();
            hardInit();
        }else if (this.happy.size() == 0){
            hardInit();
        }
    }

    public void readHappyValues() {
        log.debug("Reading:{}", this.jsonFile.getAbsolutePath());
        // Without a file, the list seeded by hardInit or a previous read stays in place, and
        // checkValidity is not reached.
        if (!this.jsonFile.exists()) {
            return;
        }
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new FileReader(this.jsonFile));
            try {
                // Replaces the whole list, so none of the built-in strings survive a successful
                // parse.
                this.happy = gson.fromJson(reader, HappySplashValues.class);
            } finally {
                reader.close();
            }
        } catch (Exception ex) {
        } finally {
            // Runs after a successful parse and also after any exception, which leaves the
            // previous list untouched.
            checkValidity();
        }
    }

    public boolean shouldUpdate() {
        long lastMillis = this.ds.getHappySplashDate();
        long millis = new Date().getTime();
        long difference = millis - lastMillis;
        // Integer division truncates partial days. For example, 604,800,000 ms gives exactly 7, so
        // the method returns true, while 6.9 days gives 6 and returns false.
        long result = difference / MS_PER_DAY;
        return result >= DAYS_TO_WAIT_BEFORE_UPDATING;
    }

    private void writeJson(JsonObject jsonObject) throws IOException {
        // Overwrites the file that readHappyValues parses.
        FileWriter writer = new FileWriter(this.jsonFile.getAbsolutePath());
        try {
            Gson gson = new Gson();
            gson.toJson(jsonObject, writer);
        } finally {
            writer.close();
        }
    }

    public void downloadHappyValues() {
        // Asynchronous: the method returns at once, and the callback later writes the file and the
        // timestamp.
        Ion.with(this.app).
                load(URL + "happy.json").
                asJsonObject().
                setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // A failed or empty response leaves both the file and the stored date
                        // unchanged, so shouldUpdate keeps returning true.
                        if ((e != null || result == null)) {
                            return;
                        }

                        try {
                            writeJson(result);
                            // The date is recorded only after the write succeeds, so a failed
                            // write is retried on the next update check.
                            ds.setHappySplashDate(new Date().getTime());
                            log.error("Successfully updated happy profile");
                        } catch (IOException ex) {

                        }
                    }
                });
    }
}
