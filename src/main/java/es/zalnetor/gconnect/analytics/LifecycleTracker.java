/*
 * Passes activity and app lifecycle callbacks on to the static SwrveSDK methods and keeps no state
 * of its own. Each method has to be called from the matching lifecycle hook. On resume, Facebook
 * is also activated for the resumed activity.
 */
package es.zalnetor.gconnect.analytics;

import android.app.Activity;
import android.content.Intent;

import com.swrve.sdk.SwrveSDK;

import es.zalnetor.gconnect.analytics.facebook.FacebookAppActivator;

public final class LifecycleTracker {

    public final void onActivityPaused() {
        // Unlike onResume, Swrve's pause call takes no activity, so nothing is passed here.
        SwrveSDK.onPause();
    }

    public final void onLowMemory() {
        SwrveSDK.onLowMemory();
    }

    public final void onNewIntent(final Intent intent) {
        SwrveSDK.onNewIntent(intent);
    }

    public final void onActivityCreated(final Activity activity) {
        SwrveSDK.onCreate(activity);
    }

    public final void onActivityDestroyed(final Activity activity) {
        SwrveSDK.onDestroy(activity);
    }

    public final void onActivityResumed(final Activity activity) {
        SwrveSDK.onResume(activity);

        // A fresh activator is built on every resume, so none is kept between activities.
        FacebookAppActivator facebookActivator = new FacebookAppActivator();
        facebookActivator.activate(activity);
    }
}
