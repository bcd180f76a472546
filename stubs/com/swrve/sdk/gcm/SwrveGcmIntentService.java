// Stand-in for the Swrve SDK push service (engagement/analytics SaaS, not served): receives the
// Swrve pushes that the app routes to it and writes them to the device log instead of showing a
// campaign notification.
package com.swrve.sdk.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class SwrveGcmIntentService extends IntentService {

    public SwrveGcmIntentService() {
        super("SwrveGcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Log.i("SwrveSDK", "push " + intent.getExtras().get("_p"));
        }
    }
}
