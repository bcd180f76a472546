// Stand-in for the AppsFlyer SDK (attribution SaaS, not served): keeps the dev key, customer id and
// uninstall sender id, and writes tracked events to the device log instead of sending them.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String customerUserId;
    private String gcmProjectNumber;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        Log.i(TAG, "tracking started for " + application.getPackageName());
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setGCMProjectNumber(Context context, String projectNumber) {
        this.gcmProjectNumber = projectNumber;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey == null) {
            Log.w(TAG, "event before startTracking: " + eventName);
        }
        Log.d(TAG, "event " + eventName + " " + eventValues + " customer " + customerUserId);
    }
}
