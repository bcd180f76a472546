package es.zalnetor.gconnect.analytics;

import android.app.Activity;
import android.content.Intent;

import com.swrve.sdk.ag;

import es.zalnetor.gconnect.analytics.facebook.FacebookAppActivator;

/**
 * Only static calls; instances hold no state, so any number may be created.
 */
public final class LifecycleTracker {

    public final void onForeground() {
        ag.h();
    }

    public final void onBackground() {
        ag.i();
    }

    public final void onNewIntent(final Intent intent) {
        ag.b(intent);
    }

    public final void onActivityStarted(final Activity activity) {
        ag.a(activity);
    }

    public final void onActivityResumed(final Activity activity) {
        ag.c(activity);
    }

    public final void onActivityStopped(final Activity activity) {
        ag.b(activity);

        // A fresh activator is built on every stop, so none is kept between activities.
        FacebookAppActivator facebookActivator = new FacebookAppActivator();
        facebookActivator.activate(activity);
    }
}
