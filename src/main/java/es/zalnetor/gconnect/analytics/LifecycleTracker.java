package es.zalnetor.gconnect.analytics;

import android.app.Activity;
import android.content.Intent;

import com.swrve.sdk.SwrveSDK;

import es.zalnetor.gconnect.analytics.facebook.FacebookAppActivator;

/**
 * Only static calls; instances hold no state, so any number may be created.
 */
public final class LifecycleTracker {

    public final void onForeground() {
        SwrveSDK.onPause();
    }

    public final void onBackground() {
        SwrveSDK.onLowMemory();
    }

    public final void onNewIntent(final Intent intent) {
        SwrveSDK.onNewIntent(intent);
    }

    public final void onActivityStarted(final Activity activity) {
        SwrveSDK.onCreate(activity);
    }

    public final void onActivityResumed(final Activity activity) {
        SwrveSDK.onDestroy(activity);
    }

    public final void onActivityStopped(final Activity activity) {
        SwrveSDK.onResume(activity);

        // A fresh activator is built on every stop, so none is kept between activities.
        FacebookAppActivator facebookActivator = new FacebookAppActivator();
        facebookActivator.activate(activity);
    }
}
