package es.zalnetor.gconnect.analytics.firebase;

import android.content.Context;
import android.os.Bundle;

import c.d.b.u;
import c.i_2;

public final class FirebaseTracker {

    private final com.google.firebase.a.a_2 analytics;

    private final Context context;

    public FirebaseTracker(Context context) {
        u.f(context, "context");

        this.context = context;
        // Each tracker obtains one analytics instance from the context passed in here and reuses
        // it.
        analytics = com.google.firebase.a.a_2.a(context);
    }

    public final Context getContext() {
        return context;
    }

    public final void logEvent(String event, Bundle payload) {
        u.f(event, "event");
        u.f(payload, "payload");

        analytics.a(event, payload);
    }

    public final void logAttributes(i_2<String, String> attributes) {
        u.f(attributes, "attributes");

        // The pair's two parts are passed as separate arguments, first part then second.
        analytics.a(attributes.a(), attributes.b());
    }

}
