// Stand-in for the Swrve SDK static facade (engagement/analytics SaaS, not served): keeps the
// instance's app id, config and a per-install user id, and writes events and user updates to the
// device log instead of sending them to a server.
package com.swrve.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.swrve.sdk.config.SwrveConfig;

import java.util.Map;
import java.util.UUID;

public final class SwrveSDK {

    private static final String TAG = "SwrveSDK";

    private static int appId;
    private static SwrveConfig config;
    private static String userId;

    private SwrveSDK() {
    }

    public static synchronized void createInstance(Context context, int appId, String apiKey, SwrveConfig config) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("Api key not specified");
        }
        SwrveSDK.appId = appId;
        SwrveSDK.config = config;
        SharedPreferences prefs = context.getSharedPreferences("swrve_prefs", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }
        Log.i(TAG, "instance for app " + appId);
    }

    public static String getUserId() {
        return userId;
    }

    public static void event(String name) {
        Log.d(TAG, "event " + name);
    }

    public static void event(String name, Map<String, String> payload) {
        Log.d(TAG, "event " + name + " " + payload);
    }

    public static void userUpdate(Map<String, String> attributes) {
        Log.d(TAG, "user update " + attributes);
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "create " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause() {
        Log.d(TAG, "pause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "destroy " + activity.getClass().getSimpleName());
    }

    public static void onLowMemory() {
        Log.d(TAG, "low memory");
    }

    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "new intent " + intent);
    }
}
