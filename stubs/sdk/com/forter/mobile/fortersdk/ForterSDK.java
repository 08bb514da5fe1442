// Stand-in for the Forter fraud-prevention SDK (not served here): records what the app tells it (the
// site id and device id from init, the actions tracked, the activity lifecycle events seen) in
// memory and in the log. Nothing is sent over a network.
package com.forter.mobile.fortersdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.forter.mobile.fortersdk.models.TrackType;

import java.util.ArrayList;
import java.util.List;

public final class ForterSDK {
    private static final String TAG = "ForterSDK";
    private static final int MAX_EVENTS = 200;
    private static final ForterSDK INSTANCE = new ForterSDK();

    private String siteId;
    private String mobileUid;
    // "action:NAME" or "activity:EVENT:Class", oldest first, at most MAX_EVENTS
    private final List<String> events = new ArrayList<>();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            record("activity:created:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            record("activity:started:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            record("activity:resumed:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            record("activity:paused:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            record("activity:stopped:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            record("activity:destroyed:" + activity.getClass().getSimpleName());
        }
    };

    private ForterSDK() {
    }

    public static ForterSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, String siteId, String mobileUid) {
        this.siteId = siteId;
        this.mobileUid = mobileUid;
        Log.d(TAG, "init site " + siteId + ", device " + mobileUid);
    }

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public void trackAction(TrackType type) {
        record("action:" + type.name());
    }

    private synchronized void record(String event) {
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        Log.d(TAG, (siteId == null ? "(not initialised) " : "") + event);
    }
}
