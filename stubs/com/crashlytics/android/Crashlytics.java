// Stand-in for Crashlytics (crash-reporting SaaS, not served): keeps the custom keys in memory
// and writes logs and caught exceptions to the device log instead of sending them to a server.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics extends Kit {

    static final String TAG = "Crashlytics";

    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    @Override
    protected void onStart(Context context) {
        Log.i(TAG, "Crash reporting stand-in started for " + context.getPackageName());
    }

    public static void setString(String key, String value) {
        if (key != null) {
            KEYS.put(key, value == null ? "" : value);
        }
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception " + KEYS, throwable);
    }
}
