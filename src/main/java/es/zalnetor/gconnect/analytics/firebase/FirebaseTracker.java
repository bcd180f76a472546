/*
 * Thin wrapper over `FirebaseAnalytics`. It obtains the shared instance for the given `Context`
 * once at construction and passes events through unchanged. A `Pair` is applied as a user
 * property, with the first value as the name and the second as the value. Null arguments throw
 * before any call reaches Firebase.
 */
package es.zalnetor.gconnect.analytics.firebase;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseTracker {

    private final FirebaseAnalytics analytics;

    private final Context context;

    public FirebaseTracker(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public final Context getContext() {
        return context;
    }

    public final void logEvent(String event, Bundle payload) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(payload, "payload");

        analytics.logEvent(event, payload);
    }

    public final void logAttributes(Pair<String, String> attributes) {
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");

        // Both parts of the `Pair` are passed as they are. Any naming or length rules are left to
        // Firebase.
        analytics.setUserProperty(attributes.getFirst(), attributes.getSecond());
    }

}
