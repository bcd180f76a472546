// Stand-in for MoPub conversion tracking (ads SaaS, not served): remembers that the app open was
// reported for this install and writes it to the device log instead of sending it.
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MoPubConversionTracker {

    public void reportAppOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mopubSettings", Context.MODE_PRIVATE);
        String key = context.getPackageName() + " tracked";
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            Log.i("MoPub", "app open reported for " + context.getPackageName());
        }
    }
}
